/*
 * Dialog button handler that passes control to the login activity's alternate sign-in method,
 * whichever button was pressed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
	final LoginQQActivity activity;

	LoginCancelListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.startSamsungSignIn();
	}
};
