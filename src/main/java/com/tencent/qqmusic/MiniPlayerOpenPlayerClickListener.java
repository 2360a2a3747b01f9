/*
 * Click handler that opens the full player screen from the mini player.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.util.ReflectActivity;

class MiniPlayerOpenPlayerClickListener implements View.OnClickListener
{

    MiniPlayerOpenPlayerClickListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onClick(View view)
    {
        player.launchActivity(player, PlayerActivity.class);
        // The fade pair replaces the default transition and is set right after launchActivity so
        // that it applies to that launch.
        ReflectActivity.overridePendingTransition(player, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    final MiniPlayer player;
}
