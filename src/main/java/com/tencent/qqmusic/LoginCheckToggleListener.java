/*
 * Lets a tap on a companion view flip the remember-password checkbox. It then runs the checkbox's
 * own click listener, so the saved remember and auto-login settings follow the new state.
 */
package com.tencent.qqmusic;

import android.view.View;

class LoginCheckToggleListener implements View.OnClickListener {
	final LoginQQActivity activity;

	LoginCheckToggleListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rememberPasswordBox.setChecked(!activity.rememberPasswordBox.isChecked());
		activity.rememberClickListener.onClick(activity.rememberPasswordBox);
	}
};
