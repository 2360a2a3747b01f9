/*
 * On an editor action, starts a login only when the user manager holds no login token. It returns
 * false so default editor handling still runs.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginQQActivity activity;

	LoginEditorActionListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (activity.userManager.hasLoginToken() == false) {
			activity.attemptLogin();
		}
		return false;
	}
};
