/*
 * Dialog button listener that keeps the FavoriteMusicActivity it was built with; its onClick takes
 * no action for any button.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class FavoriteDialogClickListener
        implements DialogInterface.OnClickListener
{
    final FavoriteMusicActivity activity;

    FavoriteDialogClickListener(FavoriteMusicActivity paramFavoriteMusicActivity)
    {
        this.activity = paramFavoriteMusicActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
