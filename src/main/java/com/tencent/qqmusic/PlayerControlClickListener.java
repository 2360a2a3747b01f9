/*
 * Forwards every click to the player activity's togglePlayPause, holding only a reference to that
 * activity and no state of its own.
 */
package com.tencent.qqmusic;

import android.view.View;

/**
 * The play/pause button: each click toggles playback.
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
        activity.togglePlayPause();
    }

    final PlayerActivity activity;
}
