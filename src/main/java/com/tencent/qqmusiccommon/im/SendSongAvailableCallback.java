/*
 * Reports to IMManager's sendSongListener how many songs the current user may still send, as
 * parsed from a server reply. Only a reply with code 0, a "KID" extra equal to the current
 * account, non-empty data and ret 0 yields onSendSongAvailableNum(true, avail, tips). Every other
 * reply that arrives while the app is running and a user is set yields (false, 0, null).
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.protocol.GetSendSongAvailableNumResponse;

class SendSongAvailableCallback extends ICallbackListener.Stub{
	final IMManager imManager;
	SendSongAvailableCallback(IMManager imManager) {
		this.imManager = imManager;
	}
	@Override
	public void handleState(int state) {
		
	}

	@Override
	public void onResult(int code, ResponseMsg rsmsg) {
		if (rsmsg != null && !AppConfig.mExiting && imManager.currentUser != null) {
			if (code == 0) {
				Bundle data = rsmsg.getExtras();
				if (data != null) {
					String from = data.getString("KID");
					if (from != null && from.equals(imManager.currentUser.account)) {
						try {
							byte[] b = rsmsg.getData();
							if (b != null && b.length > 0) {
								GetSendSongAvailableNumResponse response = new GetSendSongAvailableNumResponse();
								response.parse(b);
								switch (response.getRet()) {
								case 0:
									int avail = response.getAvail();
									String uri = response.getTips();
									if (imManager.sendSongListener != null) {
										imManager.sendSongListener.onSendSongAvailableNum(true, avail, uri);
									}
									response.reset();
									// Returning here keeps the success path from also reaching the
									// failure report below.
									return;
								default:
									response.reset();
									break;
								}
							}
						} catch (Exception e) {
							MusicLog.e("", e);
						}
					}
				}
			}
			// Reached on any non-success: a non-zero code, a missing or mismatched "KID", empty
			// data, a non-zero ret, or a parse exception.
			if (imManager.sendSongListener != null) {
				imManager.sendSongListener.onSendSongAvailableNum(false, 0, null);
			}
		}
	}

}
