/*
 * Saves the song edit on any editor action from the text field, whatever the action id or key
 * event.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class PlayerEditorActionListener implements TextView.OnEditorActionListener {
    final PlayerActivity activity;

    PlayerEditorActionListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        activity.saveSongEdit();
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }
}
