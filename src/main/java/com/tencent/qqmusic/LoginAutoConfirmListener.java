/*
 * On click, marks the current user's password to be remembered, then starts a login attempt, in
 * that order.
 */
package com.tencent.qqmusic;

import android.view.View;

class LoginAutoConfirmListener implements View.OnClickListener {
	final LoginQQActivity activity;

	LoginAutoConfirmListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userManager.getUserUin().setRemember(true);
		activity.attemptLogin();
	}
};
