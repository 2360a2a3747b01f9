package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * Background poller that reports the UpgradeManager result back to SettingActivity.
 */
public class SettingActivity$Loading extends Thread
{
    final SettingActivity activity;

    public SettingActivity$Loading(SettingActivity paramSettingActivity)
    {
        this.activity = paramSettingActivity;
    }

    @Override
    public void run()
    {
        // Polls the upgrade state once a second while the progress dialog is shown.
        while ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch (Exception localException)
            {
                MusicLog.e("@SettingActivity", localException);
            }
            int i = UpgradeManager.getInstance().getState();
            // State 1 means the check is still running. Any other state is reported once and
            // polling stops. If the dialog goes away first, nothing is reported.
            if (i != 1)
            {
                SettingActivity.access$1800(this.activity, i);
                break;
            }
        }
    }
}
