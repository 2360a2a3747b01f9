/*
 * Row item, tagged STATE_SEARCH_HOTKEY_ROW, that carries the search hot key strings shown
 * together.
 */
package com.tencent.qqmusiccommon.online.element;

public class NetPageSearchHotKeyRowElement extends NetPageElement {
	public final String	keys[];

	public NetPageSearchHotKeyRowElement(String[] keys) {
		super(STATE_SEARCH_HOTKEY_ROW);
		this.keys = keys;
	}
}
