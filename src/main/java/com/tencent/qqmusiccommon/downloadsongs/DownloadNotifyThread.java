/*
 * Background loop owned by DownloadManager_Songs that runs until AppConfig.mExiting is set. Each
 * pass forwards a pending repaint through onUpdate, rewrites the downloading notification from the
 * first downloading task's progress, cancels the 70002 notification and sleeps. Every step logs
 * its own exceptions so one failure doesn't end the loop; the manager's fields are read and
 * written without locking.
 */
package com.tencent.qqmusiccommon.downloadsongs;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.download.DownloadTask;

import java.util.Vector;

// Refreshes the downloading notification once a second while the app runs.
class DownloadNotifyThread extends Thread {
   final DownloadManager_Songs manager;

   DownloadNotifyThread(DownloadManager_Songs manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      while(!AppConfig.mExiting) {
         if(this.manager.repaintPending) {
            this.manager.onUpdate();
         }

         try {
            Vector tasks = this.manager.getDownloadingTasks();
            String percentText;
            // Updates only when a notification with a content view exists and a task is
            // downloading; progress 42 seen twice is posted once.
            if(this.manager.downloadingNotification != null && this.manager.downloadingNotification.contentView != null && tasks.size() > 0) {
               int progress = ((DownloadTask)tasks.elementAt(0)).getProgress();
               percentText = ((DownloadTask)tasks.elementAt(0)).getPercentText();
               if(this.manager.lastProgress != progress) {
                  this.manager.lastProgress = progress;
                  this.manager.notificationTemplate.setNotificationText(this.manager.downloadingNotification, this.manager.lastProgress, percentText);
                  this.manager.notificationManager.notify(70001, this.manager.downloadingNotification);
               }
            }
         } catch (Exception ex) {
            MusicLog.e("@dl:", ex);
         }

         try {
            // Cancelled on every pass, so a 70002 notification from onTaskStateChanged stays up
            // about a second at most.
            this.manager.notificationManager.cancel(70002);
         } catch (Exception ex) {
            MusicLog.e("@dl:", ex);
         }

         try {
            sleep(1000L);
         } catch (Exception ex) {
            MusicLog.e("@dl:", ex);
         }
      }

   }
}
