/*
 * Receives HttpEngine's reply for a play-log upload, clears StaticsManager's sending flag and
 * reports success or failure to onSendResult.
 */
package com.tencent.qqmusiccommon.upload;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

class StaticsManagerCallback extends ICallbackListener.Stub {

	final StaticsManager staticsManager;

	StaticsManagerCallback(StaticsManager staticsmanager) {
		staticsManager = staticsmanager;
	}

	@Override
	public void handleState(int state) {
	}

	@Override
	public void onResult(int requestId, ResponseMsg rmsg) {
		if (staticsManager.sending) {
			staticsManager.sending = false;
			if (rmsg != null) {
				// Success needs the response index to equal the saved id and requestId to be 0; it
				// returns before the id reset, and a null response reports nothing.
				if (rmsg.getIndex() == staticsManager.sendRequestId && requestId == 0) {
					staticsManager.onSendResult(true);
					return;
				} else {
					staticsManager.onSendResult(false);
				}
			}

			staticsManager.sendRequestId = -1;
		}
	}
}
