/*
 * Base type for items shown on an online page: each subclass fixes state to one of the STATE_
 * constants, which lets callers tell the kinds of item apart.
 */
package com.tencent.qqmusiccommon.online.element;

public class NetPageElement {
	public static final int	STATE_PROTOCOL			= 100,
			STATE_NEXTPAGE			= 101,
			STATE_PLAYALL			= 103,
			STATE_GRIDROW			= 104,
			STATE_SEARCH_HOTKEY_ROW	= 105,
			STATE_ZT_TOP			= 106,
			STATE_SEARCH_EMPTY		= 107,
			STATE_LIST_EMPTY		= 108,
			STATE_GRID_MARTOP		= 109,
			STATE_SONGS_TOTAL		= 110,
			STATE_SAMSUNG_LIST		= 111;

	public final int		state;

	public NetPageElement(final int state) {
		this.state = state;
	}
}
