/*
 * Copies the remember-password checkbox state to the user's settings. Unchecking it also clears
 * auto-login in both the checkbox and the settings, so auto-login is never left on without
 * remember.
 */
package com.tencent.qqmusic;

import android.view.View;

class LoginRememberCheckListener implements View.OnClickListener {
	final LoginQQActivity activity;

	LoginRememberCheckListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userManager.getUserUin().setRemember(activity.rememberPasswordBox.isChecked());
		if (activity.rememberPasswordBox.isChecked() == false && activity.autoLoginBox.isChecked()) {
			activity.autoLoginBox.setChecked(false);
			activity.userManager.getUserUin().setAutoLogin(false);
		}
	}
};
