package com.tencent.qqmusiccommon.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.OnLineMusicActivity;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Singer;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_sort;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The rules the online pages rest on: paging, the per-tab Back stack, the search history. */
@RunWith(RobolectricTestRunner.class)
public class NetPageManagerTest {

    /** A page reply of the stand-in's form: the total, then these songs (gl, title). */
    private static byte[] reply(int total, int from, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            items.append("<item>").append(MusicServer.tag("type", 9)).append(MusicServer.tag("act", 1))
                    .append(MusicServer.tag("gl", 5000 + i)).append(MusicServer.tag("info1", MusicServer.b64("歌" + i)))
                    .append("\n</item>\n");
        }
        return MusicServer.xml("<meta>" + MusicServer.tag("sum", total) + "</meta><body>" + items + "</body>");
    }

    private static List<String> titles(NetPage page) {
        List<String> out = new ArrayList<>();
        for (Object chunk : page.getElements()) {
            for (NetPageProtocolElement e : (NetPageProtocolElement[]) chunk) {
                out.add(e == null ? null : e.songName);
            }
        }
        return out;
    }

    @Test
    public void pagesCountUpFromTheTotalAndArriveInTheirSlots() {
        NetPage page = new NetPage(NetPageMode_sort.getInstance(), "117", "all", 0, "singer", "全部", null, null);
        assertEquals(0, page.getPageCount());
        assertFalse(page.hasData());

        page.setTotalSize(41); // 20 a page: 20, 20, 1
        assertEquals(3, page.getPageCount());
        page.setPageData(reply(41, 0, 20), 0);
        assertTrue(page.hasData());
        assertTrue(page.hasNextPage());

        // a page that arrives ahead of the one before it keeps its slot; the gap parses to nothing
        page.setPageData(reply(41, 40, 1), 2);
        assertEquals(2, page.getLastIndex());
        assertFalse(page.hasNextPage());
        assertEquals(22, titles(page).size());
        assertNull(titles(page).get(20));
        assertEquals("歌40", titles(page).get(21));
        page.setPageData(reply(41, 20, 20), 1);
        assertEquals(41, page.getElementCount());
        assertEquals("歌0", titles(page).get(0));
        assertEquals("歌20", titles(page).get(20));
        assertEquals("歌40", titles(page).get(40));

        page.setTotalSize(40);
        assertEquals(2, page.getPageCount());
        // leaving a page keeps only its position; its pages are read again when it is shown
        page.setRange(12, -30);
        assertFalse(page.hasData());
        assertEquals(12, page.getRangeStart());
        assertEquals(-30, page.getRangeEnd());
    }

    @Test
    public void backWalksUpEachTabsOwnPagesAndRootClearsThem() throws Exception {
        AppHost.laterStart(20, 2, true);
        assertTrue(AppHost.settleOn(OnLineMusicActivity.class, 10000) != null);
        NetPageManager pages = NetPageManager.getInstance();
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage().hasData(), 10000));
        NetPage singers = pages.getCurrentPage();
        assertSame(NetPageMode_MainPage_Singer.getInstance(), singers.mode);

        open(pages, (NetPageProtocolElement) ((Object[]) singers.getElements().get(0))[0]); // 林小雨
        NetPage singer = pages.getCurrentPage();
        assertEquals("s201", singer.category);
        NetPageProtocolElement album = null;
        for (Object e : (Object[]) singer.getElements().get(0)) {
            if (((NetPageProtocolElement) e).sourceType == NetPageProtocolElement.ACT_POST) {
                album = (NetPageProtocolElement) e;
            }
        }
        open(pages, album);
        assertEquals("a302", pages.getCurrentPage().category);

        // another tab keeps its own pages
        pages.cancelRequest();
        pages.setCurrentTab(1);
        pages.loadMainPage();
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage() != null, 10000));
        assertFalse(pages.goBack());
        pages.setCurrentTab(2);

        assertTrue(pages.goBack());
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage() == singer, 10000));
        assertTrue(pages.getCurrentPage().hasData());
        assertTrue(pages.goBack());
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage() == singers, 10000));
        assertFalse(pages.goBack());

        open(pages, (NetPageProtocolElement) ((Object[]) singers.getElements().get(0))[1]); // 陈北辰
        NetPage second = pages.getCurrentPage();
        assertNotSame(singer, second);
        assertEquals("s202", second.category);
        open(pages, (NetPageProtocolElement) ((Object[]) second.getElements().get(0))[3]);
        assertTrue(pages.goBackToRoot());
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage() == singers, 10000));
        assertFalse(pages.goBack());
    }

    private static boolean idle(NetPageManager pages) {
        return pages.loadState == NetPageManager.NETREQUESTMODE_NONE && pages.getCurrentPage() != null;
    }

    private static void open(NetPageManager pages, NetPageProtocolElement element) throws Exception {
        NetPage before = pages.getCurrentPage();
        pages.loadProtocolPage(element);
        assertTrue(AppHost.settle(() -> idle(pages) && pages.getCurrentPage() != before
                && pages.getCurrentPage().hasData(), 10000));
    }

    @Test
    public void searchHistoryKeepsTwentyKeysNewestLastWithoutRepeatsAndOutlivesTheApp() {
        NetPageManager.programStart(RuntimeEnvironment.getApplication());
        NetPageManager pages = NetPageManager.getInstance();
        for (int i = 1; i <= 22; i++) {
            pages.search("key" + i);
        }
        pages.search("key22");
        pages.search("key5");
        pages.search("");
        Vector<?> history = pages.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals("key3", history.get(0)); // key1 and key2 dropped, the oldest first
        assertEquals("key22", history.get(18));
        assertEquals("key5", history.get(19));
        assertEquals(1, history.stream().filter("key5"::equals).count());

        NetPageManager.programStart(RuntimeEnvironment.getApplication());
        assertEquals(history, NetPageManager.getInstance().getSearchHistory());
    }
}
