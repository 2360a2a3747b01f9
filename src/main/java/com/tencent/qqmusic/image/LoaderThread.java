/*
 * Runs the ImageManager's background loop until the app signals exit. On each pass it holds the
 * manager's lock, sends at most one queued request, and then calls every queued success and
 * failure listener and empties those lists. It then sleeps for sleepMillis outside the lock, so
 * other threads can queue requests and report results.
 */
package com.tencent.qqmusic.image;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

/**
 * 图片管理器的线程类
 */
class LoaderThread extends Thread {

    final ImageManager manager;

    LoaderThread(ImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        while (!AppConfig.mExiting) {

            // 锁
            synchronized (this.manager.lock) {

                // 取出一个有效的请求并下载, 跳过路径为空的请求
                try {
                    while (this.manager.pendingRequests.size() > 0) {
                        // Requests are taken newest first; any with an empty path is discarded and
                        // the next one is tried.
                        RequestMsg request = (RequestMsg) this.manager.pendingRequests.remove(this.manager.pendingRequests.size() - 1);
                        String path = request.getExtras().getString("path");

                        if ((path != null) && (path.length() > 0)) {
                            // The download is written to the temporary path and reported through
                            // the manager's single shared callback.
                            HttpEngine.sService.sendSplitMsg(request,
                                    path + "imageloading", this.manager.callback);
                            break;
                        }
                    }
                } catch (Exception e) {
                    MusicLog.e("@IMM:", e);
                }

                // 通知所有成功监听器,加载成功
                try {
                    // Listeners run on this thread while it holds the lock, so their work delays
                    // every other caller of that lock. If one throws, the lists are not cleared
                    // and delivery starts again from the first entry on the next pass.
                    for (int i = 0; i < this.manager.successListeners.size(); ++i) {
                        ImageLoadListener listener = (ImageLoadListener) this.manager.successListeners.get(i);
                        listener.onLoadSuccess((String) this.manager.successPaths.get(i));
                    }

                    this.manager.successListeners.clear();
                    this.manager.successPaths.clear();
                } catch (Exception e) {
                    MusicLog.e("@IMM:", e);
                }

                // 通知所有失败监听器,加载失败
                try {
                    for (int i = 0; i < this.manager.failListeners.size(); ++i) {
                        ImageLoadListener listener = (ImageLoadListener) this.manager.failListeners.get(i);
                        listener.onLoadFailed((String) this.manager.failPaths.get(i));
                    }

                    this.manager.failListeners.clear();
                    this.manager.failPaths.clear();
                } catch (Exception e) {
                    MusicLog.e("@IMM:", e);
                }
            } // end synchronized

            // 睡眠sleepMillis毫秒
            try {
                sleep(this.manager.sleepMillis);
            } catch (InterruptedException e) {
                MusicLog.e("@IMM:", e);
            }

        } // end while
    }
}
