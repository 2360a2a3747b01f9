package com.tencent.qqmusic;

import android.view.View;

/**
 * Opens the player settings when clicked.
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
        activity.showPlayerSettings();
    }

    final PlayerActivity activity;
}
