package com.tencent.qqmusic;

import android.view.View;

/**
 * Handles a check row's box. The box carries its preference key as its tag.
 */
class SettingCheckClickListener implements android.view.View.OnClickListener {

    SettingCheckClickListener(SettingActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.access$500(activity, (String) view.getTag());
    }

    final SettingActivity activity;
}
