/*
 * Completes a Group's buddy load. Holding group.lock, it accepts only the reply that matches
 * group.requestId while the group is in state 100. It then rebuilds group.buddies from the reply
 * and sets the final state before calling notifyLoaded.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.protocol.BuddysResponse;

import java.util.Vector;

class GroupBuddiesCallback extends ICallbackListener.Stub{
	final Group group;
	GroupBuddiesCallback(Group group) {
		this.group = group;
	}
	@Override
	public void handleState(int state) {
		
	}
	@Override
	public void onResult(int code, ResponseMsg rsmsg) {
		synchronized (group.lock) {
			if (rsmsg != null && rsmsg.getIndex() == group.requestId 
					&& group.state == 100) {
				// Clearing requestId first means a duplicate reply for the same request is
				// ignored.
				group.requestId = -1;
				if (code == 0) {
					try {
						byte[] b = rsmsg.getData();
						if (b != null && b.length > 0) {
							BuddysResponse response = new BuddysResponse();
							response.parse(b);
							switch (response.getRet()) {
							case 0:
								// The old list is cleared only on ret 0, so failures keep the
								// previously loaded buddies.
								group.buddies.clear();
								Vector datas = response.getDatas();
								if (datas != null) {
									for (int i = 0; i < datas.size(); i ++) {
										String xml = (String)datas.get(i);
										if (xml != null) {
											Buddy buddy = new Buddy(xml.getBytes(), group.user, group);
											group.buddies.add(buddy);
										}
									}
								}
								response.reset();
								group.state = 200;
								group.notifyLoaded();
								return;
							case -1:
								group.state = 300;
								group.notifyLoaded();
								return;
							case -2:
								group.state = 301;
								group.notifyLoaded();
								return;
							// ret maps to state as follows: 0 gives 200, -1 gives 300, -2 gives
							// 301, and anything else gives 302; a parse exception also gives 302.
							default:
								group.state = 302;
								group.notifyLoaded();
								return;
							}
						}
					} catch (Exception e) {
						MusicLog.e("", e);
						group.state = 302;
						group.notifyLoaded();
						return;
					}
				}
				// Reached when the code is non-zero or the reply has no data.
				group.state = 303;
				group.notifyLoaded();
			}
		}
	}
}
