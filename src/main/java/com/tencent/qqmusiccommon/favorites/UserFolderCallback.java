/*
 * Handles the answer to requestFolderInfo. On success it re-parses the shared folderInfo object,
 * syncs the parsed folders into FavorManager and reports status 0 for folder id 0. On an error
 * code it reports that code for folder id 0 instead.
 */
package com.tencent.qqmusiccommon.favorites;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.List;

class UserFolderCallback extends ICallbackListener.Stub {
    final UserManager userManager;

    UserFolderCallback(UserManager um) {
        userManager = um;
    }

    @Override
    public void onResult(int ret, ResponseMsg msg) {
        if (ret == 0) {
            byte[] data = msg.getData();
            if (data != null) {
                MusicLog.i(UserManager.TAG, "UserManager:" + new String(data));
                // The same parser object is reused across answers, so it is reset before each
                // parse.
                userManager.folderInfo.reset();
                userManager.folderInfo.parse(data);
                List folderInfos = userManager.folderInfo.getFolderInfos();
                if (folderInfos != null) {
                    userManager.favorManager.syncFolders(folderInfos);
                }
                userManager.favorManager.sendUpdateMessage(0, 0);
            }
        } else {
        	userManager.favorManager.sendUpdateMessage(0, ret);
        }
    }

    @Override
    public void handleState(int state) {
    }
}
