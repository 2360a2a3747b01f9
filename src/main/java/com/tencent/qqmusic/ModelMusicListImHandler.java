/*
 * Handler that updates the list's unread-message badge from the IM manager's count when it
 * receives message code 300.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.IMManager;

class ModelMusicListImHandler extends Handler
{

    ModelMusicListImHandler(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            switch(message.what)
            {
            // Only code 300 is handled: the capped unread count goes to the badge.
            case 300:
                int i = IMManager.getInstance().getNewMessageCount();
                int k;
                // For example, 150 unread gives a badge of 99 and 7 gives 7, so the badge never
                // shows more than two digits.
                if(i > 99)
                    k = 99;
                else
                    k = i;
                list.setCountBadge(k);
                break;

            default:
                break;
            }
        }
        catch(Exception exception)
        {
            // Failures while reading the count or setting the badge are logged under the list's
            // tag.
            MusicLog.e(ModelMusicList.TAG, exception);
        }
    }

    final ModelMusicList list;
}
