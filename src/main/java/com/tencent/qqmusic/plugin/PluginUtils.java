package com.tencent.qqmusic.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import PeldaVan.CellInfo;
import PeldaVan.GPSInfo;
import PeldaVan.PkgInfo;
import PeldaVan.ReqClientReport;
import PeldaVan.ReqHandshakePack;
import PeldaVan.ResClientReport;
import PeldaVan.ResHandshakePack;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Project-side glue of the companion-app plugin SDK. The handshake sends ReqHandshakePack (the
 * device's guid and the state of every companion package offered to it before) to the plugin
 * server; its ResHandshakePack names one offer: nMsgType is the prompt PluginDialogHandler opens
 * (0 download, 1 install, 5 open, 6 browser) or 8, a silent download on Wi-Fi (ApkDownloadTask)
 * ending in the install prompt; mapTip holds the prompt's text by that type. The user's answer goes
 * back as ReqClientReport. A request is posted to AppConfig.getPluginUrl() as a Jce envelope (the
 * command at tag 0, the struct at tag 1); the answer is the bare struct.
 */
public class PluginUtils {

    /**
     * 是否启用插件握手
     */
    public static boolean isPluginEnabled = true;

    static final int CMD_HANDSHAKE = 1;
    static final int CMD_CLIENT_REPORT = 2;

    /** PkgInfo.nState of an offered package: nowhere, its file downloaded, installed. */
    static final byte STATE_NONE = 0;
    static final byte STATE_DOWNLOADED = 1;
    static final byte STATE_INSTALLED = 2;

    private static final String TAG = "PluginUtils";
    private static final String PREFS_NAME = "plugin";
    private static final String KEY_AUTO_CHECK = "autoCheck";
    private static final String KEY_GUID = "guid";
    private static final String KEY_PACKAGES = "packages";
    private static final String KEY_DOWNLOADED = "downloaded_";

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

    /** The offer in hand: its message id and package. */
    private int pendingMsgId = 0;
    private String pendingPkg = "";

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
     * Remembers that the offered package's file lies downloaded (ApkDownloadTask's file).
     */
    void markDownloaded(String url) {
        getPrefs().edit().putString(KEY_DOWNLOADED + pendingPkg, url).commit();
    }

    private File downloadedFile() {
        return new File(context.getExternalCacheDir(), "temp1.apk");
    }

    private byte stateOf(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return STATE_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return getPrefs().contains(KEY_DOWNLOADED + pkg) && downloadedFile().exists() ? STATE_DOWNLOADED : STATE_NONE;
        }
    }

    /**
     * Does nothing once the user turned the automatic check off. Otherwise the handshake runs on
     * its own thread and its answer is acted on there.
     */
    public void startHandshake() {
        if (!getPrefs().getBoolean(KEY_AUTO_CHECK, true)) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                handshake();
            }
        }.start();
    }

    void handshake() {
        try {
            ArrayList<PkgInfo> pkgs = new ArrayList<PkgInfo>();
            for (String pkg : getPrefs().getStringSet(KEY_PACKAGES, new HashSet<String>())) {
                pkgs.add(new PkgInfo(pkg, stateOf(pkg)));
            }
            ReqHandshakePack req = new ReqHandshakePack(getPrefs().getInt(KEY_GUID, 0), context.getPackageName(),
                    new ArrayList<CellInfo>(), new GPSInfo(), new ArrayList<Long>(), "", "", pkgs, (byte) 0,
                    String.valueOf(Build.VERSION.SDK_INT), AppConfig.getChannelId());
            ResHandshakePack res = new ResHandshakePack();
            res.readFrom(new JceInputStream(send(CMD_HANDSHAKE, req)));
            getPrefs().edit().putInt(KEY_GUID, res.nGuid).commit();
            if (res.nCode == 0) {
                offer(res);
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }

    private void offer(ResHandshakePack res) {
        pendingMsgId = res.nMsgId;
        pendingPkg = res.sInst;
        Set<String> known = new HashSet<String>(getPrefs().getStringSet(KEY_PACKAGES, new HashSet<String>()));
        known.add(res.sInst);
        getPrefs().edit().putStringSet(KEY_PACKAGES, known).commit();
        String tip = res.mapTip == null ? null : res.mapTip.get((int) res.nMsgType);
        if (res.nMsgType == PluginDialogActivity.DOWNLOAD_SILENTLY_COMPLETE) {
            pendingUrl = res.sRedir;
            pendingMsg = tip;
            new ApkDownloadTask(this).run();
            return;
        }
        Bundle b = new Bundle();
        b.putString("msgshow", tip);
        b.putString("installpkg", res.nMsgType == PluginDialogActivity.DIALOG_TYPE_INSTALL_TIP
                ? downloadedFile().getPath() : res.sInst);
        b.putString("downloadurl", res.sRedir);
        Message msg = handler.obtainMessage(res.nMsgType);
        msg.setData(b);
        handler.sendMessage(msg);
    }

    /**
     * The user's answer to an offer: "no" turns the automatic check off, "yes" turns it on; either
     * is reported to the server.
     */
    public void clientReport(boolean accepted) {
        getPrefs().edit().putBoolean(KEY_AUTO_CHECK, accepted).commit();
        final ReqClientReport report = new ReqClientReport(getPrefs().getInt(KEY_GUID, 0), accepted ? 1 : 0,
                pendingMsgId, pendingPkg);
        new Thread() {
            @Override
            public void run() {
                try {
                    ResClientReport res = new ResClientReport();
                    res.readFrom(new JceInputStream(send(CMD_CLIENT_REPORT, report)));
                    if (res.nCode != 0) {
                        MusicLog.e(TAG, "report not taken: " + res.nCode);
                    }
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
            }
        }.start();
    }

    private static byte[] send(int cmd, JceStruct struct) throws IOException {
        JceOutputStream out = new JceOutputStream();
        out.write(cmd, 0);
        out.write(struct, 1);
        byte[] body = out.toByteArray();
        HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getPluginUrl()).openConnection();
        try {
            conn.setConnectTimeout(1000 * 15);
            conn.setReadTimeout(1000 * 15);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            if (conn.getResponseCode() != 200) {
                throw new IOException("plugin server answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            return data.toByteArray();
        } finally {
            conn.disconnect();
        }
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
