package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.qqmusic.ui.ADView;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageElement;
import com.tencent.qqmusiccommon.online.element.NetPageGridRowElement;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.element.NetPageSamsungElement;
import com.tencent.qqmusiccommon.online.element.NetPageSearchHotKeyRowElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Commend;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Rank;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Search;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Singer;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_searchResult;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_sort;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.upload.UserStatistics;
import com.tencent.qqmusiccommon.upload.UserStatisticsTable;

import musicserver.MusicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The online screen from the app's start against the stand-in server: tabs, pages, search, play, ads. */
@RunWith(RobolectricTestRunner.class)
public class OnLineMusicActivityTest {

    @After
    public void stopPlayingAndPendingRequests() throws Exception {
        PlayerFixture.stopPlayingAndPendingRequests();
    }

    /** A later start that reopens the online screen (appIndex 4 recommend, 20 categories on subTab). */
    static OnLineMusicActivity start(int appIndex, int subTab) throws Exception {
        AppHost.laterStart(appIndex, subTab, true);
        OnLineMusicActivity online = AppHost.settleOn(OnLineMusicActivity.class, 10000);
        assertNotNull(online);
        assertTrue(AppHost.settle(() -> loaded(online), 10000));
        return online;
    }

    /** The current page is shown: it holds data and no request is pending. */
    static boolean loaded(OnLineMusicActivity online) {
        NetPage page = NetPageManager.getInstance().getCurrentPage();
        return page != null && page.hasData() && NetPageManager.getInstance().getCurrentKey() == null
                && online.listAdapter.getCount() > 0;
    }

    static List<NetPageElement> rows(OnLineMusicActivity online) {
        List<NetPageElement> out = new ArrayList<>();
        for (int i = 0; i < online.listAdapter.getCount(); i++) {
            out.add((NetPageElement) online.listAdapter.getItem(i));
        }
        return out;
    }

    /** The names on the page's rows (grid cells by their element). */
    static List<String> names(OnLineMusicActivity online) {
        List<String> out = new ArrayList<>();
        for (NetPageElement e : rows(online)) {
            NetPageProtocolElement p = e instanceof NetPageGridRowElement ? ((NetPageGridRowElement) e).items[0]
                    : e instanceof NetPageProtocolElement ? (NetPageProtocolElement) e : null;
            if (p != null) {
                out.add(p.songName);
            }
        }
        return out;
    }

    /** The row view of a list position as the list shows it (made by its adapter when scrolled off). */
    static View row(ListView list, int position) {
        int child = position - list.getFirstVisiblePosition();
        View view = child >= 0 && child < list.getChildCount() ? list.getChildAt(child) : null;
        return view != null ? view : list.getAdapter().getView(position, null, list);
    }

    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** A tap (down, up) on the grid cell showing this name. */
    static void tapCell(OnLineMusicActivity online, String name) {
        List<String> names = names(online);
        int position = names.indexOf(name);
        assertTrue(name + " in " + names, position >= 0);
        View cell = row(online.listView, position).findViewById(R.id.grid_row_item0);
        long t = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Records the requests the stand-in answers for this cid (its own handler still answers). */
    static List<MusicServer.Request> requests(String cid) {
        List<MusicServer.Request> seen = new CopyOnWriteArrayList<>();
        AtomicReference<MusicServer.Handler> real = new AtomicReference<>();
        real.set(MusicServer.register(cid, r -> {
            seen.add(r);
            return real.get().handle(r);
        }));
        return seen;
    }

    /** The list position of the first row whose element shows this name. */
    static int position(OnLineMusicActivity online, String name) {
        List<NetPageElement> rows = rows(online);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof NetPageProtocolElement && ((NetPageProtocolElement) rows.get(i)).songName.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in " + names(online));
    }

    /** Long-presses the list row (its context menu) and picks the item with this title. */
    static void menu(OnLineMusicActivity online, int position, int title) throws Exception {
        ListView list = online.listView;
        list.setSelection(position);
        AppHost.settle(() -> false, 100);
        assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        for (int k = 0; k < menu.getListView().getAdapter().getCount(); k++) {
            items.add(menu.getListView().getAdapter().getItem(k).toString());
        }
        assertTrue(items + "", items.contains(online.getString(title)));
        shadowOf(menu).clickOnItem(items.indexOf(online.getString(title)));
    }

    static void search(OnLineMusicActivity online, String text) {
        online.searchInput.setText(text);
        online.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static boolean searched(OnLineMusicActivity online, String key) {
        NetPage page = NetPageManager.getInstance().getCurrentPage();
        return page != null && page.mode == NetPageMode_searchResult.getInstance() && key.equals(page.getData())
                && loaded(online);
    }

    static boolean plays(long id) {
        try {
            SongInfo song = PlayerFixture.currentSong();
            return song != null && song.getId() == id && QQMusicServiceUtils.sService.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void tabsCategoryPagesNextPageBackAndRefresh() throws Exception {
        // the category screen reopens on the tab saved at the last exit (the rank tab)
        OnLineMusicActivity online = start(20, 1);
        assertEquals(NetPageMode_MainPage_Rank.getInstance(), NetPageManager.getInstance().getCurrentPage().mode);
        assertEquals(List.of("新歌榜", "经典榜", "长歌榜"), names(online));

        online.findViewById(R.id.paihang).performClick();
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentTab() == 2 && loaded(online), 10000));
        NetPage singers = NetPageManager.getInstance().getCurrentPage();
        assertEquals(NetPageMode_MainPage_Singer.getInstance(), singers.mode);
        assertEquals(List.of("林小雨", "陈北辰", "苏晴", "夜航乐队", "全部歌手"), names(online));

        List<MusicServer.Request> asked = requests("117");
        tapCell(online, "全部歌手");
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage().mode == NetPageMode_sort.getInstance()
                && loaded(online), 10000));
        NetPage all = NetPageManager.getInstance().getCurrentPage();
        assertEquals("0", asked.get(0).field("sin"));
        assertEquals("19", asked.get(0).field("ein"));
        assertEquals("all", asked.get(0).field("gl"));
        assertEquals(21, all.getTotalSize());
        assertEquals(21, online.listAdapter.getCount()); // 20 rows and "next page"
        assertEquals(NetPageElement.STATE_NEXTPAGE, rows(online).get(20).state);

        click(online.listView, 20);
        assertTrue(AppHost.settle(() -> all.getElementCount() == 21 && names(online).size() == 21, 10000));
        assertEquals("20", asked.get(1).field("sin"));
        assertEquals("39", asked.get(1).field("ein"));
        assertEquals("灯塔", names(online).get(20));

        assertTrue(online.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() == singers && loaded(online), 10000));
        assertEquals(2, asked.size()); // from the page cache

        tapCell(online, "全部歌手");
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() == all && loaded(online), 10000));
        assertEquals(2, asked.size());

        shadowOf(online).clickMenuItem(107);
        assertTrue(AppHost.settle(() -> asked.size() == 3 && loaded(online), 10000));
        assertSame(all, NetPageManager.getInstance().getCurrentPage());

        // a header row's context menu opens (refreshes) its page
        menu(online, position(online, "陈北辰"), R.string.refresh_current);
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() != all && loaded(online), 10000));
        assertEquals("s202", asked.get(3).field("gl"));
        assertEquals(List.of("北方的风", "远行", "雪落下", "北方的风"), names(online));
    }

    @Test
    public void searchWithHistoryHotSingersAndEmptyText() throws Exception {
        OnLineMusicActivity online = start(4, 0);
        online.findViewById(R.id.my).performClick();
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() != null
                && NetPageManager.getInstance().getCurrentPage().mode == NetPageMode_MainPage_Search.getInstance()
                && online.listAdapter.getCount() == 2, 10000));
        // the session's hot singers, two a row
        NetPageSearchHotKeyRowElement hot = (NetPageSearchHotKeyRowElement) rows(online).get(1);
        assertEquals(List.of("苏晴", "夜航乐队"), List.of(hot.keys));

        List<MusicServer.Request> asked = requests("110");
        search(online, "");
        assertEquals(online.getString(R.string.search_empty_search_string), ShadowToast.getTextOfLatestToast());
        assertEquals(0, asked.size());

        search(online, "林小雨");
        assertTrue(AppHost.settle(() -> searched(online, "林小雨"), 10000));
        assertEquals(List.of("雨后的街", "窗边", "纸飞机", "晴天日记"), names(online));
        assertEquals("林小雨", asked.get(0).text("music"));
        assertEquals("0", asked.get(0).field("sin"));
        assertEquals("29", asked.get(0).field("ein"));
        assertEquals(NetPageElement.STATE_SONGS_TOTAL, rows(online).get(4).state);

        search(online, "没有这首歌");
        assertTrue(AppHost.settle(() -> searched(online, "没有这首歌"), 10000));
        assertEquals(List.of(NetPageElement.STATE_SEARCH_EMPTY), states(online));

        search(online, "夜航");
        assertTrue(AppHost.settle(() -> searched(online, "夜航"), 10000));
        assertEquals(List.of("夜航", "灯塔"), names(online));

        // the box offers the history newest first
        long t = SystemClock.uptimeMillis();
        online.searchInput.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ArrayAdapter<?> history = (ArrayAdapter<?>) online.searchInput.getAdapter();
        assertEquals(List.of("夜航", "没有这首歌", "林小雨"), List.of(history.getItem(0), history.getItem(1), history.getItem(2)));

        // Back to the search tab's hot singers; a tap on one searches it
        online.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage().mode
                == NetPageMode_MainPage_Search.getInstance() && online.listAdapter.getCount() == 2, 10000));
        row(online.listView, 1).findViewById(R.id.key_text0).performClick();
        assertTrue(AppHost.settle(() -> searched(online, "苏晴"), 10000));
        assertEquals(List.of("城市灯火", "末班车", "霓虹"), names(online));
    }

    @Test
    public void playSongsFromPagesSearchAndPlayAllAndTheContextMenu() throws Exception {
        OnLineMusicActivity online = start(4, 0);
        // a song row plays with the page's song rows as the queue
        click(online.listView, position(online, "霓虹"));
        assertTrue(AppHost.settle(() -> plays(1010), 15000));
        SongInfo[] queue = QQMusicServiceUtils.sService.getList();
        assertEquals(6, queue.length);
        assertEquals(1012, queue[0].getId());
        assertEquals(4, QQMusicServiceUtils.sService.getPlayListFlagKey().getInt("playListType"));

        // download from the context menu; sharing while logged out asks to sign in first
        menu(online, position(online, "雪落下"), R.string.start_download);
        assertEquals("雪落下", ((SongInfo) online.selectedItem).getSongName());
        assertEquals("《雪落下》" + online.getString(R.string.popup_had_operate_download), ShadowToast.getTextOfLatestToast());
        assertNotNull(DownloadManager_Songs.getInstance().findSongTask((SongInfo) online.selectedItem));
        menu(online, position(online, "雪落下"), R.string.share);
        assertNotNull(AppHost.settleOn(AccountInfoSummary.class, 5000));
        AppHost.current().finish();
        assertSame(online, AppHost.settleOn(OnLineMusicActivity.class, 5000));
        menu(online, position(online, "霓虹"), R.string.popup_download_singer_pics_with_qq);
        assertNotNull(AppHost.settleOn(AccountInfoSummary.class, 5000));
        AppHost.current().finish();
        assertSame(online, AppHost.settleOn(OnLineMusicActivity.class, 5000));

        // a search result plays with the results as the queue
        online.findViewById(R.id.my).performClick();
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() != null
                && NetPageManager.getInstance().getCurrentPage().mode == NetPageMode_MainPage_Search.getInstance(), 10000));
        search(online, "北方");
        assertTrue(AppHost.settle(() -> searched(online, "北方"), 10000));
        click(online.listView, position(online, "北方的风"));
        assertTrue(AppHost.settle(() -> plays(1005), 15000));
        assertEquals(3, QQMusicServiceUtils.sService.getList().length);

        // a radio channel plays all its songs and opens the player
        online.findViewById(R.id.video).performClick();
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentTab() == 3 && loaded(online), 10000));
        tapCell(online, "苏晴电台");
        assertNotNull(AppHost.settleOn(PlayerActivity.class, 15000));
        assertTrue(AppHost.settle(() -> plays(1008), 15000));
        assertEquals(3, QQMusicServiceUtils.sService.getList().length);
        assertEquals(5, QQMusicServiceUtils.sService.getPlayListFlagKey().getInt("playListType"));
    }

    @Test
    public void adsOpenPagesPlayOrBrowseAndCoverFlowPictures() throws Exception {
        OnLineMusicActivity online = start(4, 0);
        NetPage recommend = NetPageManager.getInstance().getCurrentPage();
        assertEquals(NetPageMode_MainPage_Commend.getInstance(), recommend.mode);
        // the cover flow: the albums' first songs, their pictures from the image host
        assertEquals(5, online.coverFlowAdapter.getCount());
        NetPageProtocolElement cover = (NetPageProtocolElement) online.coverFlowAdapter.getItem(0);
        assertEquals("夜航", cover.songName);
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getPicState(cover.text) == NetPageManager.PIC_REQ_LOAD_OK, 10000));
        // two album groups (a header and two songs)
        List<NetPageSamsungElement> groups = new ArrayList<>();
        for (NetPageElement e : rows(online)) {
            if (e instanceof NetPageSamsungElement) {
                groups.add((NetPageSamsungElement) e);
            }
        }
        assertEquals(2, groups.size());
        assertEquals("城市灯火", groups.get(1).header.songName);
        assertEquals("末班车", groups.get(1).songs[1].songName);

        // the ad: its banners arrive from the image host
        ADView ad = null;
        for (int i = 0; i < online.listView.getChildCount(); i++) {
            if (online.listView.getChildAt(i) instanceof ADView) {
                ad = (ADView) online.listView.getChildAt(i);
            }
        }
        assertNotNull(ad);
        NetPageProtocolElement element = (NetPageProtocolElement) ad.getTag();
        assertEquals(3, element.getChildren().size());
        for (Object child : element.getChildren()) {
            String banner = ((NetPageProtocolElement) child).singerName;
            assertTrue(banner, AppHost.settle(() -> NetPageManager.getInstance().getPicState(banner) == NetPageManager.PIC_REQ_LOAD_OK, 10000));
        }

        // a tap opens the ad's page: an album topic under its banner
        ADView shown = ad;
        shown.setCurrentPage(0);
        ((View) shown.getChildAt(0)).performClick();
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() != recommend && loaded(online), 10000));
        assertEquals(NetPageElement.STATE_ZT_TOP, rows(online).get(0).state);
        assertEquals(List.of("夜航", "灯塔"), names(online));
        online.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.settle(() -> NetPageManager.getInstance().getCurrentPage() == recommend && loaded(online), 10000));

        // one plays its song
        shown.setCurrentPage(1);
        ((View) shown.getChildAt(0)).performClick();
        assertTrue(AppHost.settle(() -> plays(1011), 15000));
        assertEquals(1, QQMusicServiceUtils.sService.getList().length);

        // one opens its address
        shown.setCurrentPage(2);
        ((View) shown.getChildAt(0)).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(((NetPageProtocolElement) element.getChildren().get(2)).desc, web.getDataString());

        // each tap is counted for the statistics
        UserStatistics.getInstance().saveToTable();
        String stats = new UserStatisticsTable(RuntimeEnvironment.getApplication()).readStatistics()[0].toString();
        assertTrue(stats, stats.contains("ADPIC=8:1;1011:1;web204:1"));

        // a cover plays its song
        ((AdapterView<?>) online.findViewById(R.id.CoverFlowSongs)).performItemClick(null, 2, 2);
        assertTrue(AppHost.settle(() -> plays(1005), 15000));
        assertEquals(1, QQMusicServiceUtils.sService.getList().length);
    }

    static List<Integer> states(OnLineMusicActivity online) {
        List<Integer> out = new ArrayList<>();
        for (NetPageElement e : rows(online)) {
            out.add(e.state);
        }
        return out;
    }
}
