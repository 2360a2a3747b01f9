/*
 * Handles the reply to a new-message-count query for IMManager's current user while holding
 * imManager.userLock. The reply is parsed into a count and a list of per-message XML entries, and
 * each entry is parsed for a buddy name and a song name. The results go to updateNewMessageCount;
 * otherwise resetNewMessages is called. For any non-null reply that arrives while the app is
 * running, setPollDelay(300000L) is called whatever the outcome.
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.protocol.GetNewMessageDatasResponse;
import com.tencent.qqmusiccommon.im.protocol.GetNewMessageNumResponse;

import java.util.Vector;

class NewMessageCallback extends ICallbackListener.Stub{
	final IMManager imManager;
	NewMessageCallback(IMManager imManager) {
		this.imManager = imManager;
	}
	@Override
	public void handleState(int state) {
		
	}
	@Override
	public void onResult(int code, ResponseMsg rsmsg) {
		if (rsmsg != null && !AppConfig.mExiting) {
			synchronized (imManager.userLock) {
				try {
					if (imManager.currentUser != null) {
						if (code == 0) {
							Bundle data = rsmsg.getExtras();
							if (data != null) {
								String from = data.getString("KID");
								// Replies tagged with another account, or with no account, are
								// ignored, so a reply that arrives after the user changed leaves
								// the new user's state alone.
								if (from != null && from.equals(imManager.currentUser.account)) {
									byte[] b = rsmsg.getData();
									if (b != null && b.length > 0) {
										GetNewMessageNumResponse response = new GetNewMessageNumResponse();
										response.parse(b);
										switch (response.getRet()) {
										case 0:
											boolean reset = true;
											int nm = response.getNew();
											// reset stays true unless there is a positive count
											// with at least one entry, so a zero count, a missing
											// list or an empty list all clear the new-message
											// state.
											if (nm > 0) {
												Vector datas = response.getDatas();
												if (datas != null) {
													int size = datas.size();
													if (size > 0) {
														reset = false;
														// The arrays are sized by the entry list, not by nm.
														// With nm = 5 and three entries, three names are
														// passed along with the count 5. A null entry leaves
														// null at its index.
														String[] buddies = new String[size];
														String[] songs = new String[size];
														for (int i = 0; i < size; i ++) {
															String xml = (String)datas.get(i);
															if (xml != null) {
																byte[] bs = xml.getBytes();
																GetNewMessageDatasResponse response2 = new GetNewMessageDatasResponse();
																response2.parse(bs);
																buddies[i] = response2.getBuddyName();
																songs[i] = response2.getSongName();
															}
														}
														imManager.updateNewMessageCount(nm, buddies, songs);
													}
												}
											}
											if (reset) {
												imManager.resetNewMessages();
											}
											break;
										default:
											break;
										}
										response.reset();
									}
								}
							}
						}
					}
				} catch (Exception e) {
					MusicLog.e("", e);
				}
				// This call sits outside the try, so a parsing exception still sets the delay.
				imManager.setPollDelay(300000L);
			}
		}
	}
}
