/*
 * Updates the settings list on the activity's handler while holding progressLock. Code 0 redraws
 * the rows, code 1 rebuilds the eight fixed setting items, and code 2 shows a toast and redraws.
 * Exceptions are swallowed, and unknown codes do nothing.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SettingHandler extends Handler {
    final SettingActivity activity;


    SettingHandler(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Holds progressLock while the adapter is touched.
        synchronized (activity.progressLock) {
            try {
                switch (message.what) {
                    case 0: // '\0'
                        activity.adapter.notifyDataSetChanged();
                        return;

                    case 1: // '\001'
                        // This order is the on-screen order. Type values are not sequential.
                        activity.adapter.clear();
                        // Each type 0 to 7 appears exactly once, matching the eight view types of
                        // SettingListAdapter and the cases of SettingItemClickListener.
                        activity.adapter.add(new SettingItem(activity, 6));
                        activity.adapter.add(new SettingItem(activity, 0));
                        activity.adapter.add(new SettingItem(activity, 2));
                        activity.adapter.add(new SettingItem(activity, 1));
                        activity.adapter.add(new SettingItem(activity, 3));
                        activity.adapter.add(new SettingItem(activity, 7));
                        activity.adapter.add(new SettingItem(activity, 5));
                        activity.adapter.add(new SettingItem(activity, 4));
                        activity.adapter.notifyDataSetChanged();
                        return;

                    case 2: // '\002'
                        // Duration 0 is Toast.LENGTH_SHORT, and gravity 0 is Gravity.NO_GRAVITY
                        // with zero offsets.
                        android.widget.Toast toast = Toast.makeText(activity, 0x7f0c00f4, 0);
                        toast.setGravity(0, 0, 0);
                        toast.show();
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
            } catch (Exception ex) {
            }
            return;
        }
    }

}
