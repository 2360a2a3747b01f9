/*
 * Click listener that calls the settings activity's navigateBack whenever its view is tapped.
 */
package com.tencent.qqmusic;

import android.view.View;

class SettingViewClickListener implements android.view.View.OnClickListener {

    SettingViewClickListener(SettingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.navigateBack();
    }

    final SettingActivity activity;
}
