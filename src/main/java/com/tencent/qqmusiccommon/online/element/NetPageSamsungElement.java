/*
 * List item with one header element and a fixed number of slots, MAX_SONGS, for song elements that
 * are filled in order.
 */
package com.tencent.qqmusiccommon.online.element;

public class NetPageSamsungElement extends NetPageElement {
	public static final int					MAX_SONGS	= 2;

	public final NetPageProtocolElement		header;
	public final NetPageProtocolElement[]	songs;

	public NetPageSamsungElement(NetPageProtocolElement element) {
		super(STATE_SAMSUNG_LIST);

		this.header = element;
		songs = new NetPageProtocolElement[MAX_SONGS];
	}

	/**
	 * Fills the first empty slot and returns false once both slots are taken; adding null leaves
	 * the slot looking empty.
	 */
	public boolean addSong(NetPageProtocolElement element) {
		boolean added = false;
		for (int i = 0; i < songs.length; i++)
			if (songs[i] == null) {
				songs[i] = element;
				added = true;
				break;
			}
		return added;
	}
}
