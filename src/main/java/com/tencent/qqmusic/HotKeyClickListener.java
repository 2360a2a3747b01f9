/*
 * Runs a search for the first key of a hot-key row: the clicked button's String tag, set by the
 * adapter, becomes the search box text before doSearch is called.
 */
package com.tencent.qqmusic;

import android.view.View;

class HotKeyClickListener
    implements android.view.View.OnClickListener
{

    HotKeyClickListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public void onClick(View view)
    {
        // searchInput stays null until a search field is assigned, and then the click does
        // nothing.
        if(adapter.activity.searchInput != null)
        {
            adapter.activity.searchInput.setText((String)view.getTag());
            adapter.activity.doSearch();
        }
    }

    final OnLineMusicAdapter adapter;
}
