/*
 * Feeds the service's download callbacks into one DownloadTask. State codes are stored in
 * serviceState, progress reports update the byte counts, and each finish or unfinish code either
 * completes the task or fails it.
 */
package com.tencent.qqmusiccommon.download;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;

class DownloadCallback extends ISplitCallbackListener.Stub {
    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleState(int mDownloadState) {
        task.serviceState = mDownloadState;
    }

    @Override
    public void onDownloading(Bundle bundle, long progress, long total) {
        task.setDownloadedSize(progress);  // 下载完成大小
        // setTotalSize returns true only when the total differs from the stored one, so
        // onStateChanged fires on the first report or on a change, not on every progress tick.
        if (task.setTotalSize(total))  // 下载总数
        {
            task.onStateChanged();
        }
    }

    @Override
    public void onFinish(int errorCode, Bundle bundle) {
        if (errorCode != 0)  // 发生错误
        {
            task.fail(errorCode);  // 下载失败
        }
        else
        {
            task.onDownloadComplete();  // 下载完成
        }
    }

    @Override
    public void onUnFinish(int code, Bundle bundle) {
        if (code != -5)  // 除 -5 以外的代码都视为失败
        {
            task.fail(code);
        }
    }
}
