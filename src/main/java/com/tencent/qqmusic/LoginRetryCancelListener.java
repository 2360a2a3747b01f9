/*
 * When the dialog is cancelled, for example by the back key, the login activity refreshes its
 * login state.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LoginRetryCancelListener implements DialogInterface.OnCancelListener {
	final LoginQQActivity activity;

	LoginRetryCancelListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.refreshLoginState();
	}
};
