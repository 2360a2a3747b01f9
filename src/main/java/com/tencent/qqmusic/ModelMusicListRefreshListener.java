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
        // A tap on the avatar offers to log out; the clicked view is not used.
        list.showLogoutDialog();
    }

    final ModelMusicList list;
}
