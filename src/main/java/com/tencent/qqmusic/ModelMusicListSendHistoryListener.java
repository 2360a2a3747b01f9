/*
 * Click handler that opens the sent-song history screen unless the owning list already is that
 * screen, so the screen is not opened over itself.
 */
package com.tencent.qqmusic;

import android.view.View;

class ModelMusicListSendHistoryListener
    implements android.view.View.OnClickListener
{

    ModelMusicListSendHistoryListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(View view)
    {
        if(!(list instanceof SendSongHistoryActivity))
            list.launchActivity(list, SendSongHistoryActivity.class);
    }

    final ModelMusicList list;
}
