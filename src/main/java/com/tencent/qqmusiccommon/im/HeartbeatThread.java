/*
 * Periodically sends a req "3" heartbeat for IMManager's current user, then waits in 2-second
 * steps driven by the shared pollDelay counter before the next send. pollDelay is guarded by
 * imManager.delayLock, and other threads may raise it to cut the wait short.
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.protocol.IMBaseRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

class HeartbeatThread extends Thread{
	final IMManager imManager;
	HeartbeatThread(IMManager imManager) {
		this.imManager = imManager;
	}
	@Override
	public void run() {
		while (!AppConfig.mExiting) {
			if (imManager.currentUser != null && HttpEngine.sService != null) {
				try {
					IMBaseRequest imrequest = new IMBaseRequest();
					imrequest.addRaw("<o>");
					imrequest.setReq("3");
					imrequest.setQq(imManager.currentUser.account);
					imrequest.setA8(imManager.currentUser.nickname);
					imrequest.addRaw("</o>");
					RequestMsg rqmsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), imrequest.toXmlString());
					Bundle data = new Bundle();
					// "KID" tags the message with the account so response handlers can discard
					// replies meant for a user who is no longer current.
					data.putString("KID", imManager.currentUser.account);
					rqmsg.setExtras(data);
					HttpEngine.sService.sendMsg(rqmsg, imManager.requestCallback);
					synchronized (imManager.delayLock) {
						// After a send the wait starts from -2147483648, so the loop below reaches
						// 300000 on its own only after about 1.07 million 2-second steps. In
						// practice it ends when another thread raises pollDelay to 300000 or more;
						// NewMessageCallback calls imManager.setPollDelay(300000L) after a reply.
						imManager.pollDelay = -2147483648L;
					}
				} catch (Exception e) {
				}
			}
			// Without a send (no user or no HttpEngine service), the wait starts from the current
			// value. From 0 that is 150 steps of 2 seconds, or five minutes.
			while (imManager.pollDelay < 300000L) {
				synchronized (imManager.delayLock) {
					imManager.pollDelay += 2000L;
				}
				try {
					sleep(2000L);
				} catch (InterruptedException e) {
				}
			}
			synchronized (imManager.delayLock) {
				// Resetting to 0 means a following pass with no send waits the full five minutes.
				imManager.pollDelay = 0L;
			}
		}
	}
}
