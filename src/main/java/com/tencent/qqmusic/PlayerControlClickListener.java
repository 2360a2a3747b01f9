package com.tencent.qqmusic;

import android.view.View;

/**
 * Toggles the activity's control bar on each click.
 */
class PlayerControlClickListener
    implements android.view.View.OnClickListener
{

    PlayerControlClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.toggleControlBar();
    }

    final PlayerActivity activity;
}
