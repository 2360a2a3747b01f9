/*
 * Option-menu click handler. When the clicked view is an OptionMenuItem it reloads the history,
 * then dismisses the open menu and sets the activity's optionMenu field to null.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;

class SendSongHistoryMenuClickListener implements android.view.View.OnClickListener {

    SendSongHistoryMenuClickListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onClick(View view) {
        if (view != null && (view instanceof OptionMenuItem)) {
            activity.reloadHistory();
            if (activity.optionMenu != null) {
                activity.optionMenu.dismiss();
                activity.optionMenu = null;
            }
        }
    }

    final SendSongHistoryActivity activity;
}
