/*
 * Reacts to upgrade-check results posted to SettingActivity. Code 1 shows the upgrade dialog with
 * UpgradeManager's message and URL. Code 0 shows that message, or a fixed fallback when it is
 * empty, and code 2 shows a fixed text; both go through access$1600 with the same title resource.
 * Each handled code first dismisses the progress dialog and afterwards posts 0 to localHandler.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class SettingUpgradeHandler extends Handler {

    SettingUpgradeHandler(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 1: // '\001'
                    activity.dismissProgressDialog();
                    activity.showUpgradeDialog(UpgradeManager.getInstance().getUpgradeMessage(), UpgradeManager.getInstance().getUpgradeUrl(), false);
                    activity.localHandler.sendEmptyMessage(0);
                    return;

                case 0: // '\0'
                    String msg = UpgradeManager.getInstance().getUpgradeMessage();
                    // A null or empty upgrade message falls back to a string resource.
                    if (msg == null || msg.length() == 0) {
                        msg = activity.getString(0x7f0c010b);
                    }
                    activity.dismissProgressDialog();
                    SettingActivity.access$1600(activity, 0x7f0c0107, msg);
                    activity.localHandler.sendEmptyMessage(0);
                    return;

                case 2: // '\002'
                    activity.dismissProgressDialog();
                    SettingActivity.access$1600(activity, 0x7f0c0107, activity.getString(0x7f0c010a));
                    activity.localHandler.sendEmptyMessage(0);
                    break;
            }
            return;
        } catch (Exception exception) {
            MusicLog.e("@SettingActivity", exception);
        }
    }

    final SettingActivity activity;
}
