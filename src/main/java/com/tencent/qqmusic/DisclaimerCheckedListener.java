/*
 * Checkbox listener that stores each new checked state as the disclaimer preference and then
 * updates the last-open time, so both preferences are written on every toggle, on or off.
 */
package com.tencent.qqmusic;

import android.widget.CompoundButton;

import com.tencent.qqmusiccommon.MusicPreferences;

class DisclaimerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DisclamierActivity activity;

    DisclaimerCheckedListener(DisclamierActivity disclamieractivity) {
        this.activity = disclamieractivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        MusicPreferences.getMusicPreferences().setDisclaimerChecked(flag);
        MusicPreferences.getMusicPreferences().updateLastOpenTime();
    }
}
