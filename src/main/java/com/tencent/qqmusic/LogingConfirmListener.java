/*
 * Any button on the confirm dialog sends the user back to the login screen through the activity's
 * returnToLoginQQ method.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LogingConfirmListener implements DialogInterface.OnClickListener {
    final LogingActivity activity;

    LogingConfirmListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	activity.returnToLoginQQ();
    }
};
