/*
 * On any editor action, starts a login attempt unconditionally. It returns false so the editor's
 * default action handling continues.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorSubmitListener implements TextView.OnEditorActionListener {
	final LoginQQActivity activity;

	LoginEditorSubmitListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.attemptLogin();
		return false;
	}
};
