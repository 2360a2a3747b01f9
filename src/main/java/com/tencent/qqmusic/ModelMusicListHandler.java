/*
 * Handler that, for any message, shows a new album tips popup on the list and increments the
 * stored count of album tips shown.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.ui.PopupTips;
import com.tencent.qqmusiccommon.MusicPreferences;

class ModelMusicListHandler extends Handler
{

    ModelMusicListHandler(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Failures while building the popup or saving the count are dropped silently.
        try
        {
            int i = message.what;
            list.popupTips = new PopupTips(list, R.layout.popup_tips_album);
            MusicPreferences.getMusicPreferences().incrementAlbumTips();
        }
        catch(Exception e) { }
    }

    final ModelMusicList list;
}
