/*
 * Pairs public index and count values with the LocalMusicManager it is built for.
 */
package com.tencent.qqmusiccommon.local;

class MusicManagerHolder
{
	public int index;
	public int count;
	final LocalMusicManager manager;

	MusicManagerHolder(LocalMusicManager manager){
		this.manager = manager;
	}
}
