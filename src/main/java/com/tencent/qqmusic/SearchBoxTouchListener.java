/*
 * Keeps the search container's background in step with the field's current focus on every touch
 * event, using the same two drawables as the focus listener. It returns false, so the field still
 * handles the touch itself.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class SearchBoxTouchListener
    implements android.view.View.OnTouchListener
{

    SearchBoxTouchListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        RelativeLayout relativelayout = (RelativeLayout)adapter.activity.findViewById(2131230974);
        if(relativelayout != null)
            relativelayout.setBackgroundResource(view.hasFocus() ? 2130837919 : 2130837918);
        // Only for action code 3, the keyboard is hidden from whichever view has focus and then
        // requested for this field; a null focused view skips the hide but not the show.
        if(motionevent.getAction() == 3)
        {
            View focused = adapter.activity.getCurrentFocus();
            if(focused != null)
                adapter.activity.inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            adapter.activity.inputMethodManager.showSoftInput(view, 0);
        }
        return false;
    }

    final OnLineMusicAdapter adapter;
}
