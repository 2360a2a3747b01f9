package com.tencent.qqmusiccommon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * App-wide constants, run-time flags and screen metrics. programStart fills the metrics and the
 * version from a Context; until then the values of a 480x800 hdpi screen apply. Every server
 * address is built from one setting, the system property qqmusic.server.
 */
public class AppConfig {
    private static final String APP_NAME = "music";
    private static final String CHANNEL_ID = "0";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18080";

    /** Set on exit; running loops and resumed screens end themselves when they see it. */
    public static boolean mExiting = false;
    /** Set when the app's screens are entered, cleared on exit; some media-key actions wait for it. */
    public static boolean mIsLogin = false;
    public static boolean mNewLogin = false;

    private static float density = 1.5f;
    private static int width = 480;
    private static int height = 800;
    private static int appVersion = 1;
    private static String versionName = "1.0";

    private static final int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() >> 20);

    /**
     * Called at each start: clears the exit flag and reads the screen and the package version.
     */
    public static void programStart(Context context) {
        mExiting = false;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.widthPixels > 0 && dm.heightPixels > 0) {
            density = dm.density;
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            // keep the defaults
        }
    }

    /** Appended to broadcast actions, so it never changes during a run. */
    public static String getAppName() {
        return APP_NAME;
    }

    public static int getAppVersion() {
        return appVersion;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getDBVersion() {
        return 6;
    }

    public static float getDensity() {
        return density;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    /** 1 up to 240 px on the short side, 2 up to 320, 3 up to 480, 4 above. */
    public static int getScreenLevel() {
        int side = Math.min(width, height);
        return side <= 240 ? 1 : side <= 320 ? 2 : side <= 480 ? 3 : 4;
    }

    public static int getToastYOffset() {
        return (int) (50 * density);
    }

    /** A heap below 16 MB shows no list pictures. */
    public static boolean getLowMemory() {
        return maxMemoryMb < 16;
    }

    /** Number of list pictures kept in memory: one per 2 MB of heap, at most 50. */
    public static int getMaxListImageCache() {
        return getLowMemory() ? 0 : Math.min(50, maxMemoryMb / 2);
    }

    public static String getMobileType() {
        return Build.MODEL;
    }

    public static String getMobileOS() {
        return "Android" + Build.VERSION.RELEASE;
    }

    /** Screen size as width*height. */
    public static String getAppLCDSqu() {
        return width + "*" + height;
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }

    /** Initial session user id, before the server hands one out. */
    public static String getUserId() {
        return "0";
    }

    public static String getSID() {
        return "";
    }

    private static String server() {
        return System.getProperty("qqmusic.server", DEFAULT_SERVER);
    }

    public static String getProtocolUrl() {
        return server() + "/xml";
    }

    public static String getUserStatisticsUrl() {
        return server() + "/stat";
    }

    public static String getUserStatisticsUrlNew() {
        return server() + "/log";
    }

    public static String getUserFeedBackUrl() {
        return server() + "/feedback";
    }

    public static String getImageHost() {
        return server() + "/pic";
    }

    public static String getAudioHost() {
        return server() + "/audio";
    }

    /** The companion-app plugin server (Jce handshake and report). */
    public static String getPluginUrl() {
        return server() + "/plugin";
    }
}
