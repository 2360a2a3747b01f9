/*
 * Cancelling the retry dialog sends the user back to the login screen through the activity's
 * returnToLoginQQ method.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LogingCancelRetryListener implements DialogInterface.OnCancelListener {
    final LogingActivity activity;

    LogingCancelRetryListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    	activity.returnToLoginQQ();
    }
};
