package com.tencent.qqmusiccommon.util;

import android.app.Activity;

import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * Calls Activity methods that older platforms lack through reflection, doing nothing where the
 * method is missing.
 */
public class ReflectActivity {
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        try {
            Activity.class.getMethod("overridePendingTransition", int.class, int.class).invoke(activity, enterAnim, exitAnim);
        } catch (NoSuchMethodException e) {
            // platform without activity transitions
        } catch (Exception e) {
            MusicLog.e("ReflectActivity", e);
        }
    }
}
