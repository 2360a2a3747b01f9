/*
 * Shows the user's favourite folders in a list and opens a chosen folder. A folder whose row has
 * update flag 0 goes straight to FavoriteSongActivity; any other folder first goes through a
 * folder-info request, and its result arrives in onUpdate. The list is a cursor from the favor
 * manager: queryCursor passes it to bindCursor, which swaps it into the retained adapter, and
 * queryCursor then toggles the empty view. Context menu choices play a folder's songs through the
 * music service, start a background download thread behind a progress dialog, or open an
 * out-of-date folder. The scroll position is kept in static fields across instances: onDestroy
 * saves it, and initViews posts it to uiHandler.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.DBStaticDef;
import com.tencent.qqmusiccommon.db.UserDBAdapter;
import com.tencent.qqmusiccommon.favorites.FavorManager;
import com.tencent.qqmusiccommon.favorites.FavorMusicManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.favorites.UserManagerListener;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

import java.util.List;

/**
 * Lists the user's favourite folders and opens their songs. The folder id passed around is the
 * value of FolderInfo.getFolderId().
 */
public class FavoriteMusicActivity extends ModelMusicList implements
        DialogInterface.OnCancelListener, ServiceConnection, DBStaticDef, UserManagerListener {

    UserManager userManager = null;
    FolderCursorAdapter adapter = null;
    private Cursor trackCursor;

    /**
     * Current folder list cursor, set only through bindCursor; openFolderAt and
     * onCreateContextMenu read rows from it by list position.
     */
    Cursor folderCursor;

    /**
     * One shared instance, overwritten by UserDBAdapter.transFolder each time a row is read. The
     * context menu actions therefore act on whichever folder was read last.
     */
    FolderInfo folderInfo = new FolderInfo();

    ProgressDialog progressDialog;

    private ProgressDialog updateDialog;
    /**
     * Id of the folder waiting for a folder-info reply, or -1 when none is waiting. onUpdate opens
     * that folder only when the reported id equals it, and onCancel clears it so that a later
     * reply does not open anything.
     */
    private long selectedFolderId = -1;
    public static final int LOADING_CLOSE = 2001;

    private static final int MSG_SHOW_TOAST = 1001;
    private static final int MSG_SHOW_LOAD = 1002;
    private static final int MSG_SHOW_REFRESH = 1003;

    private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
            this);
    private Handler userHandler = new FavoriteMusicHandler2(this);

    public static final String TAG = "FavoriteMusicActivity";

    private static final int DOWNLOAD_ALL = 2000;

    // 记录离开此界面时的位置。 方便下次进入。
    private static int mNowPosCache = -1;
    /**
     * Static, so the values outlive the activity instance; both start at -1 until onDestroy first
     * stores a position.
     */
    private static int mNowTopCache = -1;

    public int getNowPosCache() {
        return mNowPosCache;
    }

    public int getNowTopCache() {
        return mNowTopCache;
    }

    /**
     * i is the adapter position of the first visible row and j is that row's top offset in pixels,
     * as measured in onDestroy.
     */
    public void setNowCache(int i, int j) {
        mNowPosCache = i;
        mNowTopCache = j;
    }

    @Override
    protected void setCountBadge(final int count) {
        TextView tvCount = (TextView) findViewById(R.id.message_count);
        if (tvCount != null) {
            if(count <= 0)
            {
                tvCount.setVisibility(View.GONE);
            }
            else 
            {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(count + "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers uiHandler's sibling userHandler with the shared UserManager; onDestroy sets it
        // back to null, so updates stop reaching a destroyed instance.
        UserManager.getUserManager().setUpdateHandler(userHandler);
        initViews();
    }

    public void showSongMatchDialog() {
    }

    @Override
    public void onStart() {

        super.onStart();

        // When the favourites were reinitialised elsewhere, the layout and list are rebuilt before
        // the list reloads below.
        if (FavorManager.hasReInitFav) {
            initViews();
        }

        AlbumManager.getInstance().setState(8);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            if (data != null) {
                boolean isRefresh = data.getBoolean("refresh");
                data.getInt("parentApp");
                if (isRefresh) {
                    // A "refresh" extra only posts MSG_SHOW_REFRESH; the list itself reloads on
                    // every start either way.
                    uiHandler.sendEmptyMessage(MSG_SHOW_REFRESH);
                }
            }
        }

        reloadList();
        
        int count = IMManager.getInstance().getNewMessageCount();
        // Example: 150 new messages gives a badge of 99, and 0 hides the badge.
        setCountBadge(count > 99 ? 99 : count);
        
        setupUserPanel();
    }

    private void initViews() {
        // Cleared first, so onStart does not rebuild the views again until the flag is raised once
        // more.
        FavorManager.hasReInitFav = false;
        setContentView(R.layout.user_folderlist);
        super.initListView();

        // The listener is added only once per instance, even when initViews runs again from
        // onStart; onDestroy removes it.
        if (userManager == null) {
            userManager = UserManager.getUserManager();
            userManager.addListener(this);
        }

        setTitle(R.string.mymusic_favorite_title);

        listView.setOnItemClickListener(itemClickListener);

        registerForContextMenu(listView);

        // The adapter survives a configuration change through onRetainNonConfigurationInstance.
        // When it is null, reloadList and bindCursor do nothing.
        adapter = (FolderCursorAdapter) getLastNonConfigurationInstance();

        // Passes the saved scroll position as arg1 and arg2, delayed 100 ms. On the first launch
        // both are -1.
        Message msg = Message.obtain(uiHandler, MSG_SHOW_LOAD, getNowPosCache(), getNowTopCache());
        uiHandler.sendMessageDelayed(msg, 100);
        
        // Because tabType is set to 3 just before the check, this path always takes the else
        // branch and shows the tab bar.
        setListType(3);
        
        // 设置底栏
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottombar);
        View tabBottomBar = findViewById(R.id.tab_bottombar);
        if(tabType != 3)
        {
            bottomBar.setVisibility(View.GONE);
            tabBottomBar.setVisibility(View.VISIBLE);
            tabBottomBarText = (TextView) findViewById(R.id.tab_bottombar_text);
            tabBottomBarText.setText(R.string.go_back);
        }
        else
        {
            bottomBar.setVisibility(View.VISIBLE);
            tabBottomBar.setVisibility(View.GONE);
            bottomBar.setActivity(this);
            bottomBar.checkTab(3);
            bottomBar.setSelectedTab(3);
        }
        // Bound on every initViews run and unbound once in onDestroy.
        QQMusicServiceUtils.bindToService(this, this);
    }

    public int getListType() {
        return 3;
    }

    public int getSourceType() {
        return 3;
    }

    public int getAppIndex() {
        return 3;
    }

    public int getBottomTabIndex() {
        return 3;
    }

    public void returnToTabRoot() {
    }

    /** Tab type 3 shows the tab bar, any other the plain "back" bar. */
    int tabType;
    TextView tabBottomBarText;

    void setListType(int type) {
        tabType = type;
    }

    /** Reloads the folder list once the adapter exists. */
    void reloadList() {
        if (adapter != null) {
            loadTrackCursor(adapter.getQueryHandler(), null);
        }
    }

    /**
     * Expects a 1-based position. For example, position 3 reads cursor row 2. If the row cannot be
     * reached, nothing happens.
     */
    final void openFolderAt(int position) {
        if (folderCursor.moveToPosition(position - 1)) {
            UserDBAdapter.transFolder(folderInfo, folderCursor);
            // An up-to-date folder (folder update 0) opens at once. Otherwise the folder info is
            // refreshed first, and onUpdate opens it once the matching id reports success.
            if (folderInfo.getFolderUpdate() == 0) {
                long folderID = folderInfo.getFolderId();
                openFavoriteSongs(folderID);
            } else {
                selectedFolderId = folderInfo.getFolderId();
                userManager.getFavorManager().requestFolderInfo(
                        selectedFolderId);
                // The dialog stays up until onUpdate dismisses it or the user cancels it, and a
                // cancel reaches onCancel.
                showUpdateDialog(getResources().getString(
                        R.string.update_favorite_songs));
            }
        }
    }

    @Override
    protected Cursor queryCursor(AsyncQueryHandler handler, final String selection) {
        MusicLog.i(TAG, "getTrackCursor()");

        Cursor ret = userManager.getFavorManager().getFolderListCursor(this);
        if (null != ret && handler != null) {
            bindCursor(ret);
            if (ret.getCount() > 0) {
                if (ret.getCount() == 1) {
                    // A single folder whose count column reads 0 is treated as no favourites: a
                    // toast is posted and the empty view is shown. With two or more rows, the list
                    // is always shown.
                    if (ret.getInt(ret.getColumnIndex("count")) == 0) {
                        uiHandler.sendEmptyMessage(MSG_SHOW_TOAST);
                        setEmptyViewVisible(true);
                    } else {
                        setEmptyViewVisible(false);
                    }
                } else {
                    setEmptyViewVisible(false);
                }
            } else {
                setEmptyViewVisible(true);
            }
        } else {
            setEmptyViewVisible(true);
        }
        return ret;
    }

    protected void loadTrackCursor(AsyncQueryHandler handler, final String selection) {
        trackCursor = queryCursor(handler, selection);
    }

    private void setEmptyViewVisible(boolean isEmpty) {
        if (isEmpty) {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.empty).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 屏幕旋转时保存状态
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the adapter to the next instance, which picks it up in initViews with
        // getLastNonConfigurationInstance.
        return adapter;
    }

    @Override
    public void bindCursor(Cursor cursor) {
        if (adapter != null) {
            // Only a different cursor instance is swapped in, so rebinding the same cursor leaves
            // the adapter untouched.
            if (folderCursor != cursor) {
                folderCursor = cursor;
                adapter.changeCursor(folderCursor);
            }

            // With no cursor there are no rows left for an open context menu to act on, so it is
            // closed.
            if (folderCursor == null) {
                closeContextMenu();
            }
        }
    }

    private void openFavoriteSongs(long dbfolderid) {

        // Does nothing while FavorMusicManager.closing is set.
        if (FavorMusicManager.closing != false) {
            return;
        }

        // Stores the id on the favor manager before the song activity starts; no id travels in the
        // intent.
        userManager.getFavorManager().setCurrentFolderId(dbfolderid);
        Intent intent = new Intent(FavoriteMusicActivity.this,
                FavoriteSongActivity.class);
        // CLEAR_TOP reuses an existing FavoriteSongActivity in the task and drops the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    @Override
    public void onUpdate(int dbfolderId, int updatestatus) {
        // Reloads the folder list on every update, whatever its status, once the adapter exists.
        reloadList();
        // Any pending update dialog is dismissed whatever the status, including dialogs opened by
        // clearFavorites.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        // Status 0 is success: the waiting folder opens and the id resets to -1 first, so a repeat
        // reply does not open it twice. Status -2 leads to the logout dialog. Any other status
        // shows one of two error messages, chosen by whether the folder id is 0.
        if (updatestatus == 0) {
            if (selectedFolderId == dbfolderId) {
                selectedFolderId = -1;
                openFavoriteSongs(dbfolderId);
            } else {
                reloadList();
            }
        } else if (updatestatus == -2) {
            showLogoutDialog();
        } else {
            if (dbfolderId == 0)
                showMessageDialog(2131493041);
            else
                showMessageDialog(2131493042);
        }
    }

    @Override
    public void onError(int cmd) {
    }

    @Override
    public void onLogout() {
    }

    private View.OnClickListener clickListener = new FavoriteMenuClickListener(
            this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // MENU_ID_SETTINGS (113) is the "clear favourites" item added in onCreateOptionsMenu.
        case MENU_ID_SETTINGS:
            clearFavorites();
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean supRetVal = super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ID_SETTINGS, 1, R.string.settings_clear_fav).setIcon(
                R.drawable.ic_tab_mymusic_settings);
        // Removes any item with id 104 after the superclass has filled the menu.
        menu.removeItem(104);
        return supRetVal;
    }

    final void clearFavorites() {
        // Sends a folder-info request for the user and shows the update dialog, which onUpdate
        // later dismisses.
        userManager.requestFolderInfo(getApplicationContext());
        showUpdateDialog(getResources()
                .getString(R.string.clearing_favorite_songs));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling the superclass, so the menu is always shown as created.
        return true;
    }

    private void playSongs(SongInfo[] songs) {
        // Does nothing while LyricManager.closing is set.
        if (LyricManager.closing != false) {
            return;
        }
        try {
            if (songs != null && songs.length != 0) {
                if (QQMusicServiceUtils.sService == null) {
                    showToastResId(R.string.tip_player_unavail);
                } else {
                    // The favor manager builds the play-list bundle, and the folder id is added
                    // under "KeyFavorFolderId". Playback starts at index 0.
                    Bundle bundle = userManager.getFavorManager()
                            .buildPlayListBundle();
                    bundle.putLong("KeyFavorFolderId",
                            folderInfo.getFolderId());
                    QQMusicServiceUtils.playSongs(songs, 0, bundle);
                    try {
                        // A failure to set the play mode is logged on its own, so playback that
                        // already started is left running.
                        QQMusicServiceUtils.sService.setPlayMode(13);
                    } catch (Exception ex) {
                        MusicLog.e(TAG, ex);
                    }
                }
            } else {
                showToastResId(R.string.songlist_empty);
            }
        } catch (Exception ex) {
            MusicLog.e(TAG, ex);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Item 1 plays every song of folderInfo, which is the folder read when the context menu
        // was built. Nothing happens without a music service.
        case 1:
            if (QQMusicServiceUtils.sService != null) {
                List<SongInfo> list = userManager.getFavorManager()
                        .getFolderSongs(this, folderInfo.getFolderId());
                playSongs(list.toArray(new SongInfo[list.size()]));
            }
            break;

        case 4:
            // Item 4 shows the progress dialog before the download thread starts. showResultToast
            // later reports the result and dismisses the dialog.
            showProgress(R.string.favorites_download_all_msg);
            startBackgroundTask();
            break;
        case 11:
            // Item 11 reopens the row saved in selectedPosition.
            openFolderAt(selectedPosition);
            break;
        default:
            break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Set only for folders that are not up to date, as the list position plus 1. For example, list
     * position 2 is stored as 3, which openFolderAt reads back as cursor row 2.
     */
    private int selectedPosition;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        android.widget.AdapterView.AdapterContextMenuInfo adapterInfo = (android.widget.AdapterView.AdapterContextMenuInfo) menuInfo;

        // The +1 and -1 cancel out, so the row read is the list position itself; the first check
        // only rejects negative positions.
        if (adapterInfo.position + 1 > 0 && folderCursor != null) {
            if (folderCursor.moveToPosition(adapterInfo.position + 1 - 1)) {
                UserDBAdapter.transFolder(folderInfo, folderCursor);
                // An up-to-date folder with songs offers "open" only with an SD card,
                // and "download all" only when songs also exist locally. Any other folder offers
                // only item 11.
                if (folderInfo.getFolderUpdate() == 0
                        && folderInfo.getSongCount() > 0) {
                    boolean isSdcardValid = Util.hasSdcard();
                    boolean hasSong = userManager.getFavorManager()
                            .getDbAdapter(this).hasSongs(folderInfo);
                    // A folder with this fixed name shows a string-resource title; any other
                    // folder shows its own name.
                    if (folderInfo.getFolderName().equals("我最爱听")) {
                        menu.setHeaderTitle(getString(R.string.like_favorite_folder_title));
                    } else {
                        menu.setHeaderTitle(folderInfo.getFolderName());
                    }
                    if (isSdcardValid) {
                        menu.add(0, 1, 1,
                                R.string.context_menu_open);
                    }
                    if (hasSong && isSdcardValid) {
                        menu.add(0, 4, 2,
                                R.string.song_context_menu_fav);
                    }
                } else {
                    selectedPosition = adapterInfo.position + 1;
                    if (folderInfo.getFolderName().equals("我最爱听")) {
                        menu.setHeaderTitle(getString(R.string.like_favorite_folder_title));
                    } else {
                        menu.setHeaderTitle(folderInfo.getFolderName());
                    }
                    menu.add(0, 11, 1, R.string.context_mune_open);
                }
                super.onCreateContextMenu(menu, v, menuInfo);
            }
        }
    }

    private void startBackgroundTask() {
        FavoriteDownloadThread favoriteDownloadThread = new FavoriteDownloadThread(
                this);
        favoriteDownloadThread.start();
    }

    Handler uiHandler = new FavoriteMusicHandler(this);

    void showResultToast(boolean isReachLimit, int size,
            String layName) {
        if (progressDialog != null) {
            Toast tst = Toast.makeText(this, "", 2000);
            tst.setGravity(0, 0, 0);
            // Example: size 0 without the limit shows the error text; size 1 uses the singular
            // message after layName; size 3 uses the plural message. When the limit was reached, a
            // second toast follows, offset by AppConfig.getToastYOffset().
            if (size <= 0 && !isReachLimit) {
                tst.setText(R.string.context_menu_fav_error);
            } else if (size == 1) {
                tst.setText(layName
                        + this.getString(R.string.folder_download_one_msg));
            } else if (size > 1) {
                tst.setText(layName
                        + this.getString(R.string.folder_download_msg));
            }
            tst.show();
            if (isReachLimit) {
                tst = Toast.makeText(this, "", 2000);
                tst.setGravity(0, 0, AppConfig
                        .getToastYOffset());
                tst
                        .setText(R.string.context_menu_fav_reach_limit_msg);
                tst.show();
            }
            dismissProgress();
        }
    }

    private void showProgress(int messageId) {
        // Uses the same lock as dismissProgress, so creating the dialog and clearing the field
        // cannot interleave.
        synchronized (lock) {
            try {
                // A dialog that is already showing is kept, so repeated requests do not stack
                // dialogs. The reference is replaced only when the old dialog is gone or hidden.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = null;
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(messageId));
                    progressDialog
                            .setOnCancelListener(new FavoriteCancelListener(this));
                    progressDialog.show();
                }
            } catch (Exception e) {
                MusicLog.e("@OL:", e);
            }
        }
    }

    final void dismissProgress() {
        synchronized (lock) {
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Cleared even if the dialog was not showing; showResultToast treats null as
                    // "no download waiting".
                    progressDialog = null;
                }
            } catch (Exception e) {
                MusicLog.e("@OL:", e);
            }
        }
    }

    /**
     * Monitor shared by showProgress and dismissProgress for access to progressDialog.
     */
    final Object lock = new Object();

    @Override
    public void onDestroy() {
        // Detaches the update handler and the listener before super.onDestroy, so no UserManager
        // callback reaches this instance during teardown.
        UserManager.getUserManager().setUpdateHandler(null);
        QQMusicServiceUtils.unbindFromService(this);
        userManager.removeListener(this);
        super.onDestroy();
        if (trackCursor != null) {
            trackCursor.close();
        }
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
        // Saves the first visible position and that row's top offset into the static cache for the
        // next instance. An empty list stores an offset of 0.
        int posCache = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int topCache = (v == null) ? 0 : v.getTop();
        setNowCache(posCache, topCache);
    }

    private void showUpdateDialog(String message) {
        MusicLog.i("test", "begin to showUpdateDialog");
        updateDialog = new ProgressDialog(this);
        updateDialog.setMessage(message);
        // A cancel goes to onCancel, which stops a later onUpdate success from opening the folder.
        updateDialog.setOnCancelListener(this);
        updateDialog.show();
        MusicLog.i("test", "end to showUpdateDialog");
    }

    private void showMessageDialog(int messageId) {
        MusicDialogFragment.buildDialog(this,
                R.string.error, messageId, R.string.OK,
                new FavoriteDialogClickListener(this)).show();
    }

    public int getPlayType(){
        return 3;
    }

    @Override
    public void onCancel(DialogInterface dlg) {
        // Forgets the waiting folder, so its folder-info reply only reloads the list.
        selectedFolderId = -1;
    }

    @Override
    public void onServiceConnected(ComponentName arg0, IBinder binder) {
        super.onServiceConnected(arg0, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        super.onServiceDisconnected(arg0);
    }

    public static final int MENU_ID_SETTINGS = 113;

    private static final int MSG_BOTTOMBAR_REFRESH = 3000;
}
