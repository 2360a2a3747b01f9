/*
 * Records the outcome of picture downloads that arrive through the split-download service:
 * onFinish maps result code 0 to state 3 and any other code to 4, and onUnFinish always passes 4.
 * handleDownloadResult stores the state under the bundle's URL in pageManager.picStateMap and
 * posts a handler message chosen by the bundle's FROM value. A state-3 download is first renamed
 * from its .tmp path; if the rename fails, the state drops to 4 and the file is deleted.
 */
package com.tencent.qqmusiccommon.online;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;

import java.io.File;

class NetPageDownloadCallback extends ISplitCallbackListener.Stub {
    final NetPageManager pageManager;

    NetPageDownloadCallback(NetPageManager manager) {
        pageManager = manager;
    }

    @Override
    public void handleState(int state) {
    }

    private void handleDownloadResult(Bundle bundle, int state) {
        if (bundle == null) {
            return;
        }
        String url = bundle.getString("URL");
        Integer from = Integer.valueOf(bundle.getInt("FROM"));
        String path = bundle.getString("PATH");
        // Downloads whose URL is not already a key in picStateMap are ignored, so only pictures
        // the manager registered beforehand get a state.
        if (path == null || url == null || from == null
                || pageManager.picStateMap == null
                || !pageManager.picStateMap.containsKey(url)) {
            return;
        }
        int result = state;
        if (state == 3) {
            // a finished download is renamed from .tmp to .qmp
            try {
                int index = path.lastIndexOf(".tmp");
                // A path without ".tmp" (index -1) skips the rename and keeps state 3; for example
                // "/x/p.tmp" becomes "/x/p.qmp".
                if (index > 0) {
                    String target = path.substring(0, index) + ".qmp";
                    File downloaded = new File(path);
                    if (!downloaded.renameTo(new File(target))) {
                        throw new Exception("rename failed: " + path);
                    }
                }
            } catch (Exception exception) {
                // Any failure while renaming, including a false return from renameTo, marks the
                // picture failed and removes the partial file.
                result = 4;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        pageManager.picStateMap.put(url, Integer.valueOf(result));
        if (pageManager.handler != null) {
            // FROM 0 posts message 4 and FROM 1 posts message 3; any other FROM value updates the
            // map without notifying.
            if (from.intValue() == 0) {
                pageManager.handler.sendEmptyMessage(4);
            } else if (from.intValue() == 1) {
                pageManager.handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onDownloading(Bundle bundle, long progress, long total) {
    }

    @Override
    public void onFinish(int resultCode, Bundle bundle) {
        int state = 3;
        if (resultCode != 0) {
            state = 4;
        }
        handleDownloadResult(bundle, state);
    }

    @Override
    public void onUnFinish(int resultCode, Bundle bundle) {
        handleDownloadResult(bundle, 4);
    }
}
