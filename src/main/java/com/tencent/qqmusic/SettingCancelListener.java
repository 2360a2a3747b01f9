/*
 * On cancelling the settings progress dialog, asks the HTTP service to cancel the request whose
 * index is in pendingAction, resets pendingAction to -1 and dismisses the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class SettingCancelListener implements android.content.DialogInterface.OnCancelListener {

    SettingCancelListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // A value of -1 marks no pending request. A RemoteException is logged, and the reset still
        // happens.
        if (activity.pendingAction != -1 && HttpEngine.sService != null) {
            try {
                HttpEngine.sService.cancel(activity.pendingAction);
            } catch (RemoteException remoteexception) {
                MusicLog.e("@SettingActivity", remoteexception);
            }
        }
        activity.pendingAction = -1;
        activity.dismissProgressDialog();
    }

    final SettingActivity activity;
}
