/*
 * Saves the song edit when any button of the dialog is pressed, ignoring which one.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class PlayerDialogClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    PlayerDialogClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.saveSongEdit();
    }
}
