/*
 * Message handler for the mini player: what 1 drives a self-repeating progress refresh, 3 hides
 * the loading indicator and 4 shows it.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

class MiniPlayerHandler extends Handler
{

    MiniPlayerHandler(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Failures are dropped silently, and if refreshNow throws, queueNextRefresh is skipped for
        // that message.
        try
        {
            switch(message.what)
            {
            case 1:
                // refreshNow returns the delay that is handed to queueNextRefresh, so each refresh
                // schedules the next one.
                long l = player.refreshNow();
                player.queueNextRefresh(l);
                break;

            case 3:
                player.showLoading(false);
                break;

            case 4:
                player.showLoading(true);
                break;

            default:
                break;
            }
        }
        catch(Exception e) { }
    }

    final MiniPlayer player;
}
