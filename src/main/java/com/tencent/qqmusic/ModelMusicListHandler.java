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
        try
        {
            int i = message.what;
            new PopupTips();
            // Every message, whatever its code, counts one more album tip; exceptions are dropped.
            MusicPreferences.getMusicPreferences().incrementAlbumTips();
        }
        catch(Exception e) { }
    }

    final ModelMusicList list;
}
