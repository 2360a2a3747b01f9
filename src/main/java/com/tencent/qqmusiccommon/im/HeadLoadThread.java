/*
 * Background worker that drains HeadManager's shared request queue, one request per one-second
 * pass, and hands each request to HttpEngine for a split download. After each pass it calls and
 * then clears every listener waiting on HeadManager. All queue and listener access happens while
 * holding headManager.lock, so producers must add to requestQueue and pendingListeners under that
 * same lock. The loop runs until AppConfig.mExiting becomes true.
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

/**
 * @ClassName: HeadLoadThread
 * @Description: 头像加载线程
 */
class HeadLoadThread extends Thread {
	final HeadManager headManager;
	
	HeadLoadThread(HeadManager xhAccountManager) {
		headManager = xhAccountManager;
	}
	
	@Override
	public void run() {
        while (!AppConfig.mExiting) {

            synchronized (headManager.lock) {
                //从队尾取出RequestMsg交给HttpEngine下载
                try {
                	if (headManager.requestQueue.size() > 0) {
                    	// Taking the last index makes the queue last-in, first-out: with A, B and
                    	// C queued in that order, C is sent first.
                    	int i = headManager.requestQueue.size() - 1;
                    	RequestMsg requestMsg;
                    	requestMsg = (RequestMsg)headManager.requestQueue.remove(i);
                        Bundle bundle = requestMsg.getExtras();
                        String path = bundle.getString("path");
                        // A request whose extras lack a non-empty "path" is dropped, since it has
                        // already been removed and is not put back.
                        if (path != null && path.length() > 0) {
                            try {
                                // The request is sent while the lock is still held, so enqueuing
                                // threads wait for this call. The target is the path with "ing"
                                // appended.
                                HttpEngine.sService.sendSplitMsg(requestMsg, path + "ing", headManager.callbackListener);
                            } catch (Exception e) {
                                // Put the request back at the head so it is retried after the others.
                                headManager.requestQueue.add(0, requestMsg);
                                // Rethrowing lets the outer catch log the failure once, after the
                                // request has been restored to the queue.
                                throw e;
                            }
                        }
                    }
                } catch (Exception e) {
                    MusicLog.e("@HAM:",e);
                }
                
                // If one listener throws, the rest of that pass is skipped and the list is not
                // cleared, so after the next sleep every listener, including those already called,
                // is called again.
                try {
                    //通知等待中的监听者头像已加载
                    for (int i = 0; i < headManager.pendingListeners.size(); i ++) {
                        HeadLoadListener listener = (HeadLoadListener)headManager.pendingListeners.get(i);
                        listener.onHeadLoaded();
                    }
                    headManager.pendingListeners.clear();
                } catch (Exception e) {
                    MusicLog.e("@HAM:",e);
                }
            }
            
            try {
                // The sleep is outside the synchronized block so other threads can take the lock
                // between passes.
                HeadLoadThread.sleep(1000);
            } catch (InterruptedException e) {
                MusicLog.e("@HAM:",e);
            }
        }
	}
}
