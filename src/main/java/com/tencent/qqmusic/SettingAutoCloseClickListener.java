/*
 * Toggles the auto-close timer from the settings screen. A selected index of 0 or more means a
 * timer is set, so a click records the statistic, cancels the timer and posts 2 to localHandler.
 * Otherwise the click is passed to onAutoCloseClicked.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

class SettingAutoCloseClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SettingAutoCloseClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view) {
        boolean flag;
        if (AutoCloseItemManager.getInstance().getSelectedIndex() >= 0) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            // countAutoClose receives "0" when the timer is turned off.
            UserStatistics.getInstance().countAutoClose("0");
            AutoCloseItemManager.getInstance().cancelCloseTimer();
            activity.localHandler.sendEmptyMessage(2);
        } else {
            activity.onAutoCloseClicked();
        }
    }
}
