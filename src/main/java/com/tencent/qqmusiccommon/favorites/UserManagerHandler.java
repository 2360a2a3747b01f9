/*
 * Runs on the handler's looper and turns MSG_ID_UPDATE messages into UserManager.notifyStatus
 * calls, with arg1 as the folder id and arg2 as the status. Other message codes are ignored, and
 * exceptions from listeners are logged rather than thrown.
 */
package com.tencent.qqmusiccommon.favorites;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class UserManagerHandler extends Handler {
    final UserManager userManager;

    UserManagerHandler(UserManager um) {
        userManager = um;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case UserManager.MSG_ID_UPDATE:// 更新
                	int fId = msg.arg1;
                	int arg2 = msg.arg2;
                	userManager.notifyStatus(fId, arg2);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MusicLog.e(UserManager.TAG, e);
        }
    }


}
