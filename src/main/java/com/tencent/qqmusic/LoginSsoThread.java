/*
 * Fetches an SSO account token on its own thread, using the client id, secret and auth code held
 * by the summary, and stores the result in summary.ssoAccountInfo. If the fetch fails, or
 * ssoFetchCancelled was set meanwhile, it dismisses dialog 3. Otherwise it records the returned
 * user id in the shared UserManager field and sends message 2 to the summary's handler.
 */
package com.tencent.qqmusic;

import android.util.Log;

import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.util.SamsungTencentSSO;

class LoginSsoThread extends Thread {
	final AccountInfoSummary summary;

	LoginSsoThread(AccountInfoSummary summary) {
		this.summary = summary;
	}

	@Override
	public void run() {
		SamsungTencentSSO ssoManager = new SamsungTencentSSO();

		summary.ssoAccountInfo = ssoManager.fetchToken(UserManager.samsung_tencent_userid_id, summary.clientId, summary.clientSecret, summary.authCode);

		Log.v(ModelMusicList.TAG, "accountInfo:" + String.valueOf(summary.ssoAccountInfo));

		if (summary.ssoAccountInfo == null) {
			String ssoErrorMessage = ssoManager.getMessage();
			summary.dismissDialog(3);

			Log.v(ModelMusicList.TAG, ssoErrorMessage);
		} else if (summary.ssoFetchCancelled) {
			summary.dismissDialog(3);
		} else {
			UserManager.samsung_tencent_userid_id = summary.ssoAccountInfo.userId;
			summary.handler.sendEmptyMessage(2);
		}
	}
};
