/*
 * Handles the HTTP result for the manager's pendingPage and turns it into a SongInfo list for that
 * page's listener. On state 0 it reads root.meta.sum and root.meta.dir, feeds the count, dir and
 * raw bytes into the page as page 0, then walks the parsed elements collecting songs from type-3
 * entries. Any other state goes to onLoadError with that state as the code. The handler runs under
 * manager.lock, the lock requestPage holds while it sets pendingPage.
 */
package com.tencent.qqmusic.netpage4widget;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlReader;

import java.util.Vector;

class NetPageCallback extends ICallbackListener.Stub {

	final NetPageManager manager;
	
	NetPageCallback(NetPageManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleState(int state) {
		
	}

	@Override
	public void onResult(int state, ResponseMsg resMsg) {
		synchronized (manager.lock) {
			// A null message reports nothing to the listener.
			if (resMsg != null) {
				int resType = resMsg.getIndex();
				switch (state) {
				case 0:
					if (manager.pendingPage != null) {
						Vector vector = null;
						try {
							byte[] data = resMsg.getData();
							XmlReader xmlreader = new XmlReader();
							int sumKey = xmlreader.addKey("root.meta.sum");
							int dirKey = xmlreader.addKey("root.meta.dir");
							xmlreader.parse(data);
							String sumText = xmlreader.getString(sumKey);
							String dirText = xmlreader.getString(dirKey);
							int totalCount;
							// A missing or non-numeric sum counts as 0, which gives the page 0
							// pages when pageSize is non-zero.
							if (sumText != null && sumText.length() > 0) {
								try {
									totalCount = Integer.parseInt(sumText);
								} catch (Exception e) {
									totalCount = 0;
								}
							} else {
								totalCount = 0;
							}
							manager.pendingPage.setTotalCount(totalCount);
							// Dir goes in before the data, because setPageData parses at once and
							// the elements copy the dir in effect then.
							manager.pendingPage.setDir(dirText);
							manager.pendingPage.setPageData(data, 0);
							Vector pages = manager.pendingPage.getElements();
							if (pages != null) {
								for (int pageIndex = 0; pageIndex < pages.size(); pageIndex++) {
									NetPageProtocolElement[] elements = (NetPageProtocolElement[]) pages.get(pageIndex);
									if (elements != null) {
										for (int elementIndex = 0; elementIndex < elements.length; elementIndex++) {
											// A type-0 element skips itself and the two after it,
											// e.g. type 0 at index 0 means index 3 is checked
											// next.
											if (elements[elementIndex].type == 0) {
												elementIndex += 2;
											} else if (elements[elementIndex].type == 3) {
												SongInfo song = elements[elementIndex].toSongInfo();
												if (song != null) {
													if (vector == null)
														vector = new Vector();
													vector.add(song);
												}
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Runs even when parsing threw; vector stays null when no songs were
						// found.
						try {
							manager.pendingPage.listener.onLoadSuccess(resType, vector);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					try {
						manager.pendingPage.listener.onLoadError(resType, state);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		}
	}

}
