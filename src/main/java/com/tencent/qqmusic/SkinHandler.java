/*
 * Refreshes the skin download list on SkinActivity's handler while holding taskLock. Code 0
 * redraws the rows, code 1 rebuilds the adapter from DownloadManager_Skins' task vector, and code
 * 2 shows a toast. Exceptions are logged, and unknown codes do nothing.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;

import java.util.Vector;

class SkinHandler extends Handler {

    SkinHandler(SkinActivity skinactivity) {
        super();
        activity = skinactivity;
    }

    @Override
    public void handleMessage(Message message) {
        synchronized (activity.taskLock) {
            try {
                switch (message.what) {
                    case 0: // '\0'
                        activity.adapter.notifyDataSetChanged();
                        return;

                    case 1: // '\001'
                        activity.adapter.clear();
                        Vector vector = DownloadManager_Skins.getInstance().getTasks();
                        // Only DownloadTask_Skin entries are added, in the vector's order; other
                        // elements are skipped, and an empty vector leaves the list empty.
                        for (int i = 0; i < vector.size(); i++) {
                            if (vector.elementAt(i) instanceof DownloadTask_Skin) {
                                activity.adapter.add((DownloadTask_Skin) vector.elementAt(i));
                            }
                        }

                        activity.adapter.notifyDataSetChanged();
                        return;

                    case 2: // '\002'
                        // The toast is created with empty text and given its resource text
                        // afterwards; it is shown with gravity 0 and zero offsets.
                        Toast toast = Toast.makeText(activity, "", 2000);
                        toast.setGravity(0, 0, 0);
                        toast.setText(0x7f0c00d3);
                        toast.show();
                        return;
                }
            } catch (Exception exception) {
                MusicLog.e("SkinActivity", exception);
            }
            return;
        }
    }

    final SkinActivity activity;
}
