package com.tencent.qqmusic.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Project-side glue of the companion-app plugin SDK: holds the offer in hand, the user's answer
 * and the handler that opens PluginDialogActivity. The SDK's handshake server is not known, so
 * isPluginEnabled stays false and no handshake request is sent; pendingUrl and pendingMsg are what
 * a handshake answer would fill.
 */
public class PluginUtils {

    /**
     * 是否启用插件握手
     */
    public static boolean isPluginEnabled = false;

    private static final String PREFS_NAME = "plugin";
    private static final String KEY_AUTO_CHECK = "autoCheck";
    private static final String KEY_DOWNLOADED_URL = "downloadedUrl";

    private static PluginUtils instance = null;

    /**
     * The context of the first caller; PluginDialogHandler starts activities from it.
     */
    final Context context;

    /**
     * 插件下载地址与提示文字
     */
    String pendingUrl = null;
    String pendingMsg = null;

    final Handler handler;

    public static synchronized PluginUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PluginUtils(context);
        }
        return instance;
    }

    private PluginUtils(Context context) {
        this.context = context;
        this.handler = new PluginDialogHandler(this);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Remembers the url whose package lies downloaded, so it is not fetched again.
     */
    void markDownloaded(String url) {
        getPrefs().edit().putString(KEY_DOWNLOADED_URL, url).commit();
    }

    /**
     * Does nothing once the user turned the automatic check off. Otherwise a plugin on offer that
     * is not downloaded yet is fetched in the background (on Wi-Fi only, see ApkDownloadTask).
     */
    public void startHandshake() {
        if (!getPrefs().getBoolean(KEY_AUTO_CHECK, true)) {
            return;
        }
        if (pendingUrl != null && !pendingUrl.equals(getPrefs().getString(KEY_DOWNLOADED_URL, null))) {
            new Thread(new ApkDownloadTask(this)).start();
        }
    }

    /**
     * The user's answer to an offer: "no" turns the automatic check off, "yes" turns it on.
     */
    public void clientReport(boolean accepted) {
        getPrefs().edit().putBoolean(KEY_AUTO_CHECK, accepted).commit();
    }

    /**
     * Hands the package file to the system installer.
     */
    public void installPackage(String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        context.startActivity(intent);
    }

    /**
     * Null when the package is not installed or has no launcher activity.
     */
    public Intent getLaunchIntent(String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * MIME type from the file's extension; any type when it is unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("apk")) {
            return "application/vnd.android.package-archive";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
