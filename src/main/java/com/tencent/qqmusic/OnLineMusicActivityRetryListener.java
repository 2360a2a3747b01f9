/*
 * Dialog button handler that posts message 2 to the activity's handler and leaves the retried work
 * to that handler.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class OnLineMusicActivityRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    OnLineMusicActivityRetryListener(OnLineMusicActivity onlinemusicactivity)
    {
        super();
        activity = onlinemusicactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.handler.sendEmptyMessage(2);
    }

    final OnLineMusicActivity activity;
}
