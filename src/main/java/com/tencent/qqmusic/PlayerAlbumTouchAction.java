/*
 * Reacts to touches on the player's album view. isTouchConsumed lets the touch pass while lyrics
 * are expanded. Otherwise it hides the volume panel if it is showing, or shows it when a volume
 * view exists. onIconTouched queues the current song for download and reports the outcome in a
 * toast.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.widget.Toast;

import com.tencent.qqmusic.ui.AlbumView.AlbumTouchAction;
import com.tencent.qqmusic.ui.PopVolume;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.volume.VolumeController;

class PlayerAlbumTouchAction implements AlbumTouchAction {
    final PlayerActivity activity;

    PlayerAlbumTouchAction(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public boolean isTouchConsumed() {
        boolean flag;
        // mLyricExpand is static and shared by every player instance; when it is set, false tells
        // the album view the touch is not consumed here.
        if (PlayerActivity.mLyricExpand) {
            flag = false;
        } else {
            if (VolumeController.getVolumeController().isVolumePanelShowing())
                VolumeController.getVolumeController().hideVolumePanel();
            else if (activity.volumeView != null) {
                // volumePopup is reset on every show, so a PopVolume is passed only when the
                // controller asks for one.
                activity.volumePopup = null;
                if (VolumeController.getVolumeController().usePopVolume())
                    activity.volumePopup = new PopVolume();
                VolumeController.getVolumeController().showVolumePanel(activity, activity.volumeView,
                        activity.volumePopup);
            }
            // true is returned even when neither branch acts, as when the panel is hidden and
            // volumeView is null.
            flag = true;
        }
        return flag;
    }

    @Override
    public boolean onIconTouched() {
        // The album download flag is cleared on every icon touch, before the service is checked.
        AlbumManager.getInstance().setDownloadFlag(false);
        if (activity.playerService != null) {
            SongInfo songinfo;
            try {
                songinfo = activity.playerService.getCurrentSong();
            } catch (RemoteException exception) {
                MusicLog.e("QQPlayerActivity", exception);
                // A failed remote call is logged and treated as no current song, so nothing is
                // queued.
                songinfo = null;
            }
            // Song type 0 is skipped, and any other type is passed to addSong with true.
            if (songinfo != null && songinfo.getSongType() != 0) {
                int i = DownloadManager_Songs.getInstance().addSong(songinfo, true);
                // Only addSong results 1 and 2 show a toast. Result 1 wraps the song name in quote
                // characters and appends a resource string, while 2 shows a fixed resource string.
                if (i == 1 || i == 2) {
                    Toast toast = Toast.makeText(activity, "", 2000);
                    toast.setGravity(0, 0, 0);
                    if (i == 1)
                        toast.setText((new StringBuilder()).append("\u300A").append(songinfo.getSongName())
                                .append("\u300B").append(activity.getString(0x7f0c0028)).toString());
                    else
                        toast.setText(0x7f0c0027);
                    toast.show();
                }
            }
        }
        // Always returns true, so the touch counts as handled even with no service bound.
        return true;
    }
}
