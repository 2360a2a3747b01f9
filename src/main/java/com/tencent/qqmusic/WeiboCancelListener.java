/*
 * Cancel listener for the progress dialog. It asks the HTTP service to cancel the pending request
 * when one is stored and the service is bound, then clears the stored index and closes the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class WeiboCancelListener implements DialogInterface.OnCancelListener {
    final WeiboActivity activity;

    WeiboCancelListener(WeiboActivity weiboactivity) {
        this.activity = weiboactivity;
    }

    public void onCancel(DialogInterface dialoginterface) {
        if (WeiboActivity.mCallBackIndex != -1 && HttpEngine.sService != null) {
            try {
                HttpEngine.sService.cancel(WeiboActivity.mCallBackIndex);
            } catch (RemoteException remoteexception) {
                MusicLog.e("WeiboActivity", remoteexception);
            }
        }
        // Reset even when the cancel call failed, so a late reply no longer matches in
        // WeiboCallbackListener.
        WeiboActivity.mCallBackIndex = -1;
        activity.dismissProgressDialog();
    }
}
