/*
 * Dialog cancel listener that posts the empty message 2001 to the activity's uiHandler.
 * FavoriteMusicHandler handles that code by calling dismissProgress.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class FavoriteCancelListener
        implements DialogInterface.OnCancelListener
{
    final FavoriteMusicActivity activity;

    FavoriteCancelListener(FavoriteMusicActivity paramFavoriteMusicActivity)
    {
        this.activity = paramFavoriteMusicActivity;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface)
    {
        this.activity.uiHandler.sendEmptyMessage(2001);
    }
}
