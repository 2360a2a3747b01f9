/*
 * A download task for one song that keeps a SongInfo in step with the task's save path and file
 * name, and reports progress, state changes, completion and finishing to the DownloadManager_Songs
 * singleton. The first constructor builds a new task from a song; the second rebuilds one from
 * stored columns, recreating the SongInfo from type and id plus its fields. Equality and the task
 * key both come from the song, so tasks for equal songs count as the same.
 */
package com.tencent.qqmusiccommon.downloadsongs;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import android.os.Parcelable;

public class DownloadTask_Song extends DownloadTask {
   public final SongInfo songInfo;
   public boolean reported = false;

   public DownloadTask_Song(SongInfo song) {
      // On Wi-Fi the song's album id, otherwise its singer name, feeds both the download file name
      // and the next base-class argument.
      super(0, Setting.getSetting().getSongPath(), Util.getDownloadSongName(song, DownloadManager_Songs.getInstance().isOnWifi()?song.getAlbumId():song.getSingerName()), DownloadManager_Songs.getInstance().isOnWifi()?song.getAlbumId():song.getSingerName(), song.getSize());
      this.songInfo = song;
   }

   /**
    * Columns map to SongInfo by position, not name: tempDir becomes the album name, artName the
    * singer name, artUrl the album id and artSize the quality.
    */
   public DownloadTask_Song(String savePath, String fileName, String url, int state, int percent, long size, long songId, String title, String artist, String album, int songType, String remark, String tempDir, String artName, String artUrl, int artSize) {
      super(0, savePath, fileName, url, state, percent, size);
      this.songInfo = new SongInfo(songType, songId);
      this.songInfo.setTitle(title);
      this.songInfo.setArtist(artist);
      this.songInfo.setAlbum(album);
      this.songInfo.setRemark(remark);
      this.songInfo.setFilePath(this.savePath + this.getFileName());
      this.songInfo.setAlbumName(tempDir);
      this.songInfo.setSingerName(artName);
      this.songInfo.setAlbumId(artUrl);
      this.songInfo.setQuality(artSize);
   }

   @Override
   protected void onDownloadComplete() {
      super.onDownloadComplete();
      // The file path is rebuilt after the base step in case the name changed; then the song joins
      // local music and the player's list.
      this.songInfo.setFilePath(this.savePath + this.getFileName());
      LocalMusicManager.getInstance().addLocalSong(this.songInfo);
      DownloadManager_Songs.getInstance().notifySongInserted((Parcelable)this.songInfo);
   }

   @Override
   public String getTaskKey() {
      return this.songInfo.getSongName();
   }

   @Override
   public StringBuffer getRequestParams() {
      StringBuffer sb = new StringBuffer("");
      if(!DownloadManager_Songs.getInstance().isOnWifi()) {
         // Off Wi-Fi, uid, dir (the song's remark) and f=2 parameters are added; on Wi-Fi the
         // buffer stays empty.
         sb.append("?uid=").append(SessionManager.getInstance().session.getUserId()).append("&dir=").append(this.songInfo.getRemark()).append("&f=2");
      }

      return sb;
   }

   @Override
   public boolean equals(Object o) {
      // Song tasks compare by songInfo, other objects by the base equals, and null is never equal.
      return o != null?(o instanceof DownloadTask_Song?this.songInfo.equals(((DownloadTask_Song)o).songInfo):super.equals(o)):false;
   }

   @Override
   protected String getDefaultPath() {
      return Setting.getSetting().getSongPath();
   }

   @Override
   protected void notifyProgress() {
      if(DownloadManager_Songs.getInstance() != null) {
         // Progress is forwarded to the manager's update.
         DownloadManager_Songs.getInstance().update();
      }

   }

   @Override
   protected boolean needsReferer() {
      // A referer is asked for only on Wi-Fi.
      return DownloadManager_Songs.getInstance() != null?DownloadManager_Songs.getInstance().isOnWifi():false;
   }

   @Override
   protected void onCompleted(DownloadTask task, boolean cancel) {
      // Hands the finished or cancelled task to the manager's finishTask with the cancel flag.
      DownloadManager_Songs.getInstance().finishTask(task, cancel);
   }

   @Override
   protected void onStateChanged() {
      // Any state change is reported to the manager, which saves the task's state.
      DownloadManager_Songs.getInstance().notifyTaskChanged(this);
   }

   @Override
   protected void onNameChanged() {
      // Keeps the song's file path matching the renamed file.
      this.songInfo.setFilePath(this.savePath + this.getFileName());
   }
}
