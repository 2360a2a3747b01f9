package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.favorites.UserManager;

class LogingCancelListener implements DialogInterface.OnCancelListener {
    final LogingActivity activity;

    LogingCancelListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
		// Cancels the pending login request before the progress dialog goes away.
		UserManager.getUserManager().cancelLogin();
		activity.dismissProgressDialog();
    }
};
