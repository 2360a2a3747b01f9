package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

class PlayModeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayModeClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        // The mode changes first, so that updatePlayModeButton, called with true, shows the new mode.
        QQMusicServiceUtils.setNextMode3();
        activity.updatePlayModeButton(activity.shuffleButton, true);
    }
}
