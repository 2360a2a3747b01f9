/*
 * Any dialog button first returns to the login screen through returnToLoginQQ and then starts the
 * system wireless settings activity, in that order.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LogingWirelessSettingsListener implements DialogInterface.OnClickListener {
    final LogingActivity activity;

    LogingWirelessSettingsListener(LogingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	activity.returnToLoginQQ();
    	
    	Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		activity.startActivity(intent);
    }
};
