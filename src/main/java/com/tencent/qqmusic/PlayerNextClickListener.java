/*
 * Asks the bound player service to skip to the next track on a click. It does nothing when no
 * service is bound and drops a RemoteException silently.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

class PlayerNextClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerNextClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.playerService != null) {
            try {
                activity.playerService.next();
            } catch (RemoteException remoteexception) {
            }
        }
    }
}
