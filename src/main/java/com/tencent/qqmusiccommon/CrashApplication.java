package com.tencent.qqmusiccommon;

import android.app.Application;

import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * The application: gives AppConfig, MusicPreferences and Resource their Context, and logs an
 * uncaught exception through MusicLog and saves the log before the previous handler runs.
 */
public class CrashApplication extends Application implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previousHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.programStart(this);
        MusicPreferences.programStart(this);
        Resource.programStart(this);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        MusicLog.e("CrashApplication", "uncaught in " + thread.getName(), ex);
        MusicLog.save();
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
