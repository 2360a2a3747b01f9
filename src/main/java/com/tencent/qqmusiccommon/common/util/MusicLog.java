package com.tencent.qqmusiccommon.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

/**
 * The app's log: every line goes to android.util.Log; errors are also kept until save() appends
 * them to qqmusic/log.txt on the external storage.
 */
public class MusicLog {
    private static final StringBuffer errors = new StringBuffer();

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        errors.append(tag).append(": ").append(msg).append('\n');
    }

    public static void e(String tag, Throwable t) {
        e(tag, null, t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
        errors.append(tag).append(": ").append(msg == null ? "" : msg + " ").append(Log.getStackTraceString(t)).append('\n');
    }

    public static synchronized void save() {
        if (errors.length() == 0) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "qqmusic");
        try {
            dir.mkdirs();
            FileWriter writer = new FileWriter(new File(dir, "log.txt"), true);
            String text = errors.toString();
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
            errors.delete(0, text.length());
        } catch (Exception e) {
            Log.e("MusicLog", "save", e);
        }
    }
}
