/*
 * Applies the reply to a send-song history request to SendSongHistoryManager's shared state while
 * holding historyManager.lock. Only the reply whose index matches historyManager.requestId is
 * used, and requestId is then set to -1 so later or stale replies are ignored. An "old" request
 * appends a further page of items and calls notifyAddBuild. Any other request replaces the list,
 * records the total, and calls resetNewMessages and notifyRebuild. On failure the callback
 * repaints and posts -2 to the manager's handler for code -2, or -1 otherwise.
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.im.pojo.SendSongHistory;
import com.tencent.qqmusiccommon.im.protocol.SendSongHistoryXmlResponse;

import java.util.ArrayList;
import java.util.Vector;

class SendSongHistoryCallback extends ICallbackListener.Stub{
	final SendSongHistoryManager historyManager;
	SendSongHistoryCallback(SendSongHistoryManager history) {
		this.historyManager = history;
	}
	@Override
	public void handleState(int state) {
		
	}
	@Override
	public void onResult(int code, ResponseMsg rsmsg) {
		synchronized (historyManager.lock) {
			if (rsmsg.getIndex() == historyManager.requestId) {
				Bundle data = rsmsg.getExtras();
				boolean error = false;
				if (data != null) {
					// "old" and "nextIndex" come from the extras the requester attached; a missing
					// key reads as false or 0.
					boolean old = data.getBoolean("old");
					int nextIndex = data.getInt("nextIndex");
					if (code == 0) {
						byte[] b = rsmsg.getData();
						if (b != null && b.length > 0) {
							SendSongHistoryXmlResponse response = new SendSongHistoryXmlResponse();
							response.parse(b);
							if (response.getRet() == 0) {
								if (historyManager.songs == null) {
									// The list is created lazily on the first successful reply.
									historyManager.songs = new ArrayList<SendSongHistory>();
								}
								if (old) {
									Vector items = response.getItems();
									if (items != null) {
										for (int i = 0; i < items.size(); i ++) {
											String xml = (String)items.get(i);
											if (xml != null) {
												SendSongHistory history = new SendSongHistory(xml.getBytes(), IMManager.getInstance().getCurrentUser());
												historyManager.songs.add(history);
											}
										}
									}
									// For an appended page the loaded count becomes nextIndex as
									// given, with no cap against totalCount.
									historyManager.loadedCount = nextIndex;
									historyManager.requestId = -1;
									historyManager.notifyAddBuild();
									return;
								} else {
									historyManager.songs.clear();
									Vector items = response.getItems();
									if (items != null) {
										for (int i = 0; i < items.size(); i ++) {
											String xml = (String)items.get(i);
											if (xml != null) {
												SendSongHistory history = new SendSongHistory(xml.getBytes(), IMManager.getInstance().getCurrentUser());
												historyManager.songs.add(history);
											}
										}
									}
									historyManager.totalCount = response.getSum();
									// The count is capped at the server total: with nextIndex 20
									// and a sum of 7, loadedCount becomes 7.
									historyManager.loadedCount = Math.min(nextIndex, historyManager.totalCount);
									historyManager.requestId = -1;
									historyManager.resetNewMessages();
									historyManager.notifyRebuild();
									return;
								}
							}
							// Reached only when ret is non-zero; execution then falls through to
							// the failure handling below with error still false.
							response.reset();
						}
					} else if (code == -2) {
						error = true;
					}
				}
				historyManager.requestId = -1;
				historyManager.notifyRepaint();
				if (historyManager.handler != null) {
					// -2 marks a code of -2. Any other failure, including a non-zero ret or
					// missing extras, sends -1.
					historyManager.handler.sendEmptyMessage(error ? -2 : -1);
				}
			}
		}
	}

}
