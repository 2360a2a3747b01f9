/*
 * Completes an IMUser's group load. Holding user.lock, it accepts only the reply that matches
 * user.requestId while the user is in state 100. It turns each XML entry into a normal Group and
 * may put the recent-sends group first. It then sets the final state before calling notifyLoaded.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.protocol.GroupsResponse;

import java.util.Vector;

class IMUserGroupsCallback extends ICallbackListener.Stub{
	final IMUser user;
	IMUserGroupsCallback(IMUser user) {
		this.user = user;
	}
	@Override
	public void handleState(int state) {
		
	}
	@Override
	public void onResult(int code, ResponseMsg rsmsg) {
		synchronized (user.lock) {
			if (rsmsg != null && rsmsg.getIndex() == user.requestId && user.state == 100) {
				user.requestId = -1;
				if (code == 0) {
					try {
						byte[] b = rsmsg.getData();
						if (b != null && b.length > 0) {
							GroupsResponse response = new GroupsResponse();
							response.parse(b);
							// send is read before ret is checked, but it is used only when ret is
							// 0.
							int send = response.getSend();
							switch (response.getRet()) {
							case 0:
								user.buddies.clear();
								Vector datas = response.getDatas();
								if (datas != null) {
									for (int i = 0; i < datas.size(); i ++) {
										String xml = (String)datas.get(i);
										if (xml != null) {
											Group group = new Group(xml.getBytes(), user, Group.GROUPSTATE_NORMAL);
											user.buddies.add(group);
										}
									}
									// When send is 1, the recent group goes to index 0. This
									// happens only if the reply has a list. Its null data is
									// accepted because GROUPSTATE_LAST skips parsing.
									if (send == 1) {
										user.buddies.add(0, new Group(null, user, Group.GROUPSTATE_LAST));
									}
								}
								response.reset();
								user.state = 200;
								user.notifyLoaded();
								return;
							case -1:
								user.state = 300;
								user.notifyLoaded();
								return;
							case -2:
								user.state = 301;
								user.notifyLoaded();
								return;
							// ret maps to state as follows: 0 gives 200, -1 gives 300, -2 gives
							// 301, and anything else gives 302; a parse exception also gives 302.
							default:
								user.state = 302;
								user.notifyLoaded();
								return;
							}
						}
					} catch (Exception e) {
						MusicLog.e("", e);
						user.state = 302;
						user.notifyLoaded();
						return;
					}
				}
				// Reached for a non-zero code or empty data.
				user.state = 303;
				user.notifyLoaded();
			}
		}
	}
}
