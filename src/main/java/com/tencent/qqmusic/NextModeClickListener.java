package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

/**
 * Switches the service's play mode, then refreshes the activity with the current song.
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
        PlayerActivity.access$1200(activity, activity.currentSong, true);
    }

    final PlayerActivity activity;
}
