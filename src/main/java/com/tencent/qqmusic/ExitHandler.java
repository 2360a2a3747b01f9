package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

/**
 * Last step of ModelActivity.exitApp, run 500 ms after it: stops the player service and ends the
 * process.
 */
class ExitHandler extends Handler
{
    ExitHandler(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        QQMusicServiceUtils.stopServer(activity.getApplicationContext());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final ModelActivity activity;
}
