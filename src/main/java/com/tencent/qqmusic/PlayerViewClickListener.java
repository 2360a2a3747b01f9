package com.tencent.qqmusic;

import android.view.View;

class PlayerViewClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerViewClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        // Every click goes through toggleVolumePanel with false as its first argument.
        activity.toggleVolumePanel(false, view);
    }
}
