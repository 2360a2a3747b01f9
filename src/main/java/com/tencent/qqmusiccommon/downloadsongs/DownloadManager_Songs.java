/*
 * Keeps the app's single song-download queue on top of the generic DownloadManager. It restores
 * tasks from a DownloadTable, writes each added or removed task back to it, and turns the base
 * class's hook calls into system notifications, player-service broadcasts and Handler messages for
 * the list screen. programStart must run before getInstance, because the shared Context it sets
 * decides whether the table, NotificationManager and notify thread are set up at all. A
 * DownloadNotifyThread, started when tasks load, polls repaintPending and download progress. It
 * also builds play lists from tasks in state 40 whose files still exist and hands them to the
 * player service.
 */
package com.tencent.qqmusiccommon.downloadsongs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.DownloadNotificationTemplate;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.download.DownloadManager;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.protocol.DownloadTable;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.upload.DownloadLogInfo;
import com.tencent.qqmusiccommon.upload.StaticsManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

import java.util.Vector;

public class DownloadManager_Songs extends DownloadManager implements MiniAlbumManager.AlbumLoadListener {
   public static final int HANDLE_REPAINT_INSTANT = 0;
   public static final int HANDLE_RECREATE_INSTANT = 1;
   public static final int HANDLE_GOTO_PLAYER_ACTIVITY = 2;
   public static final int HANDLE_SHOW_LIKE_DIALOG = 3;
   /**
    * The methods below pass these same values, 70001 and 70002, as literals, so the two places
    * must stay in step.
    */
   private static final int NOTIFICATION_ID_DOWNLOADING = 70001;
   private static final int NOTIFICATION_ID_DOWNLOAD_FINISH = 70002;
   /**
    * Static so that programStart can drop the singleton and set the context used by the next
    * getInstance.
    */
   private static DownloadManager_Songs mInstance;
   private static Context mContext;
   public static boolean closing = false;
   private Handler handler;
   /**
    * Set by onRefresh and cleared by onUpdate when a handler exists; the notify thread polls it,
    * so several refreshes in one pass become one repaint message.
    */
   boolean repaintPending;
   Notification downloadingNotification;
   NotificationManager notificationManager;
   private DownloadTable downloadTable;
   DownloadNotificationTemplate notificationTemplate = null;
   /**
    * Last progress written into the downloading notification by the notify thread, which re-posts
    * only when the value differs.
    */
   int lastProgress = 0;
   /**
    * Created with the instance but started only by loadDownloadTasks, and only when a context
    * exists.
    */
   private Thread notificationThread = new DownloadNotifyThread(this);
   /**
    * Extras sent with every playSongs call; playListType 3 is the same value put into the
    * broadcasts below.
    */
   public final Bundle playListBundle = new Bundle();
   private int listPosition = 0;
   private int listOffset = 0;

   private DownloadManager_Songs() {
      super(false);
      this.playListBundle.putInt("playListType", 3);
   }

   /**
    * Synchronized so that only one instance is built; tasks load right after construction, so
    * calling this before programStart leaves the table, notification manager and notify thread
    * unset.
    */
   public static synchronized DownloadManager_Songs getInstance() {
      if (mInstance == null) {
         mInstance = new DownloadManager_Songs();
         mInstance.loadDownloadTasks();
      }

      return mInstance;
   }

   public void setNotificationTemplate(DownloadNotificationTemplate tem) {
      this.notificationTemplate = tem;
   }

   @Override
   public void clear() {
      super.clear();
      // Cancels both notifications and drops the handler so no more list messages are sent.
      this.notificationManager.cancel(70001);
      this.notificationManager.cancel(70002);
      this.downloadingNotification = null;
      this.handler = null;
   }

   public static void programStart(Context context) {
      // Dropping the old singleton makes the next getInstance build a new one with this context
      // and reload tasks from the table.
      mInstance = null;
      mContext = null;
      mContext = context;
      closing = false;
   }

   protected void loadDownloadTasks() {
      if (mContext != null) {
         this.notificationManager = (NotificationManager)mContext.getSystemService("notification");
         this.downloadTable = new DownloadTable(mContext);
         this.tasks = this.downloadTable.loadTasks();

         // Tasks restored from the table that are already in state 40 are counted into
         // finishedInListCount.
         for(int i = this.tasks.size() - 1; i >= 0; --i) {
            if(((DownloadTask)this.tasks.elementAt(i)).getState() == 40) {
               ++this.finishedInListCount;
            }
         }

         // Started only after notificationManager is set, since the thread posts and cancels
         // through it.
         this.notificationThread.start();
      }
   }

   /**
    * Resets reported on every song task in state 40 so each can be reported again; tasks in other
    * states are left untouched.
    */
   public void clearFinishedFlags() {
      for(int i = this.tasks.size() - 1; i >= 0; --i) {
         if(((DownloadTask)this.tasks.elementAt(i)).getState() == 40) {
            DownloadTask task = (DownloadTask)this.tasks.elementAt(i);
            if (task instanceof DownloadTask_Song) {
               DownloadTask_Song songTask = (DownloadTask_Song)task;
               songTask.reported = false;
            }
         }
      }

   }

   @Override
   protected void stopWaiting() {
      if (mContext != null) {
         // Sends the FULL_STORE_SPACE broadcast before the base stopWaiting runs.
         Intent intent = new Intent(QQPlayerService.FULL_STORE_SPACE);
         mContext.sendBroadcast(intent);
      }

      super.stopWaiting();
   }

   @Override
   protected void onTaskAdded(DownloadTask task, int position) {
      // Mirrors each queue change into the table at the same position so the stored order follows
      // tasks.
      this.downloadTable.saveTask(task, position);
   }

   @Override
   protected void onTaskRemoved(DownloadTask task, int position) {
      this.downloadTable.removeTask(task, position);
   }

   @Override
   protected void onTaskCancelling(DownloadTask task) {
      // Only song tasks in state 40 trigger a FILE_SONG_DELETE broadcast, carrying the song and
      // play list type 3.
      if (task.getState() == 40 && mContext != null && task instanceof DownloadTask_Song) {
         SongInfo song = ((DownloadTask_Song)task).songInfo;
         Intent intent = new Intent(QQPlayerService.FILE_SONG_DELETE);
         intent.putExtra("songinfo", song);
         intent.putExtra("playListType", 3);
         mContext.sendBroadcast(intent);
      }

   }

   @Override
   protected void onFinishedCleared() {
      // Tells the player to clear play list type 3 once the finished tasks are cleared.
      Intent intent = new Intent(QQPlayerService.CLEAR_PLAYLIST);
      intent.putExtra("playListType", 3);
      mContext.sendBroadcast(intent);
   }

   @Override
   protected void onTaskStateChanged(DownloadTask task, boolean newTask) {
      if (mContext != null) {
         // The old notification is cancelled before a new one is posted; without a template an
         // empty Notification is posted.
         this.notificationManager.cancel(70002);
         Notification n = new Notification();
         if(this.notificationTemplate != null) {
            n = this.notificationTemplate.createProgressNotification(mContext, task, newTask, this.finishedCount);
         }

         this.notificationManager.notify(70002, n);
      }

   }

   @Override
   protected void onQueueChanged() {
      // A null downloadingNotification stops the notify thread from updating it until
      // onTaskStarted builds a new one.
      this.notificationManager.cancel(70001);
      this.downloadingNotification = null;
   }

   @Override
   protected void onIdle() {
      this.notificationManager.cancel(70002);
   }

   @Override
   protected void onTaskStarted(DownloadTask task) {
      if (mContext != null) {
         // Rebuilds the downloading notification for the task now starting, whose progress text
         // the notify thread then keeps current; failures while building or posting are logged,
         // not thrown.
         this.notificationManager.cancel(70001);

         try {
            if(this.notificationTemplate != null) {
               this.downloadingNotification = this.notificationTemplate.createNotification(mContext, task);
            }

            this.notificationManager.notify(70001, this.downloadingNotification);
         } catch (Exception ex) {
            MusicLog.e("@dl:", ex);
         }
      }

   }

   /**
    * Called by DownloadTask_Song when a download completes; adds the song to play list type 3 and
    * sends a separate DOWN_LOAD_FLAG_CHANGE broadcast.
    */
   public void notifySongInserted(Parcelable song) {
      if (mContext != null) {
         Intent intent = new Intent(QQPlayerService.FILE_SONG_INSERT);
         intent.putExtra("playListType", 3);
         intent.putExtra("songinfo", song);
         mContext.sendBroadcast(intent);
         Intent intentFlagChanged = new Intent(QQPlayerService.DOWN_LOAD_FLAG_CHANGE);
         mContext.sendBroadcast(intentFlagChanged);
      }

   }

   @Override
   public void onAlbumLoaded() {
      // An album image arriving only marks a repaint; the notify thread sends it on its next pass.
      this.onRefresh();
   }

   public boolean isOnWifi() {
      // False without a context; DownloadTask_Song uses this to pick the file name, request
      // parameters and referer.
      return mContext != null?ApnManager.isWifiNetWork(mContext):false;
   }

   public Bitmap loadAlbumBitmap(SongInfo song) {
      // Registers this manager as the album-load listener, which is what leads to onAlbumLoaded.
      return MiniAlbumManager.getInstance().loadAlbum(song, this);
   }

   // Returns 0 when nothing was added, 1 when the song was handled, 2 when the queue is full.
   public int addSong(SongInfo song, boolean forceDown) {
      int result = 0;
      if(song != null) {
         // findSongTask matches only tasks in state 10, so a song whose task is in any other state
         // goes through add again.
         DownloadTask_Song task = this.findSongTask(song);
         if(task == null) {
            // The queue is capped at 500 tasks; at the cap nothing is queued and 2 is returned.
            if(this.tasks.size() >= 500) {
               result = 2;
            } else {
               DownloadTask added = this.add(new DownloadTask_Song(song), true);
               // A null from add still counts as handled, but bumps the download badge count by
               // one instead of starting anything.
               if(added != null) {
                  // States 0, 30 and 50 are started; a state-40 task whose file is missing is
                  // restarted.
                  if(added.getState() == 0 || added.getState() == 30 || added.getState() == 50) {
                     this.start(added, false);
                  } else if(added.getState() == 40 && added.isFileMissing(true)) {
                     this.restart(added);
                  }

                  result = 1;
               } else {
                  int i = MusicPreferences.getMusicPreferences().getDownloadBadgeCount();
                  MusicPreferences.getMusicPreferences().setDownloadBadgeCount(i + 1);
                  result = 1;
               }
            }
         } else if(!forceDown) {
            // Without forceDown, adding a song whose task is in state 10 stops that task, and the
            // result stays 0.
            this.stop(task);
         }
      }

      return result;
   }

   /**
    * Under lock, returns false when a task with the same id and type is paused in state 0 or 30
    * and still downloading, is in state 10 and downloading, or is in state 40 with its file
    * present; otherwise true, including when no task matches.
    */
   public boolean canDownloadSong(long id, int type) {
      synchronized(this.lock) {
         for(int i = this.tasks.size() - 1; i >= 0; --i) {
            DownloadTask tmp = (DownloadTask)this.tasks.elementAt(i);
            if(tmp instanceof DownloadTask_Song) {
               DownloadTask_Song task = (DownloadTask_Song)tmp;
               SongInfo song = task.songInfo;
               if(song.getId() == id && song.getSongType() == type) {
                  if((task.getState() == 30 || task.getState() == 0) && this.findDownloading(task) != null && task.isPaused()) {
                     return false;
                  }

                  if(task.getState() == 10 && this.findDownloading(task) != null) {
                     return false;
                  }

                  if(task.getState() == 40 && !task.isFileMissing(true)) {
                     return false;
                  }
               }
            }
         }

         return true;
      }
   }

   /**
    * Scans from the front under lock and returns the first state-10 song task whose songInfo
    * equals song; null for a null song or no match.
    */
   public DownloadTask_Song findSongTask(SongInfo song) {
      synchronized(this.lock) {
         if(song != null) {
            for(int i = 0; i < this.tasks.size(); ++i) {
               DownloadTask task = (DownloadTask)this.tasks.elementAt(i);
               if(task.getState() == 10 && task instanceof DownloadTask_Song) {
                  DownloadTask_Song songTask = (DownloadTask_Song)this.tasks.elementAt(i);
                  if(songTask.songInfo.equals(song)) {
                     return songTask;
                  }
               }
            }
         }

         return null;
      }
   }

   /**
    * This handler gets message 0 from onUpdate and 1 from onTaskQueued and onTasksChanged, the
    * values of HANDLE_REPAINT_INSTANT and HANDLE_RECREATE_INSTANT.
    */
   public void setHandler(Handler handler) {
      this.handler = handler;
   }

   /**
    * Keeps the download list's first visible row and its top offset for when the list is rebuilt.
    */
   public void setScrollPosition(int position, int offset) {
      this.listPosition = position;
      this.listOffset = offset;
   }

   public int getListPosition() {
      return this.listPosition;
   }

   public int getListOffset() {
      return this.listOffset;
   }

   @Override
   protected void onTaskDone(DownloadTask task) {
      // Each finished song counts one download in the statistics and is added to the local
      // download folder.
      if(task instanceof DownloadTask_Song) {
         DownloadTask_Song songTask = (DownloadTask_Song)task;
         UserStatistics.getInstance().countDownload();
         LocalMusicManager.getInstance().addToDownloadFolder(songTask.songInfo);
      }

   }

   @Override
   protected void onTaskQueued(DownloadTask task) {
      if(this.handler != null) {
         this.handler.sendEmptyMessage(1);
      }

   }

   @Override
   protected void onTasksChanged() {
      if(this.handler != null) {
         this.handler.sendEmptyMessage(1);
      }

   }

   /**
    * Runs on the notify thread; repaintPending stays set until a handler exists, so a repaint
    * waits for a screen to register.
    */
   @Override
   public void onUpdate() {
      if(this.handler != null) {
         this.repaintPending = false;
         this.handler.sendEmptyMessage(0);
      }

   }

   @Override
   public void onRefresh() {
      this.repaintPending = true;
   }

   /**
    * Acts as a play/pause toggle: if the song already occupies the player as play list type 3, a
    * playing player is paused and play states 1 or 6 are resumed; otherwise playSongs starts it.
    * Any exception, including a failed cast, is logged.
    */
   public void startDownload(DownloadTask task) {
      try {
         SongInfo song = ((DownloadTask_Song)task).songInfo;
         if(QQMusicServiceUtils.sService != null && QQMusicServiceUtils.isSongInfoOccupyPlayer(song, 3, false)) {
            int i = QQMusicServiceUtils.sService.getPlayState();
            if(QQMusicServiceUtils.sService.isPlaying()) {
               QQMusicServiceUtils.sService.pause();
               return;
            }

            if(i == 1 || i == 6) {
               QQMusicServiceUtils.sService.resume();
               return;
            }
         }

         this.playSongs(song);
      } catch (Exception ex) {
         MusicLog.e("@dl:", ex);
      }

   }

   public void playAllDownloaded() {
      // A null first means every downloaded song from index 0, with play mode 13.
      this.playSongs((SongInfo)null);
   }

   private void playSongs(SongInfo first) {
      Vector<SongInfo> songs = new Vector();
      Vector<DownloadTask> tasks = this.getTasks();
      int firstIndex = 0;

      // Walks tasks from the end, so songs come out in reverse list order and firstIndex is where
      // first lands; e.g. tasks A, B, C with files and first B give C, B, A and firstIndex 1.
      for(int i = tasks.size() - 1; i >= 0; --i) {
         DownloadTask task = (DownloadTask)tasks.elementAt(i);
         if(task.getState() == 40 && task instanceof DownloadTask_Song) {
            DownloadTask_Song songTask = (DownloadTask_Song)task;
            if(!songTask.isFileMissing(true)) {
               SongInfo curinfo = songTask.songInfo;
               if(first != null && curinfo.equals(first)) {
                  firstIndex = songs.size();
               }

               songs.add(curinfo);
            }
         }
      }

      SongInfo[] songArray;
      if(songs.size() > 0) {
         songArray = (SongInfo[])songs.toArray(new SongInfo[1]);
      } else if(first != null) {
         songArray = new SongInfo[]{first};
      } else {
         songArray = null;
      }

      if(songArray != null) {
         // Play mode 13 is set only when playing all; a failure is printed and playback goes
         // ahead.
         if(first == null) {
            try {
               QQMusicServiceUtils.sService.setPlayMode(13);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }

         QQMusicServiceUtils.playSongs(songArray, firstIndex, this.playListBundle);
      }
   }

   @Override
   protected void onTaskCompleted(DownloadTask task) {
      if(task != null && task instanceof DownloadTask_Song) {
         DownloadTask_Song songTask = (DownloadTask_Song)task;
         SongInfo song = songTask.songInfo;
         // Fills a DownloadLogInfo for StaticsManager: the song id goes in the speed field except
         // for song types 4 and 0, which log 0; the file path goes in the source tag and the
         // current time in the error code field, with sizes and cost time 0.
         DownloadLogInfo logInfo = new DownloadLogInfo();
         if(song.getSongType() != 4 && song.getSongType() != 0) {
            logInfo.setSpeed(song.getId());
         } else {
            logInfo.setSpeed(0L);
         }

         logInfo.setFileSize(0L);
         logInfo.setDownloadedSize(0L);
         logInfo.setSourceTag(song.getFilePath());
         logInfo.setCostTime(0L);
         logInfo.setErrorCode(System.currentTimeMillis());
         StaticsManager.getInstance().addLogInfo(logInfo);
      }

   }
}
