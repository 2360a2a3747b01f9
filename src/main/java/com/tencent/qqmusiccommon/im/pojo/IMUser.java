/*
 * An account whose buddy groups load on demand. loadBuddies sends a req "7" request and stores
 * requestId. IMUserGroupsCallback, holding the same lock, replaces buddies with Group objects,
 * sets state and calls notifyLoaded. Availability data set through setAvailability is stored
 * separately, and loading does not touch it.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.BuddyLoadListener;
import com.tencent.qqmusiccommon.im.protocol.IMBaseRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.Vector;

public class IMUser {
	public final String account;
	public final String nickname;
	private final int type;
	
	private int availableNum;
	private String[] nicknames;
	private String[] remarks;
	
	/**
	 * Holds Group objects, not Buddy objects; IMUserGroupsCallback builds them.
	 */
	Vector buddies;
	/**
	 * Uses the same codes as Group: 0 idle, 100 loading, 200 loaded, 300 to 302 for server or
	 * parse failures, and 303 for send failures.
	 */
	int state;
	
	final Object lock = new Object();
	int requestId;
	
	private BuddyLoadListener loadListener;
	private ICallbackListener callback;
	
	public IMUser(String account, String nickname, int type) {
		availableNum = 0;
		buddies = new Vector();
		state = 0;
		requestId = -1;
		loadListener = null;
		callback = new IMUserGroupsCallback(this);
		this.account = account;
		this.nickname = nickname;
		this.type = type;
	}
	public int getAvailableNum() {
		return availableNum;
	}
	public int getType() {
		return type;
	}
	public void setAvailability(int availableNum, String[] nicknames, String[] remarks) {
		this.availableNum = availableNum;
		// The arrays are stored as given, so later changes made by the caller show through the
		// getters.
		this.nicknames = nicknames;
		this.remarks = remarks;
	}
	public String[] getNicknames() {
		return nicknames;
	}
	public String[] getRemarks() {
		return remarks;
	}
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof IMUser) {
			// Equality compares accounts only; two null accounts count as equal.
			return android.text.TextUtils.equals(((IMUser)o).account, account);
		}
		return false;
	}
	public void loadBuddies(BuddyLoadListener listener) {
		synchronized (lock) {
			try {
				// 100: loading
				if (HttpEngine.sService != null && state != 100) {
					state = 100;
					IMBaseRequest request = new IMBaseRequest();
					request.addRaw("<o>");
					request.setReq("7");
					request.setQq(account);
					request.setA8(nickname);
					request.addRaw("</o>");
					RequestMsg rqmsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), request.toXmlString());
					loadListener = listener;
					requestId = HttpEngine.sService.sendMsg(rqmsg, callback);
					// Returning here skips the failure path below.
					return;
				}
			} catch (Exception e) {
			}
			// Reached when there is no HttpEngine service, a load is already pending, or sending
			// throws. The listener is called directly here, so it must be non-null. A call made
			// while state is 100 also sets 303, after which the pending reply is ignored because
			// the callback requires state 100.
			state = 303;
			listener.onBuddyLoaded(this, state);
		}
	}
	final void notifyLoaded() {
		if (loadListener != null) {
			loadListener.onBuddyLoaded(this, state);
		}
	}
	public Vector getBuddies() {
		synchronized (lock) {
			return buddies;
		}
	}
	public int getState() {
		synchronized (lock) {
			return state;
		}
	}
	public void reloadBuddies(BuddyLoadListener listener) {
		// Resetting to 0 allows a new request while one is pending; the new requestId makes the
		// older reply be ignored.
		state = 0;
		loadBuddies(listener);
	}
}
