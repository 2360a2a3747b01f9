/*
 * Swaps the background of one player view in response to two message codes: 500 and 501 each set a
 * different drawable, and other codes leave it unchanged. The view is looked up again for every
 * message and skipped if it is not found.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayerHandler extends Handler
{

    PlayerHandler(PlayerActivity playeractivity)
    {
        super();
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        View view = activity.findViewById(2131230955);
        switch(message.what)
        {
        case 500:
            if(view != null)
                view.setBackgroundResource(2130838047);
            break;

        case 501:
            if(view != null)
                view.setBackgroundResource(2130838049);
            break;

        default:
            break;
        }
        // The base handleMessage runs after the switch for every message.
        super.handleMessage(message);
    }

    final PlayerActivity activity;
}
