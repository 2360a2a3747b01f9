/*
 * Runs a search each time a touch on the view ends, returning false so the view still handles the
 * touch itself.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;

class TouchHideInputListener implements View.OnTouchListener{
	final OnLineMusicActivity activity;
	TouchHideInputListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			activity.doSearch();
		}
		return false;
	}
	
}
