package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.ScanListDialog;
import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local library, each job from the app's start on catalogue songs written to external
 * storage as MP3 files with their ID3 tags (Music/&lt;singer&gt;/&lt;title&gt;.mp3): the system's
 * media scan after the start brings them in (the quick re-sync), then the "local" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {
    private static final long[] ALL = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012};

    private static File put(long id) throws Exception {
        return AppHost.putSong("Music/" + Catalogue.song(id).singer.name, id);
    }

    private static LocalMusicActivity start(long... ids) throws Exception {
        for (long id : ids) {
            put(id);
        }
        AppHost.laterStart(4, 0, false);
        OnLineMusicActivity online = AppHost.settleOn(OnLineMusicActivity.class, 10000);
        resync();
        online.findViewById(R.id.btn_local).performClick();
        return AppHost.settleOn(LocalMusicActivity.class, 5000);
    }

    /** The system's media scan, and the app's re-sync it starts. */
    private static void resync() throws Exception {
        AppHost.mediaScan();
        AppHost.settle(() -> false, 100);
        assertTrue(AppHost.settle(() -> !MediaScanner.inScanning(), 10000));
        AppHost.settle(() -> false, 100);
    }

    private static LocalMusicManager manager() {
        return LocalMusicManager.getInstance();
    }

    /** The first text of each row of the list shown (songs: title and singer). */
    private static List<String> rows(LocalMusicActivity local) {
        ListView list = local.listView;
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(String.join("/", AppHost.texts(adapter.getView(i, null, list))));
        }
        return rows;
    }

    private static List<String> titles(long... ids) {
        List<String> out = new ArrayList<>();
        for (long id : ids) {
            out.add(Catalogue.song(id).title + "/" + Catalogue.song(id).singer.name);
        }
        Collections.sort(out);
        return out;
    }

    private static List<String> sorted(List<String> rows) {
        List<String> out = new ArrayList<>(rows);
        Collections.sort(out);
        return out;
    }

    private static void tap(LocalMusicActivity local, String row) throws Exception {
        ListView list = local.listView;
        int i = rows(local).indexOf(row);
        assertTrue(row + " in " + rows(local), i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppHost.settle(() -> false, 200);
    }

    private static void enter(int state) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_STATE", state);
        manager().handleState(bundle);
        AppHost.settle(() -> false, 200);
    }

    private static void back(LocalMusicActivity local) throws Exception {
        local.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle(() -> false, 200);
    }

    /** Long-presses the row and picks the context menu item with this title. */
    private static void menu(LocalMusicActivity local, String row, String item) throws Exception {
        ListView list = local.listView;
        int i = rows(local).indexOf(row);
        assertTrue(row + " in " + rows(local), i >= 0);
        list.setSelection(i);
        AppHost.settle(() -> false, 100);
        assertTrue(list.showContextMenuForChild(list.getChildAt(i - list.getFirstVisiblePosition())));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int k = 0; k < items.getCount(); k++) {
            names.add(items.getItem(k).toString());
            if (item.equals(names.get(k))) {
                shadowOf(menu).clickOnItem(k);
                AppHost.settle(() -> false, 200);
                return;
            }
        }
        fail(item + " not in " + names);
    }

    /** Taps the item of the list dialog on top. */
    private static void choose(String item) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence c : shadowOf(dialog).getItems()) {
            items.add(c.toString());
        }
        assertTrue(item + " in " + items, items.contains(item));
        shadowOf(dialog).clickOnItem(items.indexOf(item));
        AppHost.settle(() -> false, 200);
    }

    private static void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(() -> false, 200);
    }

    /** Types the name into the list name dialog and presses OK; returns the toast it gave. */
    private static String name(String name) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.input_edittext);
        input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(() -> false, 200);
        return ShadowToast.getTextOfLatestToast();
    }

    private static LocalDBAdapter db() {
        return ReflectionHelpers.getField(manager(), "dbAdapter");
    }

    @Test
    public void browseAllSingersFoldersAlbumsListsAndDownloadsBackUpALevel() throws Exception {
        LocalMusicActivity local = start(ALL);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(Arrays.asList("我最爱听", "全部列表", "按歌手", "按文件夹", "按专辑", "下载列表"), rows(local));

        tap(local, "全部列表");
        assertEquals("全部歌曲", manager().getTitle());
        assertEquals(titles(ALL), sorted(rows(local)));
        back(local);
        assertEquals(0, manager().getMode());
        assertEquals(Arrays.asList("我最爱听", "全部列表", "按歌手", "按文件夹", "按专辑", "下载列表"), rows(local));

        tap(local, "按歌手");
        assertEquals("按歌手", manager().getTitle());
        assertEquals(Arrays.asList("陈北辰", "林小雨", "苏晴", "夜航乐队"), rows(local));
        assertEquals(Integer.valueOf(4), db().singerSongCounts.get("林小雨"));
        tap(local, "林小雨");
        assertEquals("林小雨", manager().getTitle());
        assertEquals(titles(1001, 1002, 1003, 1004), sorted(rows(local)));
        tap(local, rows(local).get(0));
        assertTrue(AppHost.settle(() -> isPlaying(QQMusicServiceUtils.sService), 5000));
        back(local);
        assertEquals(2, manager().getMode());
        assertEquals(4, rows(local).size());
        back(local);
        assertEquals(0, manager().getMode());

        tap(local, "按文件夹");
        assertEquals("按文件夹", manager().getTitle());
        assertEquals(4, rows(local).size());
        assertEquals(Integer.valueOf(3), db().dirSongCounts.get(storage + "/Music/陈北辰"));
        tap(local, storage + "/Music/陈北辰");
        assertEquals(titles(1005, 1006, 1007), sorted(rows(local)));
        back(local);
        back(local);

        tap(local, "按专辑");
        assertEquals("按专辑", manager().getTitle());
        assertEquals(Arrays.asList("北方的风", "城市灯火", "晴天日记", "夜航", "雨季"), rows(local));
        assertEquals(Integer.valueOf(2), db().albumSongCounts.get("雨季"));
        tap(local, "雨季");
        assertEquals("雨季", manager().getTitle());
        assertEquals(titles(1001, 1002), sorted(rows(local)));
        back(local);
        assertEquals(106, manager().getMode());
        back(local);

        enter(20);
        assertEquals("自定义列表", manager().getTitle());
        assertEquals(Collections.singletonList("我最爱听"), rows(local));
        back(local);
        assertFalse(manager().goBack());

        tap(local, "下载列表");
        assertNotNull(AppHost.settleOn(DownloadActivity.class, 5000));
    }

    @Test
    public void tapPlaysAndTogglesPauseShufflePlaysAndPlaysAllOfAList() throws Exception {
        LocalMusicActivity local = start(1001, 1002, 1005, 1008);
        IQQPlayerService player = QQMusicServiceUtils.sService;
        tap(local, "全部列表");
        String first = rows(local).get(0);
        tap(local, first);
        assertTrue(AppHost.settle(() -> isPlaying(player), 5000));
        assertEquals(first, title(player.getCurrentSong()));
        int playing = local.getResources().getInteger(R.integer.dialog_messagetext_orange);
        assertEquals(playing, rowTitle(local, 0).getCurrentTextColor());
        assertFalse(playing == rowTitle(local, 1).getCurrentTextColor());

        tap(local, first);
        assertTrue(AppHost.settle(() -> !isPlaying(player), 5000));
        tap(local, first);
        assertTrue(AppHost.settle(() -> isPlaying(player), 5000));
        assertEquals(first, title(player.getCurrentSong()));

        enter(17);
        assertEquals(15, player.getPlayMode());
        assertTrue(AppHost.settle(() -> isPlaying(player), 5000));

        back(local);
        menu(local, "全部列表", "全部播放");
        assertEquals(13, player.getPlayMode());
        assertTrue(AppHost.settle(() -> isPlaying(player) && first.equals(title(PlayerFixture.currentSong())), 5000));
    }

    private static boolean isPlaying(IQQPlayerService player) {
        try {
            return player.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    private static String title(SongInfo song) {
        return song == null ? null : song.getSongName() + "/" + song.getArtist();
    }

    private static TextView rowTitle(LocalMusicActivity local, int i) {
        ListView list = local.listView;
        return list.getAdapter().getView(i, null, list).findViewById(R.id.listitem_first);
    }

    @Test
    public void customListsCreateRenameAddClearDeleteAndTheLikeList() throws Exception {
        LocalMusicActivity local = start(1001, 1005, 1008);
        local.findViewById(R.id.btn_local_refresh).performClick();
        AppHost.settle(() -> false, 100);
        assertEquals("列表名称不能为空", name(""));
        local.findViewById(R.id.btn_local_refresh).performClick();
        AppHost.settle(() -> false, 100);
        assertEquals("列表“旅途”已创建", name("旅途"));
        assertEquals(Arrays.asList("旅途", "我最爱听", "全部列表", "按歌手", "按文件夹", "按专辑", "下载列表"), rows(local));
        local.findViewById(R.id.btn_local_refresh).performClick();
        AppHost.settle(() -> false, 100);
        assertEquals("列表名称已存在", name("我最爱听"));

        menu(local, "旅途", "重命名列表");
        assertEquals(null, nameNoToast("远方"));
        assertEquals(Arrays.asList("远方", "我最爱听", "全部列表", "按歌手", "按文件夹", "按专辑", "下载列表"), rows(local));

        tap(local, "全部列表");
        String song = rows(local).get(0);
        menu(local, song, "添加到列表");
        choose("远方");
        assertEquals("已添加到列表“远方”", ShadowToast.getTextOfLatestToast());
        menu(local, song, "添加到我最爱听");
        assertEquals("已添加到我最爱听", ShadowToast.getTextOfLatestToast());
        back(local);

        menu(local, "全部列表", "添加到其他列表");
        choose("远方");
        assertEquals("已添加到列表“远方”", ShadowToast.getTextOfLatestToast());
        tap(local, "远方");
        assertEquals("远方", manager().getTitle());
        assertEquals(titles(1001, 1005, 1008), sorted(rows(local)));
        back(local);
        menu(local, "远方", "全部播放");
        IQQPlayerService player = QQMusicServiceUtils.sService;
        assertTrue(AppHost.settle(() -> isPlaying(player), 5000));
        assertEquals(3, player.getList().length);

        tap(local, "我最爱听");
        assertEquals(Collections.singletonList(song), rows(local));
        menu(local, song, "从我最爱听中移除");
        assertEquals("已从我最爱听中移除", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), rows(local));
        back(local);

        menu(local, "全部列表", "添加到其他列表");
        choose("我最爱听");
        menu(local, "我最爱听", "移除列表");
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要移除该列表吗？"));
        confirm();
        assertEquals("已清空列表", ShadowToast.getTextOfLatestToast());
        tap(local, "我最爱听");
        assertEquals(Collections.emptyList(), rows(local));
        back(local);

        menu(local, "远方", "删除列表");
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要删除列表“远方”吗？"));
        confirm();
        assertEquals("\"远方\"已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("我最爱听", "全部列表", "按歌手", "按文件夹", "按专辑", "下载列表"), rows(local));
    }

    /** Types a name and presses OK; the toast text shown since, or null. */
    private static String nameNoToast(String name) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        name(name);
        return ShadowToast.shownToastCount() == toasts ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fullScanOfTheTickedFoldersBringsNewFilesInAndTakesGoneOnesOut() throws Exception {
        LocalMusicActivity local = start(1001, 1002, 1005, 1006, 1008);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        put(1003);
        assertTrue(new File(storage + "/Music/林小雨/窗边.mp3").delete());

        shadowOf(local).clickMenuItem(105);
        assertTrue(AppHost.settle(() -> ShadowDialog.getLatestDialog() instanceof ScanListDialog, 5000));
        ScanListDialog choice = (ScanListDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(storage + "/Music/林小雨", storage + "/Music/苏晴", storage + "/Music/陈北辰"),
                choice.getSelectedPaths());
        ListView folders = choice.findViewById(R.id.itemListView);
        folders.getAdapter().getView(1, null, folders).findViewById(R.id.check_scan).performClick();
        choice.findViewById(R.id.scan_ok).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && AppHost.texts(progress.getWindow().getDecorView()).contains("正在扫描本地歌曲…"));
        assertTrue(AppHost.settle(() -> ShadowDialog.getLatestDialog() != progress, 10000));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("扫描完成，共找到 4 首歌曲"));

        tap(local, "全部列表");
        assertEquals(titles(1001, 1003, 1005, 1006), sorted(rows(local)));
        assertEquals(Collections.singletonList(storage + "/Music/苏晴"), new ScanRecordTable(local).getPaths());
        assertEquals(0, mediaStoreRows("_data like ?", "%/窗边.mp3"));
        assertEquals(1, mediaStoreRows("_data like ? and title=? and artist=? and album=?", "%/纸飞机.mp3",
                "纸飞机", "林小雨", "晴天日记"));
    }

    private static int mediaStoreRows(String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void systemMediaScanResyncsNewFilesWithTheirTagsAndDropsGoneOnes() throws Exception {
        LocalMusicActivity local = start(1001, 1005);
        tap(local, "全部列表");
        assertEquals(titles(1001, 1005), sorted(rows(local)));
        put(1011);
        assertTrue(put(1005).delete());
        resync();
        assertEquals(titles(1001, 1011), sorted(rows(local)));
    }

    @Test
    public void songInfoTagChoiceRingtoneDeleteAndOnlineSearch() throws Exception {
        LocalMusicActivity local = start(1005);
        File renamed = new File(put(1001).getParentFile(), "track01.mp3");
        assertTrue(new File(renamed.getParentFile(), "雨后的街.mp3").renameTo(renamed));
        resync();
        tap(local, "全部列表");
        assertEquals(titles(1001, 1005), sorted(rows(local)));

        menu(local, "雨后的街/林小雨", "歌曲信息");
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (CharSequence c : shadowOf(tags).getItems()) {
            items.add(c.toString());
        }
        assertEquals(Arrays.asList("雨后的街 - 林小雨 - 雨季", "雨后的街 - 林小雨 - 雨季", "track01"), items);
        choose("track01");
        assertTrue(rows(local).contains("track01/未知歌手"));

        SongInfo song = null;
        for (SongInfo s : manager().getSongsInList()) {
            song = s.getFilePath().equals(renamed.getAbsolutePath()) ? s : song;
        }
        assertEquals("track01", song.getSongName());
        assertTrue(manager().setAsRingtone(song));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(local, RingtoneManager.TYPE_RINGTONE);
        try (Cursor c = local.getContentResolver().query(ringtone, new String[] {"_data", "is_ringtone"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(renamed.getAbsolutePath(), c.getString(0));
            assertEquals(1, c.getInt(1));
        }

        new ModelActivityRemoveSongListener(local, song).onClick(null, DialogInterface.BUTTON_POSITIVE);
        AppHost.settle(() -> false, 200);
        assertEquals("已删除歌曲", ShadowToast.getTextOfLatestToast());
        assertFalse(renamed.exists());
        assertEquals(0, mediaStoreRows("_data=?", renamed.getAbsolutePath()));
        assertNull(manager().getSong(song.getId(), song.getSongType()));
        assertEquals(titles(1005), rows(local));

        menu(local, "北方的风/陈北辰", "搜索相关歌曲");
        assertNotNull(AppHost.settleOn(OnLineMusicActivity.class, 5000));
    }

    @Test
    public void storageEjectHidesTheListAndStopsPlaybackMountShowsItAgain() throws Exception {
        LocalMusicActivity local = start(1001, 1005);
        IQQPlayerService player = QQMusicServiceUtils.sService;
        tap(local, "全部列表");
        tap(local, rows(local).get(0));
        assertTrue(AppHost.settle(() -> isPlaying(player), 5000));

        AppHost.storageCard(false);
        AppHost.settle(() -> false, 200);
        assertEquals(View.GONE, local.listView.getVisibility());
        assertEquals(View.VISIBLE, local.findViewById(R.id.local_playall_title).getVisibility());
        assertFalse(isPlaying(player));

        AppHost.storageCard(true);
        assertTrue(AppHost.settle(() -> !MediaScanner.inScanning(), 5000));
        AppHost.settle(() -> false, 200);
        assertEquals(View.VISIBLE, local.listView.getVisibility());
        assertEquals(titles(1001, 1005), sorted(rows(local)));
    }
}
