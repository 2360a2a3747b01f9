/*
 * Binding callback that publishes the player service through the shared static
 * QQMusicServiceUtils.sService. On connection the binder is wrapped as IQQPlayerService and stored
 * only when no service is set yet, so the first connection wins. Disconnection leaves the field as
 * it is.
 */
package com.tencent.qqmusic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

class AppStarterServiceConnection implements ServiceConnection {
    final AppStarterActivity activity;

    AppStarterServiceConnection(AppStarterActivity appstarteractivity) {
        this.activity = appstarteractivity;
    }

    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        IQQPlayerService service = IQQPlayerService.Stub.asInterface(ibinder);
        if (QQMusicServiceUtils.sService == null) {
            QQMusicServiceUtils.sService = service;
        }
    }

    public void onServiceDisconnected(ComponentName componentname) {
    }
}
