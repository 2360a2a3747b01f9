/*
 * Hides the soft keyboard from the window of whichever view gains focus; losing focus does
 * nothing.
 */
package com.tencent.qqmusic;

import android.view.View;

class LoginFocusListener implements View.OnFocusChangeListener {
	final LoginQQActivity activity;

	LoginFocusListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
};
