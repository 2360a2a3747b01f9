/*
 * Click handler that switches the player service to play mode 15 and then shows a message to the
 * user.
 */
package com.tencent.qqmusic;

import android.view.View;

class MiniPlayerCommandClickListener implements View.OnClickListener
{

    MiniPlayerCommandClickListener(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Any exception here is printed and ends the click without the message, including the
            // NullPointerException from a null mService.
            player.mService.setPlayMode(15);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
        // The message is shown only when the remote call succeeded.
        player.showMessage(player, 2131492910);
    }

    final MiniPlayer player;
}
