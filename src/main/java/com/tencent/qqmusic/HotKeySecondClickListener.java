package com.tencent.qqmusic;

import android.view.View;

/**
 * Same handling for the second hot key button; it does nothing until a search box is bound.
 */
class HotKeySecondClickListener
    implements android.view.View.OnClickListener
{

    HotKeySecondClickListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.activity.searchBox != null)
        {
            adapter.activity.searchBox.setText((String)view.getTag());
            adapter.activity.refreshSearch();
        }
    }

    final OnLineMusicAdapter adapter;
}
