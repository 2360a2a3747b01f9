/*
 * Click handler that skips to the next track through the player service and does nothing when the
 * service reference is null.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

class MiniPlayerNextClickListener implements View.OnClickListener
{

    MiniPlayerNextClickListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onClick(View view)
    {
        // A RemoteException from the remote call is ignored, so a failed skip gives the user no
        // feedback.
        if(player.mService != null)
            try
            {
                player.mService.next();
                return;
            }
            catch(RemoteException e) { }
    }

    final MiniPlayer player;
}
