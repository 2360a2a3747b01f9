/*
 * One buddy group of an IMUser, whose buddy list is fetched on demand. loadBuddies sends a req "5"
 * request for a normal group, or a req "6" request for the recent group, and records requestId.
 * GroupBuddiesCallback, holding the same lock, fills buddies and sets state, then notifyLoaded
 * passes the group and its state to the listener. States used: 0 idle, 100 loading, 200 loaded,
 * 300 to 302 for server or parse failures, and 303 for a failed send or call.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.BuddyLoadListener;
import com.tencent.qqmusiccommon.im.protocol.BuddyRequest;
import com.tencent.qqmusiccommon.im.protocol.GroupResponse;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.Vector;

public class Group {
	public static final String LAST_GROUP_NAME = "最近点给";
	/**
	 * Used as buddyCount for the recent group in place of a count from the server.
	 */
	public static final int LAST_GROUP_SUM = 10;
	public static final int GROUPSTATE_NORMAL = 0;
	public static final int GROUPSTATE_LAST = 1;
	
	public final String groupId;
	public final String groupName;
	public final int buddyCount;
	public final IMUser user;
	public final int type;
	
	/**
	 * Holds Buddy objects and is guarded by lock together with state and requestId.
	 */
	Vector buddies;
	int state;
	
	final Object lock = new Object();
	/**
	 * -1 means no request is pending; the callback ignores any reply whose index differs.
	 */
	int requestId;
	
	private BuddyLoadListener loadListener;
	private ICallbackListener callback;
	
	public Group(
			byte[] data,
			IMUser user, 
			int type) {
		buddies = new Vector();
		state = 0;
		
		requestId = -1;
		loadListener = null;
		callback = new GroupBuddiesCallback(this);
		this.type = type;
		this.user = user;
		// GROUPSTATE_NORMAL parses data, while the other types ignore it, so null data is accepted
		// for them.
		switch (type) {
		case GROUPSTATE_NORMAL:
			GroupResponse response = new GroupResponse();
			response.parse(data);
			groupId = response.getGid();
			groupName = response.getGn();
			buddyCount = response.getNum();
			break;
		case GROUPSTATE_LAST:
			groupId = LAST_GROUP_NAME;
			groupName = LAST_GROUP_NAME;
			buddyCount = LAST_GROUP_SUM;
			break;
		// Any other type gets the id "0", an empty name and a zero count.
		default:
			groupId = "0";
			groupName = "";
			buddyCount = 0;
			break;
		}
	}
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof Group) {
			return android.text.TextUtils.equals(((Group)o).groupId, groupId);
		}
		return false;
	}
	public void loadBuddies(
			BuddyLoadListener listener) {
		synchronized (lock) {
			try {
				// 100: loading
				if (HttpEngine.sService != null && state != 100) {
					state = 100;
					BuddyRequest request = new BuddyRequest();
					request.addRaw("<o>");
					switch (type) {
					default:
						request.setReq("5");
						request.setQq(user.account);
						request.setA8(user.nickname);
						request.setGid(groupId);
						break;
					case GROUPSTATE_LAST:
						request.setReq("6");
						request.setQq(user.account);
						request.setA8(user.nickname);
						break;
					}
					request.addRaw("</o>");
					RequestMsg rqmsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), request.toXmlString());
					loadListener = listener;
					requestId = HttpEngine.sService.sendMsg(rqmsg, callback);
				}
			} catch (Exception e) {
				// A failure while building or sending reports 303 to the new listener at once,
				// while still holding lock.
				state = 303;
				requestId = -1;
				loadListener = listener;
				notifyLoaded();
			}
		}
	}
	final void notifyLoaded() {
		if (loadListener != null) {
			loadListener.onGroupLoaded(this, state);
		}
	}
	public Vector getBuddies() {
		synchronized (lock) {
			// Returns the same Vector that the callback clears and refills, not a copy.
			return buddies;
		}
	}
	public void reloadBuddies(
			BuddyLoadListener listener) {
		// Resetting to 0 lets loadBuddies send even while a load is pending; the new requestId
		// then makes the older reply be ignored.
		state = 0;
		loadBuddies(listener);
	}
	public int getState() {
		synchronized (lock) {
			return state;
		}
	}
}
