/*
 * Receives download callbacks for one OnLinePlayer and writes their results into that player's
 * fields. onDownloading records byte counts, and handleState reads downloadedBytes so it changes
 * playState only before any data arrives. onFinish records success, and onUnFinish turns a failed
 * download of the player's current task into a code 7 notification.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Bundle;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.upload.AudioUserStatistics;

class OnLinePlayerSplitListener extends ISplitCallbackListener.Stub
{
  final OnLinePlayer player;

  OnLinePlayerSplitListener(OnLinePlayer player)
  {
    this.player = player;
  }

  @Override
  public void handleState(int state)
  {
    // Acts only while no bytes have arrived and playState is neither 1 nor 2; after that these
    // states are ignored.
    if ((this.player.downloadedBytes <= 0L) && (this.player.playState != 2) && (this.player.playState != 1))
    {
      switch (state)
      {
      case 11:
        this.player.playState = 4;
        AudioUserStatistics.getInstance().onSongPaused(this.player.songInfo);
        break;
      case 12:
      case 13:
        this.player.playState = 5;
        AudioUserStatistics.getInstance().onSongPaused(this.player.songInfo);
        break;
      default:
        break;
      }
    }
  }

  @Override
  public void onDownloading(Bundle extras, long downloadedBytes, long totalBytes)
  {
    this.player.downloadedBytes = downloadedBytes;
    this.player.totalBytes = totalBytes;
  }

  @Override
  public void onFinish(int resultCode, Bundle extras)
  {
    // Any nonzero code stores false, so an earlier true does not survive a failed download.
    if (resultCode == 0)
      this.player.downloadFinished = true;
    else
      this.player.downloadFinished = false;
  }

  @Override
  public void onUnFinish(int errorCode, Bundle extras)
  {
    MusicLog.i("OnLinePlayer", "onUnFinish");
    try
    {
      // Callbacks whose index extra differs from taskId, such as ones from an older task, are
      // dropped.
      if ((extras != null) && (extras.getInt("index") == this.player.taskId) && (this.player.context != null))
      {
        String message;
        switch (errorCode)
        {
        case -6:
          message = Resource.getString(2131492902);
          break;
        // Code -5 sends nothing.
        case -5:
          return;
        case -1:
          message = Resource.getString(2131492914);
          break;
        default:
          // For other codes the message depends on whether the song type is 4; without a song
          // nothing is sent.
          if (this.player.songInfo == null)
            return;
          message = this.player.songInfo.getSongType() == 4 ? Resource.getString(2131492915) : Resource.getString(2131492913);
          break;
        }
        this.player.notifyListener(7, message);
      }
    }
    catch (Exception e)
    {
      MusicLog.e("OnLinePlayer", e);
    }
  }
}
