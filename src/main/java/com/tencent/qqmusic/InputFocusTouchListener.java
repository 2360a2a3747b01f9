/*
 * On each touch, sets the search box background from the touched view's focus state. On a
 * cancelled gesture, it also hides the soft keyboard for whichever view holds focus and then asks
 * to show it for the touched view.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class InputFocusTouchListener implements View.OnTouchListener{
	final OnLineMusicActivity activity;
	InputFocusTouchListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout view = (RelativeLayout)activity.findViewById(R.id.netpage_manager_edit);
        if(view != null) {
	        view.setBackgroundResource(v.hasFocus() ? R.drawable.search_input_bg_pressed : R.drawable.search_input_bg_normal);
        }

        if(event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            View focused = activity.getCurrentFocus();
            if(focused != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            activity.inputMethodManager.showSoftInput(v, 0);
        }
        
		// Returning false leaves the event to the view's own handling, so focusing and editing
		// still work.
		return false;
	}

}
