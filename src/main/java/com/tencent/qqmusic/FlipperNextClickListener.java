/*
 * Moves the player's view flipper to its next child on every click; the clicked view itself is not
 * used.
 */
package com.tencent.qqmusic;

import android.view.View;

class FlipperNextClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    FlipperNextClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        activity.viewFlipper.showNext();
    }
}
