/*
 * Click handler that forwards every tap to the mini player's play button logic and ignores the
 * clicked view.
 */
package com.tencent.qqmusic;

import android.view.View;

class MiniPlayerRefreshClickListener implements View.OnClickListener
{

    MiniPlayerRefreshClickListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onClick(View view)
    {
        player.onPlayButtonClicked();
    }

    final MiniPlayer player;
}
