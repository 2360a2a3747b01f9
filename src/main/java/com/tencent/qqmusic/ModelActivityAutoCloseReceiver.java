/*
 * Broadcast receiver for the auto-close timer: one action shows the cancel dialog over the
 * activity and another exits the app at once. Every action is logged first, and any exception is
 * logged instead of escaping onReceive.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class ModelActivityAutoCloseReceiver extends BroadcastReceiver
{

    ModelActivityAutoCloseReceiver(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            MusicLog.i("test", (new StringBuilder()).append("mAutoCloseManagerListener what=").append(intent.getAction()).toString());
            // Actions other than these two are only logged.
            if(AutoCloseManager.SHOW_AUTOCLOSECANCEL_DIALOG.equals(intent.getAction()))
            {
                AutoCloseItemManager.getInstance().showCloseDialog(activity);
            } else
            if(AutoCloseManager.EXIT_NOW.equals(intent.getAction()))
            {
                MusicLog.i("test", "receive exit command!");
                activity.exitApp();
                return;
            }
        }
        catch(Exception exception)
        {
            MusicLog.e("closeProgram may throw:", exception);
        }
    }

    final ModelActivity activity;
}
