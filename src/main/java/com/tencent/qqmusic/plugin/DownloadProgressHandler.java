package com.tencent.qqmusic.plugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

    final ApkDownloadDialog dialog;

    DownloadProgressHandler(ApkDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                dialog.progressBar.setMax(((Integer) msg.obj).intValue());
                break;
            }
            case 0: {
                dialog.statusText.setText("正在下载" + dialog.downloadStatus);
                dialog.progressBar.setProgress(dialog.activity.dialogType);
                break;
            }
            case 1: {
                if (!dialog.cancelled) {
                    final Bundle b = new Bundle();
                    b.putString("filepath", (String) msg.obj);
                    dialog.activity.showDialog(3, b);
                }
                break;
            }
            case 4: {
                dialog.cancelled = true;
                break;
            }
            case 2: {
                final Bundle b = new Bundle();
                b.putString("downloadurl", dialog.downloadUrl);
                dialog.activity.showDialog(4, b);
                break;
            }
            default:
        }
    }
}
