/*
 * Handles HttpEngine's reply for a statistics upload: a matching reply clears the stored table,
 * and any other reply frees the request id for another send.
 */
package com.tencent.qqmusiccommon.upload;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

class UserStatisticsCallback extends ICallbackListener.Stub {
	final UserStatistics userStatistics;

	UserStatisticsCallback(UserStatistics userstatistics) {
		userStatistics = userstatistics;
	}

	@Override
	public void handleState(int state) {
	}

	@Override
	public void onResult(int requestId, ResponseMsg rmsg) {
		if (userStatistics.sending) {
			userStatistics.sending = false;
			// A match needs the response index to equal sendRequestId and requestId to be 0;
			// replies arriving while sending is false are ignored.
			if (rmsg != null && rmsg.getIndex() == userStatistics.sendRequestId && requestId == 0)
				userStatistics.clearTable();
			else
				userStatistics.sendRequestId = -1;
		}
	}
}
