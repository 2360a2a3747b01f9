/*
 * Dialog button handler that opens the add-account settings and then finishes the login activity,
 * whichever button was pressed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LoginExitListener implements DialogInterface.OnClickListener {
	final LoginQQActivity activity;

	LoginExitListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.openAddAccountSettings();
		activity.finish();
	}
};
