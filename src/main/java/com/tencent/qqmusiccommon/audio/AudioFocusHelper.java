/*
 * Pauses and resumes the player service as Android audio focus is lost and regained. A loss pauses
 * only when something is playing and records it in pausedByFocus. A later gain resumes only when
 * that flag is set and playback is stopped, so a pause the user made is not undone.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.RemoteException;

public class AudioFocusHelper
  implements AudioManager.OnAudioFocusChangeListener
{
  private AudioManager audioManager;
  private IQQPlayerService playerService;
  private boolean pausedByFocus;

  public AudioFocusHelper(Context context, IQQPlayerService playerService)
  {
    this.audioManager = ((AudioManager)context.getSystemService("audio"));
    this.playerService = playerService;
  }

  public boolean requestFocus()
  {
    // Asks for focus on stream 3 (STREAM_MUSIC) with gain 1 (AUDIOFOCUS_GAIN); true only when the
    // result is 1, AUDIOFOCUS_REQUEST_GRANTED.
    return 1 == this.audioManager.requestAudioFocus(this, 3, 1);
  }

  public boolean abandonFocus()
  {
    return 1 == this.audioManager.abandonAudioFocus(this);
  }

  @Override
  public void onAudioFocusChange(int focusChange)
  {
    switch (focusChange)
    {
    default:
      return;
    // -1, -2 and -3 are the permanent, transient and duckable transient losses; all three pause.
    case -1:
    case -2:
    case -3:
      try
      {
        // the service calls used here declare no RemoteException; this keeps the handler valid
        if (false)
          throw (RemoteException)null;
        if (this.playerService.isPlaying())
        {
          this.pausedByFocus = true;
          this.playerService.pause();
        }
        return;
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        return;
      }
    // 1 is AUDIOFOCUS_GAIN; it leaves the switch and runs the resume check below.
    case 1:
    }
    if (this.playerService != null)
      try
      {
        if (false)
          throw (RemoteException)null;
        if ((!this.playerService.isPlaying()) && (this.pausedByFocus))
        {
          this.pausedByFocus = false;
          this.playerService.resume();
          return;
        }
      }
      catch (RemoteException e)
      {
        e.printStackTrace();
        return;
      }
  }
}
