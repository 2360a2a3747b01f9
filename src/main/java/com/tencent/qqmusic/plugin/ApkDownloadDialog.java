package com.tencent.qqmusic.plugin;

import com.tencent.qqmusic.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cs.httpeng.InetCallback;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

class ApkDownloadDialog extends QqDialog implements InetCallback, Runnable {

    final PluginDialogActivity activity;

    ProgressBar             progressBar = null;
    TextView                statusText  = null;

    private Button          positiveButton = null;
    private Button          negativeButton = null;

    boolean                 cancelled   = false;
    public String           downloadStatus = null;
    public int              progress    = 0;
    String                  downloadUrl = null;

    private Handler         handler2;

    public ApkDownloadDialog(final PluginDialogActivity activity, Context context,
                             int themeId, int launcherLayoutId, int detailLauncherLayoutId,
                             String downloadTitle, String downloadStatus, String downloadDetail,
                             String downloadUrl) {
        super(context, themeId, launcherLayoutId, detailLauncherLayoutId, downloadTitle, downloadStatus,
                downloadDetail);
        this.handler2 = new DownloadProgressHandler(this);
        this.activity = activity;
        this.progressBar = ((ProgressBar) findViewById(R.id.qqplugin_download_progress));
        this.statusText = ((TextView) findViewById(R.id.download_status_info));
        this.progressBar.setMax(281);
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onStart() {
        new Thread(this).start();
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView titleView = (TextView) findViewById(R.id.plugin_title);
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    @Override
    public void run() {
        String filePath = null;
        int totalLen = 0;
        HttpURLConnection conn = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(ApkDownloadDialog.this.downloadUrl);
            String apnType = Tools.getApnType(ApkDownloadDialog.this.activity);
            if (apnType.equals(Tools.APN_TYPE_CTWAP)) {
                conn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress("10.0.0.200", 80)));
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(1000 * 15);
            if (null != conn) {

                conn.setRequestMethod("GET");
                conn.setDoInput(true);

                int responseCode = conn.getResponseCode();
                if (200 == responseCode) {
                    File versionFile = null;
                    filePath = ApkDownloadDialog.this.activity.getCacheDir()
                            .getAbsolutePath() + "/temp.apk";
                    versionFile = new File(filePath);
                    String cmd = "chmod 777 " + versionFile.getAbsolutePath();
                    Runtime.getRuntime().exec(cmd);
                    if (versionFile.exists()) {
                        versionFile.delete();
                    }
                    versionFile.createNewFile();
                    outputStream = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int fileSize = conn.getContentLength();
                    fileSize /= 1024;
                    int preProg = 0;
                    inputStream = conn.getInputStream();
                    while (true) {
                        int n = inputStream.read(buffer);
                        if (n == -1) {
                            outputStream.close();
                            break;
                        }
                        if (ApkDownloadDialog.this.cancelled) {
                            outputStream.close();
                            versionFile.delete();
                            return;
                        }

                        totalLen += n;

                        outputStream.write(buffer, 0, n);

                        if (preProg % 3 == 0) {
                            if (0 == preProg) {
                                Message msg = ApkDownloadDialog.this.handler2
                                        .obtainMessage(5, Integer.valueOf(fileSize));
                                ApkDownloadDialog.this.handler2.sendMessage(msg);
                            }
                            ApkDownloadDialog.this.downloadStatus = (String.valueOf(totalLen / 1024) + "K/" + fileSize + "K");
                            ApkDownloadDialog.this.activity.dialogType = (totalLen / 1024);
                            ApkDownloadDialog.this.handler2.sendEmptyMessage(0);
                        }
                        preProg++;
                    }
                    if (cancelled) {
                        if (versionFile.exists()) {
                            versionFile.delete();
                        }
                    }
                    final Message msg = handler2.obtainMessage(1, filePath);
                    handler2.sendMessageDelayed(
                            msg,
                            1000);
                } else {
                    handler2.sendEmptyMessageDelayed(2, 1000);
                }

            } else {
                handler2.sendEmptyMessageDelayed(2, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();

            handler2.sendEmptyMessageDelayed(2, 1000);
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != conn) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void netCallback(int key, JceStruct rsp, Bundle bundle) {
    }

    @Override
    public void netCallback(int key, Bundle bundle) {
    }

    @Override
    public void netFileProg(int key, int progress, int total) {
    }

}
