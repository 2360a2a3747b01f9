/*
 * A click on the retry view sends the user back to the login screen through returnToLoginQQ.
 */
package com.tencent.qqmusic;

import android.view.View;

class LogingRetryClickListener implements View.OnClickListener {
    final LogingActivity activity;

    LogingRetryClickListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.returnToLoginQQ();
    }
};
