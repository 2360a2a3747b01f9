/*
 * Runs a search for the second key of a hot-key row: the clicked button's String tag, set by the
 * adapter, is copied into the search box and doSearch is called.
 */
package com.tencent.qqmusic;

import android.view.View;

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
        // With no search field assigned yet, the click is ignored.
        if(adapter.activity.searchInput != null)
        {
            adapter.activity.searchInput.setText((String)view.getTag());
            adapter.activity.doSearch();
        }
    }

    final OnLineMusicAdapter adapter;
}
