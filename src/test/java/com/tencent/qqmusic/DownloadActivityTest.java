package com.tencent.qqmusic;

import static com.tencent.qqmusiccommon.downloadsongs.SlowFileHost.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.downloadsongs.SlowFileHost;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import musicserver.Catalogue;
import musicserver.MusicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Song downloads from the app's start: queueing from the online screen, the download screen, the
 * library's downloads, the notifications, the like button and failing downloads; each with a song
 * the server has no file for, or a full disk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadActivityTest.PostedNotifications.class)
public class DownloadActivityTest {

    /** Keeps each notification as it is posted (the app takes the last ones down within a second). */
    @Implements(NotificationManager.class)
    public static class PostedNotifications extends ShadowNotificationManager {
        static final List<Object[]> posted = new CopyOnWriteArrayList<Object[]>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            posted.add(new Object[] {id, notification});
            super.notify(tag, id, notification);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PostedNotifications.posted.clear();
    }

    @After
    public void stopHost() {
        SlowFileHost.stop();
    }

    private static <T extends Activity> T start(int savedScreen, Class<T> type) throws Exception {
        AppHost.laterStart(savedScreen, 0, false);
        T screen = AppHost.settleOn(type, 10000);
        assertNotNull(screen);
        return screen;
    }

    /** Settles until no task is waiting or running. */
    private static boolean allEnded() throws Exception {
        return AppHost.settle(() -> {
            for (Object task : DownloadManager_Songs.getInstance().getTasks()) {
                int state = ((DownloadTask) task).getState();
                if (state != DownloadTask.STATE_FINISH && state != DownloadTask.STATE_ERROR) {
                    return false;
                }
            }
            return true;
        }, 15000);
    }

    private static File file(DownloadTask task) {
        return new File(task.savePath + task.getFileName());
    }

    private static View row(ListView list, int position) throws Exception {
        AppHost.settle(() -> false, 100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position) throws Exception {
        list.performItemClick(row(list, position), position, position);
    }

    /** Long-presses a row; returns the context menu shown. */
    private static AlertDialog contextMenu(ListView list, int position) throws Exception {
        assertTrue(row(list, position).performLongClick());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the positive button of the dialog on top. */
    private static void pressOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(() -> false, 100);
    }

    private static List<Integer> itemIds(AlertDialog menu) {
        List<Integer> ids = new ArrayList<Integer>();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            ids.add(((MenuItem) items.getItem(i)).getItemId());
        }
        return ids;
    }

    private static void choose(AlertDialog menu, int itemId) {
        menu.getListView().performItemClick(null, itemIds(menu).indexOf(itemId), 0);
    }

    private static List<Notification> posted(int id) {
        List<Notification> out = new ArrayList<Notification>();
        for (Object[] post : PostedNotifications.posted) {
            if ((Integer) post[0] == id) {
                out.add((Notification) post[1]);
            }
        }
        return out;
    }

    private Notification postedWithTicker(int id, int tickerId, SongInfo song) {
        for (Notification n : posted(id)) {
            if ((app.getString(tickerId) + "《" + song.getSongName() + "》").equals(String.valueOf(n.tickerText))) {
                return n;
            }
        }
        return null;
    }

    /** Job 1: a song's context menu on the online screen queues it; asked again, it is said so. */
    @Test
    public void songsQueuedFromTheOnlineScreenAreDownloaded() throws Exception {
        OnLineMusicActivity online = start(4, OnLineMusicActivity.class);
        SongInfo song = SlowFileHost.song(MusicServer.base(), 1001);
        SongInfo missing = SlowFileHost.song(MusicServer.base(), 1099);
        String queued = online.getString(R.string.popup_had_operate_download);
        for (SongInfo s : new SongInfo[] {song, missing}) {
            online.selectedItem = s; // as the song row's context menu leaves it
            online.onContextItemSelected(new RoboMenuItem(4));
            assertEquals("《" + s.getSongName() + "》" + queued, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(allEnded());
        assertEquals(DownloadTask.STATE_FINISH, task(song).getState());
        assertArrayEquals(SlowFileHost.file("/audio/1001.mp3"), Files.readAllBytes(file(task(song)).toPath()));
        assertEquals(DownloadTask.STATE_ERROR, task(missing).getState());

        online.selectedItem = song;
        online.onContextItemSelected(new RoboMenuItem(4));
        assertEquals("《" + song.getSongName() + "》" + queued, ShadowToast.getTextOfLatestToast());
        assertEquals(2, DownloadManager_Songs.getInstance().getTaskCount());
        assertEquals(DownloadTask.STATE_FINISH, task(song).getState());
    }

    /** Job 2: newest first with their state; a tap runs, pauses, resumes, retries or plays; "clear all". */
    @Test
    public void downloadScreenShowsTasksNewestFirstAndTapsActOnThem() throws Exception {
        String host = SlowFileHost.start(100);
        DownloadActivity screen = start(6, DownloadActivity.class);
        ListView list = screen.listView;
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        SongInfo song = SlowFileHost.song(host, 1002);
        SongInfo missing = SlowFileHost.song(host, 1099);
        DownloadManager_Songs dm = DownloadManager_Songs.getInstance();
        dm.addSong(song, false);
        dm.addSong(missing, false);
        DownloadTask_Song running = task(song);
        assertTrue(AppHost.settle(running::canPause, 5000));
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        assertEquals(Arrays.asList(missing.getSongName(), "等待缓存"), AppHost.texts(row(list, 0)));
        assertTrue(AppHost.texts(row(list, 1)).get(1).endsWith("缓存中,可点击暂停"));

        tap(list, 0); // the waiting song goes first; it fails, then the other goes on
        assertSame(task(missing), dm.getDownloadingTasks().get(0));
        assertTrue(running.isPaused());
        assertTrue(AppHost.settle(() -> task(missing).getState() == DownloadTask.STATE_ERROR && running.canPause(), 5000));

        tap(list, 1); // pauses it
        assertEquals(DownloadTask.STATE_STOP, running.getState());
        assertEquals(Arrays.asList(missing.getSongName(), "缓存失败,请点击重试"), AppHost.texts(row(list, 0)));
        assertEquals(Arrays.asList(song.getSongName(), "点击继续缓存"), AppHost.texts(row(list, 1)));
        tap(list, 1); // resumes it
        assertTrue(AppHost.settle(() -> running.getState() == DownloadTask.STATE_FINISH, 10000));
        assertArrayEquals(SlowFileHost.file("/audio/1002.mp3"), Files.readAllBytes(file(running).toPath()));

        int asked = SlowFileHost.requests.size();
        tap(list, 0); // tries the failed one again
        assertTrue(AppHost.settle(() -> SlowFileHost.requests.size() > asked
                && task(missing).getState() == DownloadTask.STATE_ERROR, 5000));
        tap(list, 1); // plays the finished one, in the downloads' play list
        assertTrue(AppHost.settle(() -> song.equals(PlayerFixture.currentSong()), 5000));
        assertEquals(3, QQMusicServiceUtils.sService.getPlayListFlagKey().getInt("playListType"));

        shadowOf(screen).clickMenuItem(108);
        pressOk();
        assertEquals(0, dm.getTaskCount());
        assertTrue(file(running).exists());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    /**
     * Job 2, the menus: a finished task's (add to a list, check the file, ringtone, delete) and an
     * unfinished one's (download again, cancel); a finished task whose file is gone offers a retry.
     */
    @Test
    public void taskMenusAndAFinishedTaskWhoseFileIsGone() throws Exception {
        DownloadActivity screen = start(6, DownloadActivity.class);
        ListView list = screen.listView;
        SongInfo song = SlowFileHost.song(MusicServer.base(), 1003);
        SongInfo missing = SlowFileHost.song(MusicServer.base(), 1099);
        DownloadManager_Songs dm = DownloadManager_Songs.getInstance();
        dm.addSong(song, false);
        dm.addSong(missing, false);
        assertTrue(allEnded());

        AlertDialog menu = contextMenu(list, 0);
        assertEquals(Arrays.asList(4, 6), itemIds(menu));
        assertEquals(screen.getString(R.string.context_menu_re_download), String.valueOf(
                ((MenuItem) menu.getListView().getAdapter().getItem(0)).getTitle()));
        menu = contextMenu(list, 1);
        assertEquals(Arrays.asList(15, 14, 7, 12, 8, 6), itemIds(menu));
        choose(menu, 7); // to the first local list offered, the like list
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        FolderInfo like = LocalDBAdapter.getLikeFolder();
        LocalDBAdapter db = new LocalDBAdapter(app);
        db.ensureDatabase();
        assertTrue(db.getFolderSongList(like.getUin(), like.getFolderId()).contains(song));
        choose(contextMenu(list, 1), 12); // the file is there and in the library
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains(song.getSongName()));
        choose(contextMenu(list, 1), 8);
        assertEquals(screen.getString(R.string.localsong_set_ringtone_success), ShadowToast.getTextOfLatestToast());

        File songFile = file(task(song));
        assertTrue(songFile.delete());
        tap(list, 1);
        AlertDialog gone = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.download_retry), gone.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        gone.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(AppHost.settle(() -> task(song).getState() == DownloadTask.STATE_FINISH, 5000));
        assertTrue(songFile.exists());

        choose(contextMenu(list, 0), 6); // the song, queued again, is the newest
        pressOk();
        assertFalse(songFile.exists());
        assertNull(task(song));
        choose(contextMenu(list, 0), 6);
        pressOk();
        assertEquals(0, dm.getTaskCount());
    }

    /** Job 3: the finished song joins the library's downloads, indexed with its tags; the player is told. */
    @Test
    public void finishedDownloadJoinsTheLibrarysDownloads() throws Exception {
        start(6, DownloadActivity.class);
        SongInfo song = SlowFileHost.song(MusicServer.base(), 1004);
        SongInfo missing = SlowFileHost.song(MusicServer.base(), 1099);
        DownloadManager_Songs.getInstance().addSong(song, false);
        DownloadManager_Songs.getInstance().addSong(missing, false);
        assertTrue(allEnded());
        String path = file(task(song)).getPath();

        LocalDBAdapter db = new LocalDBAdapter(app);
        db.ensureDatabase();
        FolderInfo downloads = db.getDownloadFolder();
        List<?> songs = db.getFolderSongList(downloads.getUin(), downloads.getFolderId());
        assertEquals(1, songs.size());
        SongInfo mine = (SongInfo) songs.get(0);
        assertEquals(song, mine);
        assertEquals(path, mine.getFilePath());

        Catalogue.Song tags = Catalogue.song(1004);
        Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"title", "artist", "album"}, "_data=?", new String[] {path}, null);
        assertTrue(row.moveToFirst());
        assertEquals(Arrays.asList(tags.title, tags.singer.name, tags.album.name),
                Arrays.asList(row.getString(0), row.getString(1), row.getString(2)));
        row.close();

        Intent inserted = null;
        boolean flagChanged = false;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (QQPlayerService.FILE_SONG_INSERT.equals(intent.getAction()) && intent.getIntExtra("playListType", 0) == 3) {
                inserted = intent;
            }
            flagChanged |= QQPlayerService.DOWN_LOAD_FLAG_CHANGE.equals(intent.getAction());
        }
        assertNotNull(inserted);
        assertEquals(song, inserted.getParcelableExtra("songinfo"));
        assertTrue(flagChanged);
    }

    /** Job 4: a running song's notification with its progress; one for each end; a tap opens the list. */
    @Test
    public void notificationsFollowEachDownloadAndOpenTheDownloadScreen() throws Exception {
        String host = SlowFileHost.start(250);
        start(4, OnLineMusicActivity.class);
        SongInfo song = SlowFileHost.song(host, 1005);
        SongInfo missing = SlowFileHost.song(host, 1099);
        DownloadManager_Songs.getInstance().addSong(song, false);
        DownloadManager_Songs.getInstance().addSong(missing, false);
        assertTrue(allEnded());

        Notification running = postedWithTicker(70001, R.string.download_status_bar_tip, song);
        assertNotNull(running);
        assertTrue(posted(70001).stream().filter(n -> n == running).count() > 1); // refreshed while it ran
        View shown = running.contentView.apply(app, null);
        assertTrue(((TextView) shown.findViewById(R.id.notify_progress_text)).getText().toString().matches("\\d+%"));
        assertTrue(((ProgressBar) shown.findViewById(R.id.notify_progress)).getProgress() > 0);

        Notification done = postedWithTicker(70002, R.string.download_success, song);
        assertNotNull(done);
        assertEquals(R.drawable.stat_sys_download_done, done.icon);
        assertEquals(app.getString(R.string.download_notify_text) + 1 + app.getString(R.string.download_notify_text_tail),
                String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Notification failed = postedWithTicker(70002, R.string.download_failed, missing);
        assertNotNull(failed);
        assertEquals(R.drawable.stat_sys_download_add, failed.icon);

        failed.contentIntent.send();
        assertNotNull(AppHost.settleOn(DownloadActivity.class, 5000));
    }

    /** Job 5: the heart on a library row and on a finished download toggles the song in the like list. */
    @Test
    public void heartTogglesTheSongInTheLikeListAndTheFirstLikeExplains() throws Exception {
        DownloadActivity screen = start(6, DownloadActivity.class);
        SongInfo song = SlowFileHost.song(MusicServer.base(), 1006);
        SongInfo missing = SlowFileHost.song(MusicServer.base(), 1099);
        DownloadManager_Songs.getInstance().addSong(song, false);
        DownloadManager_Songs.getInstance().addSong(missing, false);
        assertTrue(allEnded());
        LocalDBAdapter db = new LocalDBAdapter(app);
        db.ensureDatabase();
        FolderInfo like = LocalDBAdapter.getLikeFolder();

        back(screen); // to the library
        LocalMusicActivity local = AppHost.settleOn(LocalMusicActivity.class, 5000);
        tapRowWith(local.listView, "全部列表");
        View row = local.listView.getAdapter().getView(rowWith(local.listView, song.getSongName()), null, local.listView);
        row.findViewById(R.id.favo_button).performClick();
        assertTrue(db.getFolderSongList(like.getUin(), like.getFolderId()).contains(song));
        AppHost.settle(() -> false, 100);
        AlertDialog firstLike = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(firstLike.getWindow().getDecorView()).contains(screen.getString(R.string.local_dialog_title_first_like)));

        back(local);
        tapRowWith(local.listView, "下载列表");
        ListView list = AppHost.settleOn(DownloadActivity.class, 5000).listView;
        ImageView heart = (ImageView) row(list, 1).findViewById(R.id.download_add_img_btn);
        assertEquals(R.drawable.little_love_bar_3, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(db.getFolderSongList(like.getUin(), like.getFolderId()).contains(song));
        heart = (ImageView) row(list, 1).findViewById(R.id.download_add_img_btn);
        assertEquals(R.drawable.little_love_bar_1, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick(); // liked again: nothing more is asked
        assertTrue(db.getFolderSongList(like.getUin(), like.getFolderId()).contains(song));
        AppHost.settle(() -> false, 100);
        assertSame(firstLike, ShadowDialog.getLatestDialog());
    }

    private static void back(Activity screen) throws Exception {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle(() -> false, 200);
    }

    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHost.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void tapRowWith(ListView list, String text) throws Exception {
        int i = rowWith(list, text);
        assertTrue(text, i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppHost.settle(() -> false, 200);
    }

    /** Job 6: a full disk fails the song and stops the queue; with room again, a tap retries it. */
    @Test
    public void fullDiskFailsTheQueueAndATapRetries() throws Exception {
        DownloadActivity screen = start(6, DownloadActivity.class);
        ListView list = screen.listView;
        String host = SlowFileHost.start(250); // the first song fails only after the second is queued
        SongInfo song = SlowFileHost.song(host, 1007);
        SongInfo other = SlowFileHost.song(host, 1008);
        File songPath = new File(Setting.getSetting().getSongPath());
        File full = new File(songPath, Util.getDownloadSongName(song, song.getSingerName()) + ".tmp");
        songPath.mkdirs();
        Files.createSymbolicLink(full.toPath(), Paths.get("/dev/full")); // the disk takes no byte more
        DownloadManager_Songs dm = DownloadManager_Songs.getInstance();
        dm.addSong(song, false);
        dm.addSong(other, false);
        assertTrue(allEnded());
        assertEquals(-6, task(song).getErrorState());
        assertEquals(-6, task(other).getErrorState());
        assertTrue(AppHost.settle(() -> ShadowToast.showedToast(screen.getString(R.string.toast_message_full_storage)), 2000));
        assertNotNull(postedWithTicker(70002, R.string.download_failed, song));
        assertEquals(Arrays.asList(song.getSongName(), "缓存失败,请点击重试"), AppHost.texts(row(list, 1)));

        Files.delete(full.toPath());
        tap(list, 1);
        assertTrue(AppHost.settle(() -> task(song).getState() == DownloadTask.STATE_FINISH, 10000));
        assertArrayEquals(SlowFileHost.file("/audio/1007.mp3"), Files.readAllBytes(file(task(song)).toPath()));
    }
}
