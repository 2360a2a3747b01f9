/*
 * Registers and unregisters the app's MediaButtonIntentReceiver with the system AudioManager, so
 * media-button presses are routed to that receiver.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.tencent.qqmusic.MediaButtonIntentReceiver;
import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * 接受监听听筒对播放器的控制
 *
 */
public class MediaButtonHelper {
    private static String TAG = "MediaButtonHelper";
    private AudioManager audioManager;
    private final String packageName;
    /**
     * This is a public static slot for a shared instance; nothing in this class assigns it.
     */
    public static MediaButtonHelper mInstance = null;

    /**
     * Only the AudioManager and the package name are cached, so the context itself is not kept.
     */
    public MediaButtonHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        packageName = context.getPackageName();
    }

    public void registerMediaButtonReceiver() {
        try {
            // Both methods build the same ComponentName from the package name and the receiver
            // class, so unregister matches what register added; any failure is only logged.
            ComponentName mMediaButtonReceiver = new ComponentName(packageName,
                    MediaButtonIntentReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(mMediaButtonReceiver);
        } catch (Exception e) {
            MusicLog.e(TAG, e.toString());
        }
    }

    public void unregisterMediaButtonReceiver() {
        try {
            ComponentName mMediaButtonReceiver = new ComponentName(packageName,
                    MediaButtonIntentReceiver.class.getName());
            audioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiver);
        } catch (Exception e) {
            MusicLog.e(TAG, e.toString());
        }
    }
}
