/*
 * Handles player events on this Handler's looper thread. Code 2 reports a playback error with a
 * toast. Play list types 4 and 5 then stop and report completion, while every other type, type 1
 * included, ends in requestSkip(false), and type 1 first marks the current song as missing. Codes
 * 7, 9 and 10 show the String in msg.obj, and exceptions are logged and dropped.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class PlayerEventHandler extends Handler
{
  final QQPlayerService service;

  PlayerEventHandler(QQPlayerService service)
  {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      case 2:
        MusicLog.e("QQPlayerService", "playing error");
        this.service.showToast(Resource.getString(2131492900));
        if (this.service.getPlayListType() == 1)
        {
          SongInfo song = this.service.getCurrentSong();
          // Marks the song with -1 only once; an already marked song skips the database update and
          // the notification.
          if ((song != null) && (song.getErrorCode() != -1))
          {
            song.setErrorCode(-1);
            LocalMusicManager.getInstance().updateSong(song);
            this.service.notifyStateChanged(QQPlayerService.FILE_NOTEXIST_ERR_CHANGED);
          }
          // With 5 songs or fewer, playback stops and completion is announced, yet control still
          // falls through to requestSkip below.
          if (this.service.getListSize() <= 5)
          {
            this.service.stopPlayer();
            this.service.notifyStateChanged(QQPlayerService.PLAYBACK_COMPLETE);
          }
        }
        else if ((this.service.getPlayListType() == 4) || (this.service.getPlayListType() == 5))
        {
          this.service.stopPlayer();
          this.service.notifyStateChanged(QQPlayerService.PLAYBACK_COMPLETE);
          break;
        }
        this.service.requestSkip(false);
        break;
      case 7:
        this.service.showToast((String)msg.obj);
        break;
      case 9:
        if (msg.obj != null)
          this.service.showStatusMessage((String)msg.obj);
        break;
      case 10:
        if (msg.obj != null)
          this.service.showToastMessage((String)msg.obj, true);
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      MusicLog.e("QQPlayerService", e);
    }
  }
}
