/*
 * Main-thread handler that maps two message codes to the activity's pending-task and
 * scheduled-task runners. Any other code is ignored, and exceptions from either task are logged.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class ModelActivityHandler extends Handler
{

    ModelActivityHandler(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            // Senders must use these exact what values, because no other value reaches the
            // activity.
            switch(message.what)
            {
            case 323846:
                activity.runPendingTask();
                break;

            case 358979:
                activity.runScheduledTask();
                break;

            default:
                break;
            }
        }
        catch(Exception exception)
        {
            MusicLog.e("ModelActivity", exception);
        }
    }

    final ModelActivity activity;
}
