/*
 * One settings row; type selects its layout in SettingListAdapter and its action in
 * SettingItemClickListener.
 */
package com.tencent.qqmusic;

class SettingItem {

    public SettingItem(SettingActivity settingactivity, int i) {
        super();
        activity = settingactivity;
        type = i;
    }

    public final int type;
    final SettingActivity activity;
}
