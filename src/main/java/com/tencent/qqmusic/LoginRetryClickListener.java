/*
 * Any button on this dialog makes the login activity refresh its login state, the same as
 * cancelling the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LoginRetryClickListener implements DialogInterface.OnClickListener {
	final LoginQQActivity activity;

	LoginRetryClickListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.refreshLoginState();
	}
};
