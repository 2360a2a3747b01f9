/*
 * Plays the song in the clicked view's tag, which the adapter sets to the second song slot of a
 * type-14 row; that element is converted to song info and passed to the activity's playSong with
 * true.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;

class ProtocolElementSecondClickListener
    implements android.view.View.OnClickListener
{

    ProtocolElementSecondClickListener(OnLineMusicAdapter onlinemusicadapter)
    {
        adapter = onlinemusicadapter;
    }

    @Override
    public void onClick(View view)
    {
        NetPageProtocolElement netpageprotocolelement = (NetPageProtocolElement)view.getTag();
        adapter.activity.playSong(netpageprotocolelement.toSongInfo(), true);
    }

    final OnLineMusicAdapter adapter;
}
