package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qqmusiccommon.audio.OnLinePlayer;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.downloadsongs.SlowFileHost;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.AccountHandlers;
import musicserver.Catalogue;
import musicserver.MusicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The signed-in user's favourite folders and their songs, kept in step with the server. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteMusicActivityTest {
    private static final long UIN = 10001;

    /** Nothing a test plays or downloads outlives it, as when the app exits. */
    @After
    public void stopTransfers() throws Exception {
        PlayerFixture.stopPlayingAndPendingRequests();
        DownloadManager_Songs.getInstance().clear();
    }

    /** Taps a folder of the list; its songs are fetched first when they are not here yet. */
    static FavoriteSongActivity open(FavoriteMusicActivity list, int position) throws Exception {
        assertTrue(AppHost.settle(() -> list.listView.getChildAt(position) != null, 5000));
        list.listView.performItemClick(list.listView.getChildAt(position), position, position);
        FavoriteSongActivity songs = AppHost.settleOn(FavoriteSongActivity.class, 10000);
        assertTrue(AppHost.settle(() -> songs.cursor != null, 5000));
        return songs;
    }

    static FavoriteMusicActivity back(FavoriteSongActivity songs) throws Exception {
        songs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        FavoriteMusicActivity list = AppHost.settleOn(FavoriteMusicActivity.class, 5000);
        assertTrue(AppHost.settle(() -> list.listView.getChildCount() > 0, 5000));
        return list;
    }

    /** The context menu of a list row, as Android builds it for a view registered for one. */
    static ContextMenu contextMenu(ModelMusicList screen, int position) throws Exception {
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(screen);
        screen.onCreateContextMenu(menu, screen.listView,
                new AdapterView.AdapterContextMenuInfo(screen.listView.getChildAt(position), position, position));
        return menu;
    }

    static void select(ModelMusicList screen, ContextMenu menu, int item) {
        MenuItem menuItem = menu.findItem(item);
        assertNotNull("menu item " + item, menuItem);
        screen.onContextItemSelected(menuItem);
    }

    /** The titles the server holds for a folder, in the list's order (by name). */
    static List<String> titles(long folderId) {
        List<String> titles = new ArrayList<>();
        for (long id : AccountHandlers.songs(UIN, folderId)) {
            titles.add(Catalogue.song(id).title);
        }
        titles.sort(null);
        return titles;
    }

    static List<String> shown(FavoriteSongActivity songs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < songs.cursor.getCount(); i++) {
            songs.cursor.moveToPosition(i);
            out.add(songs.cursor.getString(songs.cursor.getColumnIndex("name")));
        }
        return out;
    }

    /** Job 2: the folders from the server, open one, play all, download all (refresh: below). */
    @Test
    public void foldersOpenPlayAndDownloadAll() throws Exception {
        FavoriteMusicActivity list = LoginQQActivityTest.signIn(UIN);
        Map<Long, String> folders = AccountHandlers.folders(UIN);
        assertTrue(AppHost.settle(() -> list.listView.getChildCount() == folders.size(), 5000));
        long second = new ArrayList<>(folders.keySet()).get(1);
        String unit = list.getString(R.string.favor_message_song_unit);
        assertTrue(AppHost.texts(list).contains(AccountHandlers.songs(UIN, second).size() + unit));

        FavoriteSongActivity songs = open(list, 1);
        assertEquals(titles(second), shown(songs));
        FavoriteSongActivity turned = (FavoriteSongActivity) AppHost.recreate(songs);
        assertTrue(AppHost.settle(() -> turned.cursor != null, 5000));
        assertEquals(titles(second), shown(turned));
        FavoriteMusicActivity again = back(turned);

        select(again, contextMenu(again, 1), 1);
        assertTrue(AppHost.settle(() -> queue() != null && queue().length == titles(second).size(), 5000));
        assertEquals(second, QQMusicServiceUtils.sService.getPlayListFlagKey().getLong("KeyFavorFolderId"));

        select(again, contextMenu(again, 1), 4);
        assertTrue(AppHost.settle(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().endsWith(again.getString(R.string.folder_download_msg)), 5000));
        for (long id : AccountHandlers.songs(UIN, second)) {
            assertNotNull(SlowFileHost.task(new SongInfo(2, id)));
        }
    }

    static SongInfo[] queue() {
        try {
            return QQMusicServiceUtils.sService.getList();
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Job 3: a folder's songs with the total; a tap plays from there (without the card it only
     * tells so); the menu acts on its own row.
     */
    @Test
    public void folderSongsPlayAndTheirMenu() throws Exception {
        FavoriteSongActivity songs = open(LoginQQActivityTest.signIn(UIN), 0);
        long first = AccountHandlers.folders(UIN).keySet().iterator().next();
        List<String> titles = titles(first);
        ListView listView = songs.listView;
        assertEquals(List.of("总计:" + titles.size() + "首歌曲"),
                AppHost.texts(listView.getAdapter().getView(listView.getCount() - 1, null, listView)));

        listView.performItemClick(listView.getChildAt(2), 2, 2);
        assertTrue(AppHost.settle(() -> titles.get(2).equals(PlayerFixture.current()), 5000));
        // Without the storage card a tap only tells so.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        assertEquals(songs.getString(R.string.toast_no_sd_card), ShadowToast.getTextOfLatestToast());
        assertEquals(titles.get(2), PlayerFixture.current());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // The menu of row 1 while the list has moved its cursor elsewhere.
        ContextMenu menu = contextMenu(songs, 1);
        songs.cursor.moveToLast();
        select(songs, menu, 4);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(titles.get(1)));

        select(songs, contextMenu(songs, 3), 15);
        QQFriendShowActivity friends = AppHost.settleOn(QQFriendShowActivity.class, 5000);
        assertNotNull(friends);
        assertEquals(titles.get(3), friends.songInfo.getSongName());
    }

    /**
     * Job 4: on Wi-Fi with favorAutoSave on (its default), a favourite song played online to the
     * end of its download is kept as a local file once the player moves on.
     */
    @Test
    public void playedFavouriteSongIsKeptOnWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        FavoriteSongActivity songs = open(LoginQQActivityTest.signIn(UIN), 0);
        long first = AccountHandlers.folders(UIN).keySet().iterator().next();
        String title = titles(first).get(0);
        songs.listView.performItemClick(songs.listView.getChildAt(0), 0, 0);
        assertTrue(AppHost.settle(() -> title.equals(PlayerFixture.current()) && streamed(), 10000));
        songs.listView.performItemClick(songs.listView.getChildAt(1), 1, 1);
        SongInfo kept = (SongInfo) songs.favorManager.getCurrentFolderSongs(songs).get(0);
        assertTrue(AppHost.settle(() -> new File(kept.getFilePathEnsured()).isFile(), 5000));
    }

    /** The online player has the whole song (its download has finished). */
    static boolean streamed() {
        Object audio = ReflectionHelpers.getField(AppHost.service(QQPlayerService.class), "player");
        Object player = audio == null ? null : ReflectionHelpers.getField(audio, "player");
        return player instanceof OnLinePlayer && (Boolean) ReflectionHelpers.getField(player, "downloadFinished");
    }

    /**
     * The folder sync merges what changed on the server since the client's versions: songs added
     * and removed, a folder renamed, one deleted, one new; an unchanged folder keeps its songs.
     * It is asked for by 刷新歌曲 on a folder's songs, which reopens the folder list.
     */
    @Test
    public void refreshMergesServerChanges() throws Exception {
        FavoriteMusicActivity list = LoginQQActivityTest.signIn(UIN);
        Map<Long, String> names = AccountHandlers.folders(UIN);
        List<Long> ids = new ArrayList<>(names.keySet());
        list = back(open(list, 0));
        FavoriteSongActivity songs = open(list, 1);

        long first = ids.get(0);
        List<Long> had = AccountHandlers.songs(UIN, first);
        AccountHandlers.removeSong(UIN, first, had.get(0));
        long newSong = 0;
        for (Catalogue.Song s : Catalogue.songs()) {
            if (!had.contains(s.id)) {
                newSong = s.id;
            }
        }
        AccountHandlers.addSong(UIN, first, newSong);
        AccountHandlers.renameFolder(UIN, ids.get(1), "改名的歌单");
        AccountHandlers.deleteFolder(UIN, ids.get(2));
        long made = AccountHandlers.addFolder(UIN, "路上听");
        AccountHandlers.addSong(UIN, made, 1001);

        // 刷新歌曲 on the songs screen: a new folder list that asks the server at its start.
        songs.onOptionsItemSelected(new RoboMenuItem(113));
        FavoriteMusicActivity refreshed = AppHost.settleOn(FavoriteMusicActivity.class, 5000);
        assertTrue(AppHost.settle(() -> AppHost.texts(refreshed).contains("路上听"), 5000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = AppHost.texts(refreshed);
        assertTrue(texts.contains("改名的歌单"));
        assertFalse(texts.contains(names.get(ids.get(1))));
        assertFalse(texts.contains(names.get(ids.get(2))));
        assertEquals(3, refreshed.listView.getChildCount());

        FavoriteSongActivity merged = open(refreshed, 0);
        assertEquals(titles(first), shown(merged));
        FavoriteSongActivity renamed = open(back(merged), 1);
        assertEquals(titles(ids.get(1)), shown(renamed));
        FavoriteSongActivity fresh = open(back(renamed), 2);
        assertEquals(List.of(Catalogue.song(1001).title), shown(fresh));
    }

    /**
     * "Download all" queues at most up to the 500 tasks the queue holds: a folder that just fits
     * gives no "limit reached" notice, one that finds the queue full does.
     */
    @Test
    public void downloadAllStopsAtTheQueueLimit() throws Exception {
        FavoriteMusicActivity list = LoginQQActivityTest.signIn(UIN);
        long first = AccountHandlers.folders(UIN).keySet().iterator().next();
        int size = AccountHandlers.songs(UIN, first).size();
        list = back(open(list, 0));
        DownloadManager_Songs downloads = DownloadManager_Songs.getInstance();
        for (int i = downloads.getTaskCount(); i < 500 - size; i++) {
            SongInfo other = new SongInfo(2, 90000 + i);
            other.setAlbumId(MusicServer.base() + "/files/other" + i + ".mp3");
            other.setSingerName(other.getAlbumId());
            downloads.add(new DownloadTask_Song(other), false);
        }
        String limit = list.getString(R.string.context_menu_fav_reach_limit_msg);
        int before = ShadowToast.shownToastCount();
        FavoriteMusicActivity fits = list;
        select(fits, contextMenu(fits, 0), 4);
        assertTrue(AppHost.settle(() -> ShadowToast.shownToastCount() > before, 5000));
        assertEquals(500, downloads.getTaskCount());
        assertFalse(limit.equals(ShadowToast.getTextOfLatestToast()));

        FavoriteMusicActivity full = back(open(fits, 1));
        select(full, contextMenu(full, 1), 4);
        assertTrue(AppHost.settle(() -> limit.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(500, downloads.getTaskCount());
    }
}
