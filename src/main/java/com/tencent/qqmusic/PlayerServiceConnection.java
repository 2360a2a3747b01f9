/*
 * Finishes setting up the player once its service binds. It stores the service on the activity and
 * publishes it as the shared QQMusicServiceUtils.sService when none is set. A file passed in the
 * launch intent is resolved into a SongInfo, and playback starts from it. The play-state bar and
 * play button are updated only when the service reports a position, playback or a current song.
 */
package com.tencent.qqmusic;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import android.view.View;
import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class PlayerServiceConnection implements ServiceConnection {
    final PlayerActivity activity;

    PlayerServiceConnection(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.playerService = IQQPlayerService.Stub.asInterface(ibinder);
        // An existing shared service is kept, so only the first connection fills the static field.
        if (QQMusicServiceUtils.sService == null)
            QQMusicServiceUtils.sService = activity.playerService;
        try {
            // The playing background is set only while playback is running; otherwise the button
            // keeps its current look.
            if (activity.playerService != null && activity.playerService.isPlaying() && activity.playButton != null)
                activity.playButton.setBackgroundResource(0x7f020021);
        }
        catch (Exception remoteexception) {
            remoteexception.printStackTrace();
        }
        // A file opened through the intent is scanned into the media store when it is not known yet
        SongInfo songinfo = null;
        // Without intent data songinfo stays null, and startPlaybackFromIntent receives null.
        if (activity.getIntent().getData() != null) {
            String s = activity.getIntent().getData().getPath();
            songinfo = MediaScanner.getSongFromMediaStore(activity.context, s);
            // A lookup miss triggers one scan of the file with its MIME type and one more lookup;
            // a second miss shows an error toast, and the song is not added.
            if (songinfo == null) {
                String s1 = MediaScanner.getMimeType(s);
                MediaScanner.scanSingleFile(activity.context, s, s1);
                songinfo = MediaScanner.getSongFromMediaStore(activity.context, s);
            }
            if (songinfo == null)
                activity.showToast(activity, 0x7f0c0025);
            else
                LocalMusicManager.getInstance().addLocalSong(songinfo);
        }
        // The mode button is drawn with false after the service is stored and before playback
        // starts.
        activity.updatePlayModeButton(activity.shuffleButton, false);
        activity.startPlaybackFromIntent(songinfo);
        try {
            if (activity.playerService.getCurPos() >= 0 || activity.playerService.isPlaying()
                    || activity.playerService.getCurrentSong() != null) {
                // A negative position hides the bar but the play button is still updated.
                if (activity.playerService.getCurPos() < 0)
                    activity.playStateBar.setVisibility(View.INVISIBLE);
                else
                    activity.playStateBar.setVisibility(View.VISIBLE);
                activity.updatePlayButton();
            }
        }
        catch (RemoteException remoteexception1) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
    }
}
