/*
 * Sends the queued split-download requests: until AppConfig.mExiting is set, it takes one request
 * from pageManager.requestQueue under pageManager.lock about once a second. Each request goes to
 * HttpEngine.sService.sendSplitMsg with its bundle's PATH and the manager's splitCallbackListener,
 * which reports the result back to the manager.
 */
package com.tencent.qqmusiccommon.online;

import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class RequestSendThread extends Thread {

    final NetPageManager pageManager;

    RequestSendThread(NetPageManager manager) {
        pageManager = manager;
    }

    @Override
    public void run() {
        while (!AppConfig.mExiting) {
            synchronized (pageManager.lock) {
                try {
                    if (pageManager.requestQueue.size() > 0) {
                        // The last element is removed, so the most recently queued request is sent
                        // first.
                        RequestMsg request = (RequestMsg) pageManager.requestQueue
                                .remove(-1 + pageManager.requestQueue.size());
                        Bundle msgBundle = request.getExtras();
                        // A request without extras is removed from the queue and never sent.
                        if (msgBundle != null) {
                            String msgPath = msgBundle
                                    .getString("PATH");
                            HttpEngine.sService.sendSplitMsg(request, msgPath,
                                    pageManager.splitCallbackListener);
                        }
                    }
                } catch (Exception e1) {
                    MusicLog.e("@OL:", e1);
                }
            }
            // The sleep happens outside the lock, so other threads can add requests while this one
            // waits.
            try {
                sleep(1000L);
            } catch (Exception e) {
                MusicLog.e("@OL:", e);
            }
        }
    }
}
