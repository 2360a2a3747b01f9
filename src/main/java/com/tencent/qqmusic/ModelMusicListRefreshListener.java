package com.tencent.qqmusic;

import android.view.View;

class ModelMusicListRefreshListener
    implements android.view.View.OnClickListener
{

    ModelMusicListRefreshListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(View view)
    {
        // Reloads the list contents; the clicked view is not used.
        list.refreshList();
    }

    final ModelMusicList list;
}
