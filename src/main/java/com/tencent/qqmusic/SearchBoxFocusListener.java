/*
 * Updates the search box container's background when the field's focus changes, using one drawable
 * while it has focus and another once it loses focus. The container is looked up through the
 * activity each time and skipped if it is not found.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.RelativeLayout;

class SearchBoxFocusListener
    implements android.view.View.OnFocusChangeListener
{

    SearchBoxFocusListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        RelativeLayout relativelayout = (RelativeLayout)adapter.activity.findViewById(2131230974);
        if(relativelayout != null)
            relativelayout.setBackgroundResource(flag ? 2130837919 : 2130837918);
    }

    final OnLineMusicAdapter adapter;
}
