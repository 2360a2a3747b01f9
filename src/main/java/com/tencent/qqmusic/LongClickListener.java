/*
 * Turns a plain click into a long click on the same view, so it runs the view's long-click
 * handling.
 */
package com.tencent.qqmusic;

import android.view.View;

class LongClickListener implements View.OnClickListener {
	final OnLineMusicActivity activity;
	LongClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		v.performLongClick();	
	}
}
