/*
 * Dialog confirmation handler that removes one song through the local music manager and shows a
 * success or failure toast chosen by the returned flag.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class ModelActivityRemoveSongListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelActivityRemoveSongListener(ModelActivity modelactivity, SongInfo songinfo)
    {
        super();
        activity = modelactivity;
        info = songinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Any button press removes the song, because the index i is not checked.
        boolean flag = LocalMusicManager.getInstance().removeSong(info, true, false);
        activity.showToastResId(flag ? 2131492994 : 2131492995);
    }

    final ModelActivity activity;
    final SongInfo info;
}
