/*
 * Clears the activity's saved-password flag once the password field's text differs from the user's
 * stored display password. The check runs only while the flag is set, so once cleared it stays
 * cleared until other code sets it again. Only onTextChanged acts; the other two callbacks do
 * nothing.
 */
package com.tencent.qqmusic;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {
	final LoginQQActivity activity;

	LoginPasswordWatcher(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.hasSavedPassword && activity.passwordEdit.getText() != null
				&& !activity.passwordEdit.getText().toString().equals(activity.userManager.getUserUin().getDisplayPassword(activity.getApplicationContext()))) activity.hasSavedPassword = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
};
