/*
 * Gives an item view press feedback and opens its page on release. Down plays the click sound and
 * sets the pressed background, while cancel and up clear it. On up, the tagged element loads as a
 * sorted page when the current page is in main-page radio mode, and as a protocol page otherwise.
 */
package com.tencent.qqmusic;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Radio;

class NetPageTouchListener implements View.OnTouchListener {
	final OnLineMusicActivity activity;
	NetPageTouchListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true on down is what makes the view receive the later up or cancel events.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.playSoundEffect(SoundEffectConstants.CLICK);	
			v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.list_on_pressed));
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundColor( Color.argb(0, 0, 0, 0));
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundColor( Color.argb(0, 0, 0, 0));
			NetPage page = NetPageManager.getInstance().getCurrentPage();
			// With no current page, an up event falls through and returns false.
			if(page != null){
				if(page.mode.equals(NetPageMode_MainPage_Radio.getInstance())){
					NetPageManager.getInstance().loadSortedPage((NetPageProtocolElement) v.getTag());
				}else{
					NetPageManager.getInstance().loadProtocolPage((NetPageProtocolElement)v.getTag());
				}
				return true;
			}
		}
		return false;
	}
}
