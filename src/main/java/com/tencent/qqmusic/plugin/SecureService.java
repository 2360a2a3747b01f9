/*
 * A service extending TMSService whose onCreate and onStart overrides only call the superclass and
 * add nothing of their own.
 */
package com.tencent.qqmusic.plugin;

import android.content.Intent;

import com.tencent.tmsecure.common.TMSService;

public final class SecureService extends TMSService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

}
