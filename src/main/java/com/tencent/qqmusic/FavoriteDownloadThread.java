/*
 * Background thread that queues, for download, the songs in the activity's current favourite
 * folder that have no local file path, and then reports the result to the UI thread. It reads the
 * folder through activity.userManager and builds a candidate vector. It then adds as many
 * candidates as fit under 500 minus the download manager's current task count. Finally it sends
 * message 2000, carrying that count and a song title, followed by 3000. It queues and reports only
 * while activity.progressDialog is non-null, and it checks that field again inside the add loop,
 * so closing the dialog stops queuing early.
 */
package com.tencent.qqmusic;

import android.os.Message;

import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.List;
import java.util.Vector;

class FavoriteDownloadThread
        extends Thread
{
    final FavoriteMusicActivity activity;

    FavoriteDownloadThread(FavoriteMusicActivity paramFavoriteMusicActivity)
    {
        this.activity = paramFavoriteMusicActivity;
    }

    @Override
    public void run()
    {
        // The scan, the enqueueing and both messages all run while holding activity.lock, so any
        // other code that takes the same lock waits until this thread has finished.
        synchronized (this.activity.lock)
        {
            List localList = this.activity.userManager.getFavorManager().getFolderSongs(this.activity, this.activity.folderInfo.getFolderId());
            Vector localVector = new Vector();
            if (localList.size() > 0)
            {
                int i;
                // With nothing downloading yet, the first song without a local file is queued first.
                if (DownloadManager_Songs.getInstance().getDownloadingTasks().size() == 0)
                {
                    for (i = 0; i < localList.size(); i++)
                    {
                        SongInfo localSongInfo2 = (SongInfo) localList.get(i);
                        if (localSongInfo2.getFilePathEnsured().trim().length() == 0)
                        {
                            localVector.add(localSongInfo2);
                            // Moving i past the queued index keeps the reverse loop below from
                            // adding that song a second time. For example, with songs 0 to 4 where
                            // song 1 is the first one without a file, the vector becomes [1] and
                            // the reverse loop scans 4, 3 and 2.
                            i++;
                            break;
                        }
                    }
                }
                else
                    i = 0;
                // The loop walks from the last song down to i, so every song after the first one
                // is queued in reverse folder order. When downloads were already running, i is 0
                // and all songs without a file are queued in reverse order.
                for (int i1 = -1 + localList.size(); i1 >= i; i1--)
                {
                    SongInfo localSongInfo1 = (SongInfo) localList.get(i1);
                    if (localSongInfo1.getFilePathEnsured().trim().length() == 0)
                        localVector.add(localSongInfo1);
                }
            }
            if (this.activity.progressDialog != null)
            {
                // j is the room left under 500, limited to the number of candidates. With 490
                // tasks and 25 candidates, j is 10. With 510 tasks, j is -10, the loop never runs
                // and arg1 carries the negative value.
                int j = Math.min(500 - DownloadManager_Songs.getInstance().getTaskCount(), localVector.size());
                for (int k = 0; (k < j) && (this.activity.progressDialog != null); k++)
                {
                    DownloadManager_Songs localDownloadManager_Songs = DownloadManager_Songs.getInstance();
                    SongInfo localSongInfo3 = (SongInfo) localVector.elementAt(k);
                    localDownloadManager_Songs.addSong(localSongInfo3, true);
                }
                // The limit is reached when the room left before adding (j) is below the candidate
                // count.
                int m = j < localVector.size() ? 1 : 0;
                // The title of the first candidate is wrapped in 《》 brackets; when no candidate
                // was found, only the empty brackets are sent.
                String str = "《" + ((localVector != null) && (localVector.size() != 0) && (localVector.elementAt(0) != null)
                        ? ((SongInfo) localVector.elementAt(0)).getSongName() : "") + "》";
                Message localMessage = Message.obtain();
                localMessage.what = 2000;
                localMessage.arg1 = j;
                // arg1 is the number of songs attempted and arg2 is 1 when the cap cut the list.
                // FavoriteMusicHandler passes arg2 == 1 as the boolean argument of
                // showResultToast.
                localMessage.arg2 = m != 0 ? 1 : 0;
                localMessage.obj = str;
                // The field is checked again because the dialog may have been closed while songs
                // were being added; the reload message 3000 is sent either way.
                if (this.activity.progressDialog != null)
                    this.activity.uiHandler.sendMessage(localMessage);
                this.activity.uiHandler.sendEmptyMessage(3000);
            }
        }
    }
}
