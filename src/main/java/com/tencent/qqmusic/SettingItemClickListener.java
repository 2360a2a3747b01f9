/*
 * Dispatches a tap on a settings row by the item's type rather than its position. Types 0 and 1
 * pass their CHECK_KEYS entry to the activity, 2 opens auto-close, and 3, 4 and 7 launch the skin,
 * about and feedback screens. Type 5 checks for an upgrade and type 6 handles login.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    SettingItemClickListener(SettingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Going by type keeps taps correct whatever row order SettingHandler uses; for example,
        // position 0 holds type 6.
        SettingItem item = (SettingItem) activity.adapter.getItem(i);
        switch (item.type) {
            case 0: // '\0'
            case 1: // '\001'
                // CHECK_KEYS is indexed by type, so it is only read for types 0 and 1.
                SettingActivity.access$500(activity, SettingActivity.CHECK_KEYS[item.type]);
                return;

            case 2: // '\002'
                activity.onAutoCloseClicked();
                return;
            case 3: // '\003'
                activity.launchActivityFromApp(activity, com.tencent.qqmusic.SkinActivity.class, activity.parentApp);
                return;
            case 4: // '\004'
                activity.launchActivityFromApp(activity, AboutActivity.class, activity.parentApp);
                return;
            case 5: // '\005'
                activity.checkForUpgrade();
                return;
            case 6: // '\006'
                activity.onLoginClicked();
                return;
            case 7: // '\007'
                activity.launchActivityFromApp(activity, com.tencent.qqmusic.FeedbackActivity.class, activity.parentApp);
                return;
            default:
                return;
        }
    }

    final SettingActivity activity;
}
