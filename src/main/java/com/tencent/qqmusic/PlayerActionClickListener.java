package com.tencent.qqmusic;

import android.view.View;

/**
 * The favourite button: adds the current song to the like folder.
 */
class PlayerActionClickListener
    implements android.view.View.OnClickListener
{

    PlayerActionClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.addToFavorites(activity.getCurrentSongInfo());
    }

    final PlayerActivity activity;
}
