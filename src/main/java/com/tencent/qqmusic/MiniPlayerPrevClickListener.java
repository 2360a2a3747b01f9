/*
 * Click handler that goes back to the previous track through the player service and does nothing
 * when the service reference is null.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

class MiniPlayerPrevClickListener implements View.OnClickListener
{

    MiniPlayerPrevClickListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onClick(View view)
    {
        // A RemoteException from the remote call is ignored, so a failed step back gives the user
        // no feedback.
        if(player.mService != null)
            try
            {
                player.mService.prev();
                return;
            }
            catch(RemoteException e) { }
    }

    final MiniPlayer player;
}
