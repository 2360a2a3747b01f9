package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.online.NetPageManager;

class LogingCancelListener implements DialogInterface.OnCancelListener {
    final LogingActivity activity;

    LogingCancelListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
		// Cancels the pending network request before the progress dialog goes away.
		NetPageManager.getInstance().cancelRequest();
		activity.dismissProgressDialog();
    }
};
