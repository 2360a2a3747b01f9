/*
 * Runs AlbumManager's dispatch loop: each pass takes one message from the request queue under
 * queueLock, sends it through HttpEngine, then sleeps retryIntervalMs.
 */
package com.tencent.qqmusic.album4widget;

import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class AlbumRequestThread extends Thread {
	final AlbumManager manager;

	AlbumRequestThread(AlbumManager o) {
		super();
		this.manager = o;
	}

	@Override
	public void run() {
		while (manager.running) {
			try {
				if (manager.requestQueue.size() > 0) {
					synchronized (manager.queueLock) {
						int queueSize = manager.requestQueue.size();
						int interval = 1;
						if (queueSize > 4) {
							// For any size above 4 this comes to 2 (e.g. 10 % 8), so the
							// second-to-last message is sent; with 4 or fewer the last one is
							// sent.
							interval = Math.abs(queueSize % (queueSize - 2));
							if (interval > 10) interval = 10;
							else if (interval == 0) interval = 1;
						}
						final int p = queueSize - interval;
						RequestMsg t = (RequestMsg) manager.requestQueue.remove(p);
						try {
							HttpEngine.sService.sendMsg(t, manager.responseListener);
						} catch (Exception e) {
							// A failed send puts the message back at the same index.
							manager.requestQueue.add(p, t);
						}
					}
				}
			} catch (Exception e) {
			}
			try {
				sleep(manager.retryIntervalMs);
			} catch (InterruptedException e) {
			}
		}
	}

}
