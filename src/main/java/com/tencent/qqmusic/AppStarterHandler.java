/*
 * Handler that makes the owning AppStarterActivity call launchStartScreen for every message,
 * whatever it holds, on the looper of the creating thread.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

class AppStarterHandler extends Handler {
    final AppStarterActivity activity;

    AppStarterHandler(AppStarterActivity appstarteractivity) {
        super();
        this.activity = appstarteractivity;
    }

    public void handleMessage(Message message) {
        activity.launchStartScreen();
    }
}
