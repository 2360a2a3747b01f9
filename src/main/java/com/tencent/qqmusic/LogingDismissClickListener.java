/*
 * Any dialog button sends the user back to the login screen through the activity's returnToLoginQQ
 * method, whichever button it is.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LogingDismissClickListener implements DialogInterface.OnClickListener {
    final LogingActivity activity;

    LogingDismissClickListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	activity.returnToLoginQQ();
    }
};
