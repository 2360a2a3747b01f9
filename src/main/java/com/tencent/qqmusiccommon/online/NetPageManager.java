/*
 * Keeps the state of the online music browser, with one current page per sub-tab, and loads pages
 * and images from the network. Opening a page stores it as pending and starts a PageLoadThread;
 * applyPendingPage later swaps it in, saves the old page's scroll position, adds the old page to a
 * small per-tab cache and updates that tab's back stack. Page requests go through HttpEngine with
 * pageCallback or picCallback. Image loads check memory caches, then files, and otherwise put a
 * GET request on requestQueue under lock for the RequestSendThread. UI changes reach the
 * registered Handler as HANDLE_REFRESH_TYPE messages.
 */
package com.tencent.qqmusiccommon.online;

import com.tencent.qqmusic.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.BitmapMemoryArrayList;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.album.MiniAlbumManager.AlbumLoadListener;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.online.db.NetCacheTable;
import com.tencent.qqmusiccommon.online.db.SearchHistoryTable;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Commend;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Radio;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Rank;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Search;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Singer;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_searchResult;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_sort;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Singleton that also acts as the album-load listener. All paging, cache and history state is held
 * in per-tab arrays indexed by the SUBTAB_* constants.
 */
public class NetPageManager implements AlbumLoadListener {

    /**
     * Log tag passed to MusicLog for every caught exception here.
     */
    public static final String TAG = "@OL:";

    /**
     * Values stored in loadState. NEXTPAGE_START is set by openPage, REFLUSHPAGE and FINDLEAF by
     * loadPageAt callers, and NONE after a cancel or once a pending page is applied.
     */
    public static final int NETREQUESTMODE_NONE = 0;
    public static final int NETREQUESTMODE_NEXTPAGE_START = 1;
    public static final int NETREQUESTMODE_NEXTPAGE = 2;
    public static final int NETREQUESTMODE_REFLUSHPAGE = 3;
    public static final int NETREQUESTMODE_UPDATEPAGE = 4;
    public static final int NETREQUESTMODE_FINDLEAF = 5;

    /**
     * Message codes for the UI Handler. Only HANDLE_REFRESH_TYPE and HANDLE_REV_ICON_TYPE are sent
     * from this file.
     */
    public static final int HANDLE_REFRESH_TYPE = 0;
    public static final int HANDLE_GETMAINPAGE_TYPE = 2;
    public static final int HANDLE_REV_ICON_TYPE = 3;
    public static final int HANDLE_REV_AD_TYPE = 4;
    public static final int HANDLE_LOADLEAF_ERROR = 5;
    public static final int HANDLE_LOADPAGE_ERROR = 6;
    public static final int HANDLE_NET_ERROR = 7;
    public static final int HANDLE_GOTO_PLAYER_ACTIVITY = 8;
    public static final int HANDLE_GOTO_WEIBO_ACTIVITY = 9;
    public static final int HANDLE_GOTO_SENDSONG_ACTIVITY = 10;

    /**
     * Tab indexes into pages, tabPageCache, tabBackStack and pageLimits. SUM_TAB sizes all four
     * arrays, so a new tab needs a new index below it.
     */
    public static final int SUBTAB_COMMEND = 0;
    public static final int SUBTAB_RANK = 1;
    public static final int SUBTAB_SINGER = 2;
    public static final int SUBTAB_RADIO = 3;
    public static final int SUBTAB_SEARCH = 4;
    public static final int SUM_TAB = 5;
  
    /**
     * Records every name passed to loadPic. cachePic keeps only entries whose key is in this list
     * when it trims listImageCache.
     */
    private final BitmapMemoryArrayList imageCache;
    
    /******************** 查询后本地缓存信息 *******************/
    private final Vector[] tabPageCache;// 每个tab已缓存的页面
    /**
     * Per-tab history of pages that were left by opening another page. goBack reopens the last
     * entry, and applyPendingPage pops that entry when the reopened page arrives.
     */
    private final Vector[] tabBackStack; // 保存每个tab的上页面历史
    /******************** 查询后本地缓存信息 *******************/
    
    /******************** 缓存控制信息 *******************/
    private final int[] pageLimits;// 每个tab缓存页面数限制
    /**
     * Next slot to overwrite once a tab's cache is full. It is one field for all tabs, so
     * switching tabs carries the position over.
     */
    private int adRotateIndex;// 缓存已满时轮流替换的位置
    /******************** 缓存控制信息 *******************/

    /******************** 当前页面状态 *******************/
    boolean dirty;// 当前页面内容已改变, 需要刷新
    /**
     * Index of the selected tab. setCurrentTab marks the state dirty only when the value really
     * changes.
     */
    int currentTab;
    private String keyword;
    NetPage sortPage;
    boolean loading;
    /******************** 当前页面状态 *******************/
    
    /******************** 静态资源维护 *******************/
    private Vector picUrls;// 请求过的图片地址
    private Hashtable tabIndexMap;
    /**
     * Download state per image URL (PIC_REQ_*). It is created lazily by requestPic, and a missing
     * entry reads as PIC_REQ_NULL.
     */
    Hashtable picStateMap; // 图片链接下载状态
    private Vector searchHistory;
    /******************** 静态资源维护 ********************/

    /******************** 缓存 ********************/
    private Hashtable listImageCache;
    /**
     * Memory cache for ad-sized bitmaps. Entries are never evicted here, unlike listImageCache.
     */
    private Hashtable adImageCache;
    /******************** 缓存 ********************/
    
    /******************** 查询数据库 ********************/
    private NetCacheTable netCacheTable;
    /**
     * Created only in initDatabases, and only when a Context was set through programStart.
     */
    private SearchHistoryTable searchHistoryTable;//搜索历史
    /******************** 查询数据库 ********************/

    /******************** UI接口 ********************/
    Handler handler;// 数据处理后, 通知UI刷新
    /**
     * Read in applyPendingPage to capture the first visible row and its pixel offset before the
     * page is replaced.
     */
    private ListView listView;// 用于记录列表的滚动位置
    /******************** UI接口 ********************/

    /******************** 查询状态 ********************/
    public static boolean closing = false;
    /**
     * search keeps at most this many keywords and drops the oldest first.
     */
    private static final int SEARCH_MAX_HISTROY = 20;
    /**
     * True when the pending page came from goBack or goBackToRoot. applyPendingPage then pops the
     * back stack instead of pushing to it.
     */
    private boolean pendingPushBack; // 待打开的页面是否由返回操作打开
    private static final int errorState_custom1 = 27;
    private NetPageProtocolElement protocolElement;
    /******************** 查询状态 ********************/

    /******************** 下载图片 ********************/
    static Context mContext;
    /**
     * Bundle keys that carry the source URL, the .tmp target path and the LOAD_PIC_FROM_* source
     * with each image request. GOTO_PLAYER_KEY travels with page requests.
     */
    private static final String LOAD_PIC_BUNDLE_FROM_KEY = "FROM";
    private static final String LOAD_PIC_BUNDLE_PATH_KEY = "PATH";
    private static final String LOAD_PIC_BUNDLE_URL_KEY = "URL";
    private static final String GOTO_PLAYER_KEY = "GOTOPLAYER";
    public static final int LOAD_PIC_FROM_AD = 0; // 下载广告图片
    public static final int LOAD_PIC_FROM_ICON = 1; // 下载图标图片
    /******************** 下载图片 ********************/

    private static NetPageManager mInstance;

    /**
     * Ad image size in pixels. -1 means not yet computed; initDimension fills them in on first
     * use.
     */
    private static int adwidth = -1;
    private static int adheight = -1;
    private Bitmap defaultAdBitmap;// 默认的广告图
  
    /**
     * Field initializers (lock, requestQueue, the download thread and the callbacks) run before
     * this body. The download thread is only started later, by initDatabases. pendingIndex -1
     * means no page request is in flight.
     */
    private NetPageManager() {
        currentTab = SUBTAB_COMMEND;
        pendingIndex = -1;
        picUrls = new Vector();

        listImageCache = new Hashtable();
        adImageCache = new Hashtable();
        imageCache = new BitmapMemoryArrayList(AppConfig.getMaxListImageCache());

        pageLimits = new int[SUM_TAB];

        pages = new NetPage[SUM_TAB];

        // 缓存数量分配
        pageLimits[SUBTAB_COMMEND] = 4;
        pageLimits[SUBTAB_RANK] = 4;
        pageLimits[SUBTAB_SINGER] = 4;
        pageLimits[SUBTAB_SEARCH] = 2;
        pageLimits[SUBTAB_RADIO] = 2;
        tabPageCache = new Vector[SUM_TAB];
        tabBackStack = new Vector[SUM_TAB];

        for (int i = 0; i < SUM_TAB; i++) {
            tabPageCache[i] = new Vector();
            tabBackStack[i] = new Vector();
        }
    }

    /**
     * Switching tabs does not load anything by itself. It only sets dirty so the UI redraws from
     * pages[currentTab].
     */
    public void setCurrentTab(int tab) {
        if (currentTab != tab) {
            currentTab = tab;
            dirty = true;
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Builds the manager lazily. Databases, the tmp-dir trim and the download thread start only if
     * programStart has already supplied a Context.
     */
    public static synchronized NetPageManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetPageManager();
            mInstance.initDatabases();
        }
        return mInstance;
    }

    /**
     * Drops the existing singleton so the next getInstance builds a fresh manager bound to this
     * Context. Call it before getInstance.
     */
    public static void programStart(Context context) {
        mInstance = null;
        mContext = null;
        mContext = context;
        closing = false;
    }

    /**
     * Runs once per instance, from getInstance. picDownloadThread.start() would throw if the
     * thread were started a second time, so it must not be called again. The tmp directory is
     * trimmed before any new downloads are queued.
     */
    private void initDatabases() {
        if (mContext != null) {
            trimPicCache();
            if (netCacheTable == null) {
                netCacheTable = new NetCacheTable(mContext);
            }
            if (searchHistoryTable == null) {
                searchHistoryTable = new SearchHistoryTable(mContext);
                searchHistory = searchHistoryTable.loadHistory();
            }
            picDownloadThread.start();
        }
    }

    /**
     * 清除所有页面
     */
    public void clearPages() {
        // Empties every tab's cache and back stack, the pic states and the tab indexes, and
        // detaches the Handler and ListView. The search history is cleared only in memory, because
        // searchHistoryTable is not written here.
        for (int i = 0; i < SUM_TAB; i++) {
            tabPageCache[i].clear();
            tabBackStack[i].clear();
        }
        if (searchHistory != null) {
            searchHistory.clear();
        }
        if (tabIndexMap != null) {
            tabIndexMap.clear();
        }
        if (picStateMap != null) {
            picStateMap.clear();
        }
        handler = null;
        listView = null;
    }

    public boolean isLoading() {
        return loading;
    }

    public void clearLoading() {
        loading = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void resetFlags() {
        dirty = false;
        loading = false;
    }

    /**
     * 刷新当前页面
     */
    public void refreshCurrent() {
        // With no page yet on the tab, the main page is opened instead. The search main page is
        // never reloaded from the server; any other page is re-requested from page 0.
        if (pages[currentTab] == null) {
            loadMainPage();
        } else if (!pages[currentTab].mode.equals(NetPageMode_MainPage_Search.getInstance())) {
            loadPageAt(0, NETREQUESTMODE_REFLUSHPAGE);
        }
    }

    /**
     * 得到曾经搜索的关键字
     */
    public Vector getSearchHistory() {
        return searchHistory;
    }

    /**
     * 加载后续歌曲
     */
    public void loadNextPage() {
        // Requests the page after the last one loaded. For example, a last index of 2 requests
        // index 3 in FINDLEAF mode, and requestPage rejects it if it is past the page count.
        if (pages[currentTab] != null) {
            findLeaf(pages[currentTab].getLastIndex() + 1);
        }
    }

    public void findLeaf(int index) {
        loadPageAt(index, NETREQUESTMODE_FINDLEAF);
    }

    /**
     * 回上级目录
     */
    public boolean goBack() {
        // Opens the newest back-stack entry with pushBack true. That entry is removed only when
        // applyPendingPage swaps it in, so a cancelled load leaves the stack unchanged.
        boolean result = false;
        if (tabBackStack[currentTab].size() > 0) {
            openPage((NetPage) tabBackStack[currentTab].elementAt(tabBackStack[currentTab].size() - 1), true);
            result = true;
        }
        return result;
    }

    /**
     * 回第一个页面
     */
    public boolean goBackToRoot() {
        // Unlike goBack, this clears the whole stack at once, before the root page has finished
        // loading.
        boolean result = false;
        if (tabBackStack[currentTab].size() > 0) {
            openPage((NetPage) tabBackStack[currentTab].elementAt(0), true);
            tabBackStack[currentTab].clear();
            result = true;
        }
        return result;
    }

    public NetPageProtocolElement getProtocolElement() {
        return protocolElement;
    }

    /**
     * 创建排序页面并请求播放
     */
    public void loadSortedPage(NetPageProtocolElement element) {
        // Builds a fresh sort-mode page from the element, discarding any earlier sortPage, and
        // requests it for playback.
        if (element != null) {
            sortPage = null;
            sortPage = new NetPage(NetPageMode_sort.getInstance(), element.title, element.songId, element.rank, element.parentName, element.showName,
                    element.text, element.desc);
            sortPage.setData(element.getTag());
            playSortResult(true);
        }
    }

    /**
     * Clears the service's play request id and stops any playback first. It then requests page 0
     * with the song-list callback and registers the new request id with the service.
     * RemoteExceptions are ignored, so a failed stop still lets the request go out.
     */
    public void playSortResult(boolean gotoPlayer) {
        if (sortPage != null) {
            //先停止正在播放的音乐
            try {
                QQMusicServiceUtils.sService.setPlayRequestId(-1);
                if (QQMusicServiceUtils.sService.isPlaying()) {
                    QQMusicServiceUtils.sService.stop();
                }
            } catch (RemoteException e) {
            }
            int requestId = requestPage(0, sortPage, true, gotoPlayer);
            if (requestId != -1) {
                try {
                    QQMusicServiceUtils.sService.setPlayRequestId(requestId);
                } catch (RemoteException e) {
                }
            }
        }
    }

    /**
     * 打开协议元素对应的页面, 优先使用当前tab缓存中的页面
     * @param element
     */
    public void loadProtocolPage(NetPageProtocolElement element) {
        // Records the element for getProtocolElement. It reuses the first page in the current
        // tab's cache that matches the element, so the reused page keeps its saved scroll range;
        // otherwise a new sort-mode page is built.
        if (element != null) {
            protocolElement = element;
            NetPage page = null;
            for (int i = 0; i < tabPageCache[currentTab].size(); i++) {
                if (((NetPage) tabPageCache[currentTab].elementAt(i)).matches(element)) {
                    page = (NetPage) tabPageCache[currentTab].elementAt(i);
                    break;
                }
            }
            if (page == null) {
                page = new NetPage(NetPageMode_sort.getInstance(), element.title, element.songId, element.rank, element.parentName, element.showName,
                        element.text, element.desc);
                page.setData(element.getTag());
            }
            openPage(page, false);
        }
    }

    /**
     * Every valid name is remembered in picUrls. A fetch is tried only when the state is NULL
     * (never requested) or LOAD_OK. While a download is in progress or after a failure, this
     * returns null without asking again. Images are always loaded as ad images and downloaded if
     * not cached.
     */
    public Bitmap getPic(String picName) {
        Bitmap pic = null;
        if (picName != null && picName.length() > 0 && !picName.endsWith("/")) {
            if (!picUrls.contains(picName)) {
                picUrls.add(picName);
            }
            switch (getPicState(picName)) {
                case PIC_REQ_NULL: // 尚未请求过
                case PIC_REQ_LOAD_OK: // 已下载完成, 从缓存或文件中读取
                    Bitmap bitmap = loadPic(LOAD_PIC_FROM_AD, picName, false, true);
                    if (null != bitmap) {
                        pic = bitmap;
                    }
                    break;
            }
        }
        return pic;

    }

    /**
     * Deletes cached pictures from both the tmp and icon folders. Any exception is only logged.
     */
    public static void clearAllPic() {
        try {
            Util.clearFolderPic(Setting.getSetting().getTmpPath());
            Util.clearFolderPic(Setting.getSetting().getIconPath());
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }

    /**
     * 临时目录文件过多时, 从两个随机位置各删除一段文件
     */
    private void trimPicCache() {
        // When the tmp folder holds 200 or more entries, it deletes two runs of 50 consecutive
        // entries, each starting at a random index and wrapping to the start. For example, with
        // 200 names and a start of 180, entries 180–199 and then 0–29 go. The listing is refreshed
        // between the two runs. The path is built by plain concatenation, so getTmpPath must end
        // with a separator.
        try {
            final String tmpPath = Setting.getSetting().getTmpPath();
            final File dir = new File(tmpPath);
            if (dir.exists() && dir.isDirectory()) {
                String[] names = dir.list();
                if (names.length >= 200) {
                    for (int p = 0; p < 2; p++) {
                        int index = Util.randomBetween(0, names.length - 1);
                        for (int i = 50; i > 0; i--) {
                            File file = new File(tmpPath + names[index]);
                            if (file.exists()) {
                                file.delete();
                            }
                            index++;
                            if (index >= names.length) {
                                index = 0;
                            }
                        }
                        names = dir.list();
                    }
                }
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }

    /**
     * Maps the current tab to its main-page mode, falling back to commend for an unknown tab.
     */
    private NetPageMode_MainPage getMainPageMode() {
        NetPageMode_MainPage mode = null;
        switch (currentTab) {
            case SUBTAB_COMMEND:
                mode = NetPageMode_MainPage_Commend.getInstance();
                break;
            case SUBTAB_RANK:
                mode = NetPageMode_MainPage_Rank.getInstance();
                break;
            case SUBTAB_SINGER:
                mode = NetPageMode_MainPage_Singer.getInstance();
                break;
            case SUBTAB_RADIO:
                mode = NetPageMode_MainPage_Radio.getInstance();
                break;
            case SUBTAB_SEARCH:
                mode = NetPageMode_MainPage_Search.getInstance();
                break;
            default:
                mode = NetPageMode_MainPage_Commend.getInstance();
        }
        return mode;
    }

    /**
     * 加载主页
     */
    public void loadMainPage() {
        // Builds the tab's root page from the mode's cid, id, page type, dir and path. If the tab
        // already has a page, the UI is only redrawn.
        if (pages[currentTab] == null) {
            final NetPage mainPage = new NetPage(getMainPageMode(), getMainPageMode().getCid(),
                    getMainPageMode().getId(), getMainPageMode().getPageType(), getMainPageMode().getDir(), getMainPageMode()
                            .getPath(), null, null);
            openPage(mainPage, false);
        } else {
            dirty = true;
            notifyRefresh();
        }
    }

    /**
     * Empty or null keys are ignored. Repeating the newest keyword leaves the history alone.
     * Otherwise any older copy is moved to the end, for example [a,b,c] plus "a" gives [b,c,a],
     * the oldest is trimmed past 20, and the list is persisted. An existing search-result page is
     * reused with the new key and reloaded from page 0; otherwise a new one is opened and pushed
     * on the back stack.
     */
    public void search(String key) {
        if (key != null && key.length() > 0) {
            if (searchHistory == null) {
                searchHistory = new Vector();
            }
            if (searchHistory.size() == 0 || !((String) searchHistory.lastElement()).equals(key)) {
                searchHistory.remove(key);
                searchHistory.add(key);
                if (searchHistory.size() > SEARCH_MAX_HISTROY) {
                    searchHistory.remove(0);
                }
                if (searchHistoryTable != null) {
                    searchHistoryTable.saveHistory(searchHistory);
                }
            }
            if (pages[currentTab] != null && pages[currentTab].mode.equals(NetPageMode_searchResult.getInstance())) {
                pages[currentTab].setData(key);
                loadPageAt(0, NETREQUESTMODE_REFLUSHPAGE);
            } else {
                NetPage page = new NetPage(NetPageMode_searchResult.getInstance(), "110", "SEARCHRESULT", 999, "", "搜索结果", null, null);
                page.setData(key);
                openPage(page, false);
            }
        }
    }

    /**
     * 使用当前的页面名称作为标题显示
     */
    public String getCurrentKey() {
        // While a page is being opened, the title is the pending page's display name. During a
        // refresh or update it is the current page's name, and in any other state it is null. It
        // is also null until a Context has been set.
        String result = null;
        if (mContext != null) {
            if (loadState == NETREQUESTMODE_NEXTPAGE || loadState == NETREQUESTMODE_NEXTPAGE_START) {
                result = pendingPage.mode.getDisplayName();
            } else if (loadState == NETREQUESTMODE_REFLUSHPAGE || loadState == NETREQUESTMODE_UPDATEPAGE) {
                result = pages[currentTab].mode.getDisplayName();
            }
        }
        return result;
    }

    /**
     * True only while loadState is FINDLEAF, the mode set by findLeaf and loadNextPage through
     * loadPageAt.
     */
    public boolean isLoadingFinished() {
        return loadState == NETREQUESTMODE_FINDLEAF;
    }

    /**
     * Cancels the in-flight HTTP request if there is one, then resets the request bookkeeping. The
     * pending page is dropped only for open-page states, because refresh and find-leaf requests
     * act on pages[currentTab] directly.
     */
    public void cancelRequest() {
        if (requestId != -1 && HttpEngine.sService != null) {
            try {
                HttpEngine.sService.cancel(requestId);
            } catch (RemoteException e) {
                MusicLog.e(TAG, e);
            }
        }
        requestId = -1;
        pendingIndex = -1;
        switch (loadState) {
            case NETREQUESTMODE_NEXTPAGE_START:
            case NETREQUESTMODE_NEXTPAGE:
                pendingPage = null;
                break;
        }
        loadState = NETREQUESTMODE_NONE;
        notifyRefresh();
    }

    /**
     * Returns the range start that applyPendingPage stored from the list's first visible position,
     * or 0 for an empty tab.
     */
    public int getPageCount(int tab) {
        return pages[tab] != null ? pages[tab].getRangeStart() : 0;
    }

    /**
     * Returns the stored range end, which is the top pixel offset of the first visible row, or 0
     * for an empty tab.
     */
    public int getPageFlag(int tab) {
        return pages[tab] != null ? pages[tab].getRangeEnd() : 0;
    }

    public NetPage getCurrentPage() {
        return pages[currentTab];
    }

    public NetPage getPage(int i) {
        // Clamps the index into 0..SUBTAB_SEARCH, so -1 reads tab 0 and 7 reads tab 4.
        i = (i < 0 ? 0 : i > SUBTAB_SEARCH ? SUBTAB_SEARCH : i);
        return pages[i];
    }

    /**
     * Returns -1 for a null or unknown key, or before any index has been stored. clearPicStates
     * wipes all stored indexes.
     */
    public int getTabIndex(String key) {
        if (tabIndexMap != null && key != null && tabIndexMap.containsKey(key)) {
            return ((Integer) tabIndexMap.get(key)).intValue();
        } else {
            return -1;
        }
    }

    public void setTabIndex(String key, int index) {
        if (key != null) {
            if (tabIndexMap == null) {
                tabIndexMap = new Hashtable();
            }
            tabIndexMap.put(key, index);
        }
    }

    /**
     * A missing map or a missing entry both mean PIC_REQ_NULL, so getPic treats the URL as never
     * requested.
     */
    public int getPicState(String url) {
        Integer result = null;
        if (picStateMap != null) {
            result = (Integer) picStateMap.get(url);
        }
        if (result != null) {
            return result.intValue();
        } else {
            return PIC_REQ_NULL; // 无状态
        }
    }

    /**
     * Removes only the LOAD_FAIL entries so requestPic will try those URLs again. Entries still
     * loading or finished are kept. All tab indexes are also reset. Called from loadPageAt
     * whenever the commend main page is reloaded.
     */
    private void clearPicStates() {
        try {
        	if (picStateMap != null) {
	            final Enumeration keys = picStateMap.keys();
	            if (keys != null) {
		            while(keys.hasMoreElements()) {
		                String key = (String) keys.nextElement();
		                if (key != null) {
		                	Integer result = (Integer) picStateMap.get(key);
		                	if (result != null && result.intValue() == PIC_REQ_LOAD_FAIL) {
		                		picStateMap.remove(key);
		                	}
		                }
		            }
                }
            }
            if (tabIndexMap != null) {
            	tabIndexMap.clear();
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }

    /**
     * 
     * @param from
     *            LOAD_PIC_FROM_AD 或 LOAD_PIC_FROM_ICON
     * @param picName
     * @param force
     *            为true时从临时目录读取图片文件
     * @param download_if_not_cache
     *            在缓存里没有时，进行下载请求
     * @return
     */
    public synchronized Bitmap loadPic(int from, final String picName, final boolean force, final boolean download_if_not_cache) {
        // Returns null whenever low memory is flagged, so no images are decoded or downloaded in
        // that state.
        if (AppConfig.getLowMemory()) {
            return null;
        } else if (picName == null || picName.length() <= 0 || picName.endsWith("/")) {
        	return null;
        }
        // Marks the name as in use so cachePic will not evict it.
        imageCache.add(picName);
        if (from == LOAD_PIC_FROM_AD) {
            if (adImageCache.containsKey(picName)) {
                return (Bitmap) adImageCache.get(picName);
            }
        } else {
            if (listImageCache.containsKey(picName)) {
                return (Bitmap) listImageCache.get(picName);
            }
        }
        // 没有缓存尝试从文件中拿
        final StringBuffer fileName = new StringBuffer();
        switch (from) {
            case LOAD_PIC_FROM_ICON:
                if (!force) {
                    fileName.append(Setting.getSetting().getIconPath());
                } else {
                    fileName.append(Setting.getSetting().getTmpPath());
                }
                break;
            case LOAD_PIC_FROM_AD:
                fileName.append(Setting.getSetting().getTmpPath());
                break;
            default:
                if (force) {
                    fileName.append(Setting.getSetting().getTmpPath());
                }
                break;
        }
        fileName.append(picName.substring(picName.lastIndexOf('/') + 1)).append(".qmp");
        final File file = new File(fileName.toString());
        if (file.exists()) {
            final byte[] data = Util.file2Bytes(file);
            if (data != null) {
                try {
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        if (from == LOAD_PIC_FROM_AD) {
                            // Ad bitmaps are scaled to the computed ad size before caching, and
                            // the full-size decode is recycled at once.
                            Bitmap finalBitmap = Util.resizedBitmap(bitmap, NetPageManager.getADWidth(), NetPageManager.getADHeight());
                            bitmap.recycle();
                            adImageCache.put(picName, finalBitmap);
                            return finalBitmap;
                        } else {
                            cachePic(picName, bitmap);
                            return bitmap;
                        }
                    }
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
            }
        }
        // When nothing was found, a download is queued if the caller asked for one, the device is
        // on Wi-Fi, or auto-download on mobile data is enabled. The caller still gets null and
        // must ask again later.
        if (download_if_not_cache || isWifi() || MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs()) {
            requestPic(picName, from, force);
        }
        return null;
    }

    /**
     * With a limit of 0 or below, nothing is cached. Once the list cache holds more than the
     * limit, every entry whose key is not in imageCache is recycled and removed, and then the new
     * bitmap is added. Keys still in imageCache stay, so the cache can remain above the limit.
     */
    private void cachePic(final String picName, final Bitmap bitmap) {
        if (AppConfig.getMaxListImageCache() > 0) {
            if (listImageCache.size() > AppConfig.getMaxListImageCache()) {
                final Enumeration keys = listImageCache.keys();
                if (keys != null) {
                    while(keys.hasMoreElements()) {
                        final String key = (String) keys.nextElement();
                        if (key != null && !imageCache.contains(key)) {
                        	Bitmap oldBitmap = (Bitmap) listImageCache.get(key);
                        	if (oldBitmap != null) {
                        		oldBitmap.recycle();
                        	}
                            listImageCache.remove(key);
                        }
                    }
                }
            }
            listImageCache.put(picName, bitmap);
        }
    }

    //获得缺省的广告位默认图
    public synchronized Bitmap getDefaultAdBitmap() {
        // Decoded from resources once and scaled to the ad size. Needs mContext to be set, and the
        // result is kept for the manager's lifetime.
        if (defaultAdBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_ad);
            defaultAdBitmap = Util.resizedBitmap(bitmap, getADWidth(), getADHeight());
            bitmap.recycle();
        }
        return defaultAdBitmap;
    }

    /**
     * Any recorded state for the URL blocks a new request, including LOAD_FAIL. A failed URL is
     * retried only after clearPicStates. The target file mirrors loadPic's folder choice but ends
     * in ".tmp". An unknown source without force gives no path and no request.
     */
    private void requestPic(final String picName, final int from, final boolean force) {
        if (picName == null || picName.length() == 0 || picName.endsWith("/")) {
            return;
        }
        if (picStateMap == null) {
            picStateMap = new Hashtable();
        }
            if (picStateMap.containsKey(picName)) {
                return;
            }
            String fileName = null;
            switch (from) {
                case LOAD_PIC_FROM_ICON:
                    if (!force) {
                        fileName = Setting.getSetting().getIconPath()
                                + picName.substring(picName.lastIndexOf('/') + 1)
                                + ".tmp";
                    } else {
                        fileName = Setting.getSetting().getTmpPath()
                                + picName.substring(picName.lastIndexOf('/') + 1)
                                + ".tmp";
                    }
                    break;
                case LOAD_PIC_FROM_AD:
                    fileName = Setting.getSetting().getTmpPath()
                            + picName.substring(picName.lastIndexOf('/') + 1)
                            + ".tmp";
                    break;
                default:
                    if (force) {
                        fileName = Setting.getSetting().getTmpPath()
                                + picName.substring(picName.lastIndexOf('/') + 1)
                                + ".tmp";
                    }
                    break;
            }
            if (fileName == null) {
                return;
            }
            // 加入到pending request队列中
            picStateMap.put(picName, PIC_REQ_LOADING);
            try {
                final RequestMsg requestMsg = new RequestMsg();
                // Forced icons are fetched through AlbumManager.formatUrl with size 150 instead of
                // the raw URL. The Bundle still carries the raw URL as the key for the result.
                if (from == LOAD_PIC_FROM_ICON && force) {
                    requestMsg.setUrl(AlbumManager.formatUrl(picName, 150));
                } else {
                    requestMsg.setUrl(picName);
                }
                requestMsg.setMethod("GET");
                Bundle bundle = new Bundle();
                bundle.putString(LOAD_PIC_BUNDLE_URL_KEY, picName);
                bundle.putString(LOAD_PIC_BUNDLE_PATH_KEY, fileName);
                bundle.putInt(LOAD_PIC_BUNDLE_FROM_KEY, from);
                requestMsg.setExtras(bundle);
                synchronized (lock) {
                    requestQueue.add(requestMsg);
                }
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
    }

    /**
     * Shows the loading state at once, then stores the page and direction for applyPendingPage and
     * loads the page on a new PageLoadThread. pendingIndex 0 means the first page is wanted.
     */
    private void openPage(NetPage page, boolean pushBack) {
        if (page != null) {
            loadState = NETREQUESTMODE_NEXTPAGE_START;
            notifyRefresh();
            pendingPage = page;
            pendingPushBack = pushBack;
            pendingIndex = 0;
            new PageLoadThread(this).start();
        }
    }

    /**
     * 请求当前页面的指定分页
     */
    void loadPageAt(int pageIndex, int requestMode) {
        // Does nothing when the tab has no page. A request that cannot be sent (id -1) is
        // cancelled at once, which resets loadState to NONE and redraws.
        if (pages[currentTab] != null) {
            if (pages[currentTab].mode.equals(NetPageMode_MainPage_Commend.getInstance())) {
                clearPicStates();
            }
            pendingIndex = pageIndex;
            requestId = requestPage(pageIndex, pages[currentTab], false, false);
            loadState = requestMode;
            notifyRefresh();
            if (requestId == -1) {
                cancelRequest();
            }
        }
    }

    /**
     * 向服务端发送页面请求
     * @param pageIndex
     * @param page
     * @param songListCallBack 为true时使用pageCallback, 否则使用picCallback
     * @param gotoPlayer
     * @return 请求id, 失败时为-1
     */
    synchronized int requestPage(int pageIndex, NetPage page, boolean songListCallBack, boolean gotoPlayer) {
        int requestId = -1;
        // Accepts an index inside the known page count, or index 0 when the count is still unknown
        // (0 or below). Items from..to are inclusive: with a pageSize of 20, page 2 asks for items
        // 40–59. Returns -1 when the index is rejected, the mode builds no URL, HttpEngine is
        // unbound, or sending throws.
        if (pageIndex >= 0 && pageIndex < page.getPageCount() || (page.getPageCount() <= 0 && pageIndex == 0)) {
            int from = page.pageSize * pageIndex;
            int to = from + page.pageSize - 1;
            String url = page.mode.buildRequestUrl(page, from, to);
            if (url != null && HttpEngine.sService != null) {
                try {
                    RequestMsg reqMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), url.toString());

                    final Bundle bundle = new Bundle();
                    bundle.putBoolean(GOTO_PLAYER_KEY, gotoPlayer);
                    reqMsg.setExtras(bundle);
                    // songListCallBack chooses pageCallback (a SongListCallback); otherwise
                    // picCallback (a PageResponseCallback) handles the reply.
                    requestId = HttpEngine.sService.sendMsg(reqMsg, songListCallBack ? pageCallback : picCallback);
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
            }
        }
        return requestId;
    }

    /**
     * 把页放到当前的tab分页缓冲区
     * 就是一个滚动的缓冲区，有一个指针指向当前的放置。
     * @param page
     */
    private void addToTabCache(NetPage page) {
        // Only pages whose mode is cacheable are kept. Once a tab holds its limit, slots are
        // overwritten round-robin: with a limit of 4, slots 0, 1, 2, 3 are replaced in turn and
        // then slot 0 again.
        if (pageLimits[currentTab] > 0 && page.mode.isCacheable()) {
            if (tabPageCache[currentTab].size() >= pageLimits[currentTab]) {
                if (adRotateIndex >= tabPageCache[currentTab].size()) {
                    adRotateIndex = 0;
                }
                tabPageCache[currentTab].setElementAt(page, adRotateIndex);
                adRotateIndex++;
            } else {
                tabPageCache[currentTab].add(page);
            }
        }
    }

    /**
     * The order matters: the outgoing page's scroll position is read from the ListView and it is
     * cached before pages[currentTab] is overwritten. Opening forward pushes the old page on the
     * back stack; opening by going back pops the entry that was just reopened. A tab with no page
     * skips this bookkeeping and just takes the pending page.
     */
    final void applyPendingPage() {
    	if (pages[currentTab] != null) {
	        // 1、先记录当前页面的滚动位置
	        int firstItem = 0;
	        int scrollY = 0;
	        if (listView != null) {
	            firstItem = listView.getFirstVisiblePosition();
	            View v = listView.getChildAt(0);
	            scrollY = (v == null) ? 0 : v.getTop();
	        }
	        pages[currentTab].setRange(firstItem, scrollY);
	        addToTabCache(pages[currentTab]);
	        //更新返回历史
	        if (pendingPushBack) {
	            if (tabBackStack[currentTab].size() > 0) {
	                tabBackStack[currentTab].remove(tabBackStack[currentTab].size() - 1);
	            }
	        } else {
	            tabBackStack[currentTab].add(pages[currentTab]);
	        }
        }
        pages[currentTab] = pendingPage;
        pendingPage = null;
        pendingIndex = -1;
        loadState = NETREQUESTMODE_NONE;
        dirty = true;
        notifyRefresh();
    }

    /**
     * Stores the scroll position directly on the current page, unlike applyPendingPage, which goes
     * through setRange.
     */
    public void setScrollPosition(int sum, int scrollY) {
        if (pages[currentTab] != null) {
            pages[currentTab].setRangeUnsafe(sum, scrollY);
        }
    }

    /**
     * Returns false when the database is not open or the page's mode is not cacheable. Otherwise
     * it returns the table's own result.
     */
    boolean loadCachedPage(NetPage page) {
        boolean result = false;
        if (netCacheTable != null && page.mode.isCacheable()) {
            result = netCacheTable.loadPage(page);
        }
        return result;
    }

    /**
     * forceUpdate stamps the page with the current time before saving. Pages that are not
     * cacheable, or saves before the table exists, are dropped.
     */
    void savePage(NetPage page, boolean forceUpdate) {
        if (netCacheTable != null && page.mode.isCacheable()) {
            if (forceUpdate) {
                page.setTimestamp(System.currentTimeMillis());
            }
            netCacheTable.savePage(page);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Without a registered Handler, refresh requests are lost; the UI must call setHandler to get
     * them.
     */
    public void notifyRefresh() {
        if (handler != null) {
            handler.sendEmptyMessage(HANDLE_REFRESH_TYPE);
        }
    }

    /**
     * Reports false when no Context has been set.
     */
    public boolean isWifi() {
        return mContext != null ? ApnManager.isWifiNetWork(mContext) : false;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Called by MiniAlbumManager when an album image arrives. The UI is told to redraw icons
     * through HANDLE_REV_ICON_TYPE.
     */
    @Override
    public void onAlbumLoaded() {
        if (handler != null) {
            // 需要处理专辑图片
            handler.sendEmptyMessage(HANDLE_REV_ICON_TYPE);
        }
    }

    /**
     * Passes this manager as the listener so onAlbumLoaded fires once the album is ready. The
     * returned bitmap may be null until then.
     */
    public Bitmap getAlbumPic(SongInfo sinfo) {
        return MiniAlbumManager.getInstance().loadAlbum(sinfo, this);
    }

    /**
     * Ad width is the screen width minus twice the two left paddings, cut to int before doubling.
     * The height keeps a 360:116 ratio. For example, a 720-pixel screen with 20.5 pixels of
     * padding gives 720 - 40 = 680 wide and 116 * 680 / 360 = 219 high. Both values are computed
     * once.
     */
    public static void initDimension() {
        if (adwidth == -1) {
            final float padding = Resource.getDimension(R.dimen.online_ad_padding_left) +
            		Resource.getDimension(R.dimen.online_content_padding_left);
            adwidth = AppConfig.getWidth() - ((int) padding << 1);
        }
        if (adheight == -1) {
            adheight = 116 * adwidth / 360;
        }
    }

    public static int getADWidth() {
        initDimension();
        return adwidth;
    }

    public static int getADHeight() {
        initDimension();
        return adheight;
    }

    // ------------------- 图片下载队列 --------------------//
    final Object lock = new Object();
    /**
     * Pending image requests, shared with the RequestSendThread. Every add must hold lock.
     */
    ArrayList requestQueue = new ArrayList();
    /**
     * Created with the manager but started only by initDatabases.
     */
    private Thread picDownloadThread = new RequestSendThread(this); // 下载发送线程

    /**
     * Used by requestPage when songListCallBack is true, as in playSortResult.
     */
    private ICallbackListener pageCallback = new SongListCallback(NetPageManager.this);

    /**
     * Used by requestPage for ordinary page loads from loadPageAt.
     */
    private ICallbackListener picCallback = new PageResponseCallback(NetPageManager.this);

    ISplitCallbackListener splitCallbackListener = new NetPageDownloadCallback(NetPageManager.this);

    /**
     * Values stored in picStateMap. No state is stored with the value 1.
     */
    public static final int PIC_REQ_NULL = 0;
    public static final int PIC_REQ_LOADING = 2;
    public static final int PIC_REQ_LOAD_OK = 3;
    public static final int PIC_REQ_LOAD_FAIL = 4;

    /**
     * Read by getCurrentKey, isLoadingFinished and cancelRequest to tell which kind of request is
     * running.
     */
    int loadState; // 当前的请求模式, NETREQUESTMODE_*

    /**
     * Id of the page request from loadPageAt, or -1 when none is active. cancelRequest uses it to
     * abort.
     */
    int requestId;
    /**
     * Page index being requested, or -1 when idle.
     */
    int pendingIndex;

    /**
     * Page waiting to replace pages[currentTab]. It is set by openPage, and applyPendingPage or an
     * open-page cancel clears it.
     */
    NetPage pendingPage;

    /**
     * Current page of each tab, null until the tab's first page is applied. It is kept across tab
     * switches.
     */
    final NetPage[] pages;// 当前每个tab的当前页面, 用于tab切换
    
}
