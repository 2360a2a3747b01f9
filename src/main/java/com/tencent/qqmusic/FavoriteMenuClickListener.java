/*
 * Option-menu click listener. When the clicked view is an OptionMenuItem, it clears the activity's
 * favourites and then dismisses the activity's option menu and sets the field to null, so the
 * dismissed menu is not reused.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;

class FavoriteMenuClickListener
        implements View.OnClickListener
{
    final FavoriteMusicActivity activity;

    FavoriteMenuClickListener(FavoriteMusicActivity paramFavoriteMusicActivity)
    {
        this.activity = paramFavoriteMusicActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        if ((paramView != null) && (paramView instanceof OptionMenuItem))
        {
            this.activity.clearFavorites();
            if (this.activity.optionMenu != null)
            {
                this.activity.optionMenu.dismiss();
                this.activity.optionMenu = null;
            }
        }
    }
}
