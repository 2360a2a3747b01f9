/*
 * Touch listener that consumes touches while the mini player is not paused and lets them pass
 * through while it is paused.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;

class MiniPlayerTouchListener implements View.OnTouchListener
{

    MiniPlayerTouchListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(!player.mPaused);
        return !player.mPaused;
    }

    final MiniPlayer player;
}
