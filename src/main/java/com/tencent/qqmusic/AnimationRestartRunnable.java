/*
 * Restarts a frame animation from its first frame by stopping and then starting it. A null
 * drawable is skipped, and any exception is only logged.
 */
package com.tencent.qqmusic;

import android.graphics.drawable.AnimationDrawable;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class AnimationRestartRunnable implements Runnable {

	final LogingActivity activity;
	AnimationDrawable ad;
	AnimationRestartRunnable(LogingActivity activity, AnimationDrawable ad) {
		this.activity = activity;
		this.ad = ad;
	}
	
	@Override
	public void run() {
		try {
			if (null != ad) {
				ad.stop();
				ad.start();
			}
		} catch (Exception e) {
			MusicLog.e("logingAct run", e);
		}
	}
	
}
