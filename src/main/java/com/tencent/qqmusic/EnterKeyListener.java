/*
 * Consumes both the down and up events of the D-pad center key by returning true, so the view
 * never handles that key; every other key returns false and passes through.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final OnLineMusicActivity activity;
	EnterKeyListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) 
			return true;
		return false;
	}
	
}
