package com.tencent.qqmusic;

import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.conn.ConnectionServiceHelper;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.Catalogue;

import java.io.File;

/**
 * The player tests' songs and the app's start (past guide and disclaimer): catalogue songs of the
 * stand-in as MP3 files on external storage, added to the local library through the app's own
 * LocalMusicManager and shown in the local screen's list of all songs, or the online screen's
 * recommended page of songs the stand-in streams.
 */
public final class PlayerFixture {
    private PlayerFixture() {
    }

    /** Starts the app, adds these catalogue songs as local files and opens the list of all songs. */
    public static LocalMusicActivity localList(long... ids) throws Exception {
        AppHost.laterStart(0, 0, false);
        OnLineMusicActivity online = AppHost.settleOn(OnLineMusicActivity.class, 10000);
        for (long id : ids) {
            Catalogue.Song song = Catalogue.song(id);
            File file = AppHost.putSong("Music", id);
            SongInfo info = new SongInfo(SongInfo.SONGTYPE_LOCAL, 0);
            info.setTitle(song.title);
            info.setArtist(song.singer.name);
            info.setAlbum(song.album.name);
            info.setFilePath(file.getPath());
            LocalMusicManager.getInstance().addLocalSong(info);
        }
        online.findViewById(R.id.btn_local).performClick();
        LocalMusicActivity local = AppHost.settleOn(LocalMusicActivity.class, 10000);
        ListView list = local.findViewById(R.id.musicList);
        AppHost.settle(() -> list.getChildCount() >= 2, 10000);
        tap(local, 1);
        AppHost.settle(() -> list.getCount() == ids.length && list.getChildCount() == ids.length, 10000);
        return local;
    }

    /** Starts the app on the online screen's recommended page and returns it once its rows show. */
    public static OnLineMusicActivity onlineList() throws Exception {
        AppHost.laterStart(4, 0, true);
        OnLineMusicActivity online = AppHost.settleOn(OnLineMusicActivity.class, 10000);
        AppHost.settle(() -> songRow(online, 0) >= 0, 10000);
        return online;
    }

    /** The list position of the n-th song row (from 0) of the online screen, or -1. */
    public static int songRow(OnLineMusicActivity online, int n) {
        for (int i = 0; i < online.listAdapter.getCount(); i++) {
            if (online.listAdapter.getItemViewType(i) == 1 && n-- == 0) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a row of a screen's song list. */
    public static void tap(ModelActivity screen, int row) {
        ListView list = screen.findViewById(R.id.musicList);
        int child = row - list.getFirstVisiblePosition();
        View view = child >= 0 && child < list.getChildCount() ? list.getChildAt(child)
                : list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, list.getItemIdAtPosition(row));
    }

    public static IQQPlayerService player() {
        return QQMusicServiceUtils.sService;
    }

    /** Lets the app run until the player is in this state (0 playing, 1 paused, 2 stopped). */
    public static boolean until(int state) throws Exception {
        return AppHost.settle(() -> player().getPlayState() == state, 10000);
    }

    /** Stops the player, so no player thread of a test outlives it. */
    public static void stopPlayer() {
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        if (service != null) {
            service.stopPlayer();
        }
    }

    /** Ends what a test left running (a song streaming, requests queued) before the next test's start. */
    public static void stopPlayingAndPendingRequests() throws RemoteException {
        if (player() != null) {
            player().stop();
        }
        ConnectionServiceHelper.getInstance().cancelAll();
    }

    /** Lets the app run for this long on its main looper's clock (volume fades, skip debounce). */
    public static void rest(long ms) throws Exception {
        long end = SystemClock.uptimeMillis() + ms;
        AppHost.settle(() -> SystemClock.uptimeMillis() >= end, 20 * ms);
    }

    /** The player's current song, or null (also while the app has not bound the player). */
    public static SongInfo currentSong() {
        try {
            return player() == null ? null : player().getCurrentSong();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name of the player's current song, or null. */
    public static String current() {
        SongInfo song = currentSong();
        return song == null ? null : song.getSongName();
    }
}
