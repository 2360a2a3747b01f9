/*
 * Touch listener that, on each touch event, closes the list's popup and sets the layout to take
 * its drawable state from its children, as the list's click listener does.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class ModelMusicListTouchListener
    implements android.view.View.OnTouchListener
{

    ModelMusicListTouchListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        list.hidePopup();
        LinearLayout layout = (LinearLayout)list.findViewById(2131230878);
        if(layout != null)
            layout.setAddStatesFromChildren(true);
        // Returning false lets the view handle the touch as usual after the popup closes.
        return false;
    }

    final ModelMusicList list;
}
