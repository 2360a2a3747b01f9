/*
 * Dialog cancel handler that stops the pending network page request and then dismisses the
 * activity's progress indicator.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.online.NetPageManager;

class OnLineMusicActivityCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    OnLineMusicActivityCancelListener(OnLineMusicActivity onlinemusicactivity)
    {
        super();
        activity = onlinemusicactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        // The request is cancelled before the progress is dismissed, whichever way the dialog was
        // cancelled.
        NetPageManager.getInstance().cancelRequest();
        activity.dismissProgress();
    }

    final OnLineMusicActivity activity;
}
