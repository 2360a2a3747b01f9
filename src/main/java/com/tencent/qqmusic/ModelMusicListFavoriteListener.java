/*
 * Click handler that opens the favourites screen unless the owning list already is that screen, so
 * the screen is not opened over itself.
 */
package com.tencent.qqmusic;

import android.view.View;

class ModelMusicListFavoriteListener
    implements android.view.View.OnClickListener
{

    ModelMusicListFavoriteListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(View view)
    {
        if(!(list instanceof FavoriteMusicActivity))
            list.launchActivity(list, FavoriteMusicActivity.class);
    }

    final ModelMusicList list;
}
