/*
 * Handler that updates DownloadActivity's download list while holding activity.lock. Message 0
 * only redraws the rows. Message 1 rebuilds them from DownloadManager_Songs and restores the
 * scroll place. Message 3 opens the info dialog, and other codes are ignored. Any exception inside
 * is logged, not thrown, so a failed update does not leave handleMessage.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.util.Vector;

class DownloadMessageHandler extends Handler {
    final DownloadActivity activity;

    DownloadMessageHandler(DownloadActivity downloadactivity) {
        super();
        this.activity = downloadactivity;
    }

    public void handleMessage(Message message) {
        // Code that synchronizes on the same lock object cannot run while the adapter is being
        // cleared and refilled.
        synchronized (activity.lock) {
            try {
                switch (message.what) {
                    case 0:
                        activity.downloadAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // The scroll place is saved before clear(), while the old rows still
                        // exist. After the refill, the list is set to the position and offset the
                        // manager reports.
                        activity.saveScrollPosition();
                        activity.downloadAdapter.clear();
                        Vector vector = DownloadManager_Songs.getInstance().getTasks();
                        // Tasks are added from the end of the vector back, so a vector [a, b, c]
                        // is shown as c, b, a.
                        for (int j = vector.size() - 1; j >= 0; j--) {
                            activity.downloadAdapter.add(vector.elementAt(j));
                        }
                        // With no tasks, a placeholder row is added with a plain selector, so the
                        // list always has at least one row.
                        if (activity.downloadAdapter.getCount() <= 0) {
                            activity.listView.setSelector(0x7f020000);
                            // placeholder row shown when there are no tasks
                            SongInfo songinfo = new SongInfo(-789, -789L);
                            activity.downloadAdapter.add(new DownloadTask_Song(songinfo));
                        } else {
                            activity.listView.setSelector(SkinManager.getDrawable(activity, 0x7f02026d));
                            activity.listView.setDividerHeight((int)(activity.getResources().getDimension(0x7f0b0038) * AppConfig.getDensity()));
                        }
                        activity.downloadAdapter.notifyDataSetChanged();
                        activity.listView.setSelectionFromTop(DownloadManager_Songs.getInstance().getListPosition(), DownloadManager_Songs.getInstance().getListOffset());
                        break;
                    case 3:
                        activity.showInfoDialog();
                        break;
                    default:
                        break;
                }
            } catch (Exception exception) {
                MusicLog.e("@dl:", exception);
            }
        }
    }
}
