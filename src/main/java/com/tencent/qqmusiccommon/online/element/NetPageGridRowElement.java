/*
 * Grid row item, tagged STATE_GRIDROW, that holds the protocol items shown across one row.
 */
package com.tencent.qqmusiccommon.online.element;

public class NetPageGridRowElement extends NetPageElement {
	public final NetPageProtocolElement[]	items;

	public NetPageGridRowElement(NetPageProtocolElement[] items) {
		super(STATE_GRIDROW);

		this.items = items;
	}
}
