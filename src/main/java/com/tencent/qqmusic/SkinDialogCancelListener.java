/*
 * Dialog click listener with an empty body, so a click runs no code of this class.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class SkinDialogCancelListener implements DialogInterface.OnClickListener {
    final SkinActivity activity;

    SkinDialogCancelListener(SkinActivity skinactivity) {
        this.activity = skinactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
