/*
 * Asks the bound player service for the previous track on a click. With no service bound it does
 * nothing, and a RemoteException is dropped silently.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

class PlayerPlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerPlayClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playerService != null) {
            try {
                activity.playerService.prev();
            } catch (RemoteException remoteexception) {
            }
        }
    }
}
