/*
 * Opens the player's edit dialog when an option menu item is clicked, and does nothing for any
 * other click.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;

class OptionMenuClickListener2 implements View.OnClickListener {
    final PlayerActivity activity;

    OptionMenuClickListener2(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view1) {
        // Only OptionMenuItem views reach showEditDialog; null and other views are ignored.
        if (view1 != null && (view1 instanceof OptionMenuItem)) {
            activity.showEditDialog();
            return;
        }
        return;
    }
}
