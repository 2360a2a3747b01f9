/*
 * Dialog button handler that dismisses the login activity's managed dialog with id 2, whichever
 * button was pressed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LoginDismissSecondDialogListener implements DialogInterface.OnClickListener {
	final LoginQQActivity activity;

	LoginDismissSecondDialogListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.dismissDialog(2);
	}
};
