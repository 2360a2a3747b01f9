/*
 * Opens the passport selection screen through an implicit intent that carries app id 143 and key
 * id 1. The login activity receives the result under request code 0.
 */
package com.tencent.qqmusic;

import android.content.Intent;
import android.view.View;

class PassportSelectListener implements View.OnClickListener {
	final LoginQQActivity activity;

	PassportSelectListener(LoginQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent("com.tencent.qphone.sub.SELECT_PASSPORT");
		intent.putExtra("APP_ID", 143);
		intent.putExtra("KEY_ID", 1);
		activity.startActivityForResult(intent, 0);
	}
};
