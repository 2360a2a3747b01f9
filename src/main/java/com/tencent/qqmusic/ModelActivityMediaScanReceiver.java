/*
 * Receiver that rescans local music when the system media scanner finishes on file storage, unless
 * the app is exiting.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;

class ModelActivityMediaScanReceiver extends BroadcastReceiver
{

    ModelActivityMediaScanReceiver(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        // The file scheme check skips scans of other URI schemes, and mExiting keeps a scan from
        // starting during shutdown.
        if(!AppConfig.mExiting && "android.intent.action.MEDIA_SCANNER_FINISHED".equals(s) && "file".equals(intent.getScheme()))
        {
            MusicLog.i("ModelActivity", "onReceive...");
            // The manager's context is set from the broadcast context when it has none, before the
            // scan uses it.
            LocalMusicManager.initContextIfNull(context);
            LocalMusicManager.getInstance().scanMusic(context);
        }
    }

    final ModelActivity activity;
}
