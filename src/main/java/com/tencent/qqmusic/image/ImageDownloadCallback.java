/*
 * Receives download results through the callback stub and turns them into ImageManager
 * notifications. Downloads land at the target path plus "imageloading". On success that file
 * replaces the target and success is reported; otherwise the partial file is deleted and failure
 * is reported. Bundles lacking a url or path are ignored.
 */
package com.tencent.qqmusic.image;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.File;

/**
 * 监听下载办法回调状态
 */
class ImageDownloadCallback extends ISplitCallbackListener.Stub {

    final ImageManager manager;

    ImageDownloadCallback(ImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinish(int result, Bundle data) {

        if (data != null) {
            String url = data.getString("url");
            String path = data.getString("path");
            String extra = data.getString("ex");
            if ((url != null) && (url.length() > 0) && (path != null)
                    && (path.length() > 0)) {

                // 结果为0并且成功
                if (result == 0) {
                    // 先删除旧文件,再把下载中的文件改名,然后通知成功
                    try {
                        // The old target is deleted first so that the rename can take its place.
                        // If the temporary file is missing, or an exception occurs, control falls
                        // through to the failure path.
                        File file = new File(path);
                        File bakFile = new File(path + "imageloading");
                        if (file.exists()) {
                            file.delete();
                        }
                        if (bakFile.exists()) {
                            bakFile.renameTo(file);
                            this.manager.notifyLoadSuccess(url, extra);
                            return;
                        }
                    } catch (Exception e) {
                        MusicLog.e("@IMM:", e);
                    }
                } //end if

                // 失败,删除下载中的文件,并通知失败
                notifyFailure(data);
                return;
            }
        }
    }

    /**
     * 当网络通信失败
     * 
     * @param data
     */
    private void notifyFailure(Bundle data) {

        if (data != null) {
            String url = data.getString("url");
            String path = data.getString("path");
            String extra = data.getString("ex");
            if ((url != null) && (url.length() > 0) && (path != null)
                    && (path.length() > 0)) {
                // Only the temporary file is removed here, and the url is then recorded as failed
                // by the manager.
                File lockedFile = new File(path + "imageloading");
                if (lockedFile.exists()) {
                    lockedFile.delete();
                }
                this.manager.notifyLoadFailed(url, extra);
            }
        }
    }

    /**
     * 当发生错误时
     */
    @Override
    public void onUnFinish(int result, Bundle data) {
        // Results that did not finish are always reported as failures.
        notifyFailure(data);
    }

    /**
     * State changes and progress updates are ignored.
     */
    @Override
    public void handleState(int state) {
    }

    @Override
    public void onDownloading(Bundle data, long received, long total) {

    }

}
