/*
 * Each click first changes the mode through the service utility and only then redraws the shuffle
 * button, so the redraw comes after the change.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

/**
 * Switches the service's play mode, then redraws the mode buttons.
 */
class NextModeClickListener
    implements android.view.View.OnClickListener
{

    NextModeClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view)
    {
        QQMusicServiceUtils.setNextMode2();
        // The true argument is passed unchanged to updatePlayModeButton.
        activity.updatePlayModeButton(activity.shuffleButton, true);
    }

    final PlayerActivity activity;
}
