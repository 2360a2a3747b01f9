/*
 * Shows the songs of the favorites folder currently selected in FavorManager as a cursor-backed
 * list, with play, download and share actions. Loading waits for the player service: onCreate
 * binds to it, and onServiceConnected creates or reuses the SongCursorAdapter, runs queryCursor
 * for the folder and hands the result to bindCursor, which also adds the total-count footer and
 * registers the playback receiver. The adapter and its cursor are carried across configuration
 * changes by onRetainNonConfigurationInstance, while onDestroy releases the receiver, the service
 * binding and the cursor this instance still holds. Back, the refresh menu item and
 * returnToTabRoot all go through openMusicList, which returns to FavoriteMusicActivity and sets
 * the current folder id to 0.
 */
package com.tencent.qqmusic;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.DBStaticDef;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.favorites.FavorManager;
import com.tencent.qqmusiccommon.favorites.FavorMusicManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.List;

public class FavoriteSongActivity extends ModelMusicList implements
        ServiceConnection, View.OnCreateContextMenuListener, DBStaticDef {

    private static final String TAG = "FavoriteSongActivity";
    /**
     * Resolved from UserManager in onCreate when null; every folder query, song lookup and
     * play-list bundle below goes through it.
     */
    FavorManager favorManager = null;
    /**
     * The cursor last given to bindCursor; the context-menu handlers read the long-pressed row
     * from it.
     */
    Cursor cursor;
    SongCursorAdapter adapter = null;
    private View footerView;
    public static final int MSG_RELOAD_DB = 6;
    /**
     * Cursor from the last queryTracks call, closed by onDestroy; set to null when the adapter is
     * handed to the next instance.
     */
    private Cursor queryCursor;
    /**
     * Sent as the "parentApp" extra when openMusicList asks the folder list to refresh.
     */
    private final int parentAppId = 3;

    private AdapterView.OnItemClickListener itemClickListener = new FavoriteSongItemClickListener(
            this);

    private BroadcastReceiver receiver = new FavoriteSongReceiver(this);
    /**
     * menuDownloadId is the item id of the download context-menu entry, added in
     * onCreateContextMenu and matched in onContextItemSelected.
     */
    private final int menuDownloadId = 4, menuOtherId = 5;

    /**
     * Given to FavorMusicManager in onCreate and cleared in onDestroy unless the app is exiting.
     */
    Handler handler = new FavoriteSongHandler(this);
    private View.OnClickListener clickListener = new FavoriteSongMenuClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.favoritesonglayout);
        initListView();

        FavorMusicManager.getInstance().setHandler(handler);
        if (favorManager == null) {
            favorManager = UserManager.getUserManager().getFavorManager();
        }

        // A folder whose stored name is exactly this literal gets the localized myfavorite string
        // as its title; any other folder shows its own name.
        if (favorManager.getCurrentFolderInfo(getApplicationContext()).getFolderName()
                .equals("我最爱听")) {
            setTitleText(getString(R.string.myfavorite));
        } else {
            setTitleText(favorManager.getCurrentFolderInfo(getApplicationContext())
                    .getFolderName());
        }

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnCreateContextMenuListener(this);

        // The list stays empty until the bind completes, because onServiceConnected builds or
        // reconnects the adapter and starts the query.
        QQMusicServiceUtils.bindToService(this, this);

        // Non-null only when a previous instance returned its adapter from
        // onRetainNonConfigurationInstance; its cursor becomes queryCursor, so this instance
        // closes it on destroy.
        adapter = (SongCursorAdapter) getLastNonConfigurationInstance();

        if (adapter != null) {
            adapter.setActivity(this);
            listView.setAdapter(adapter);
            queryCursor = adapter.getCursor();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppConfig.mExiting) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (!AppConfig.mExiting) {
                // While the app is exiting, the manager keeps its handler.
                FavorMusicManager.getInstance().setHandler(null);
            }
            // bindCursor registers the receiver on each non-null bind, and possibly never, so
            // unregistering must tolerate the receiver not being registered.
            unregisterReceiverSafely(receiver);
            QQMusicServiceUtils.unbindFromService(this);

            super.onDestroy();
            if (queryCursor != null) {
                queryCursor.close();
            }

        } finally {
            // finish raises closing and this finally block lowers it, so it returns to false even
            // if unbinding or closing the cursor throws.
            FavorMusicManager.closing = false;
        }
        System.gc();
    }

    @Override
    public void finish() {
        // Raised before the activity goes away; onDestroy lowers it again.
        FavorMusicManager.closing = true;
        super.finish();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * that case is swallowed so destroy can go on.
     */
    private void unregisterReceiverSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Returns the constant 3, as do getSourceType, getAppIndex, getBottomTabIndex and
     * getSourceTypeValue.
     */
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

    void showNoSdcardTip() {
        showToastResId(R.string.toast_no_sd_card);
    }

    /**
     * Stores the returned cursor so onDestroy can close it, even when it was not bound.
     */
    protected void queryTracks(AsyncQueryHandler queryHandler, String filter) {
        queryCursor = this.queryCursor(queryHandler, filter);
    }

    @Override
    protected Cursor queryCursor(AsyncQueryHandler queryHandler, String filter) {
        MusicLog.i(TAG, "getTrackCursor()");

        final Cursor c = favorManager
                .getCurrentFolderCursor(FavoriteSongActivity.this);
        // A null cursor or handler shows the empty view and skips bindCursor; the cursor, possibly
        // null, is still returned so queryTracks stores it.
        if (c == null || queryHandler == null) {
            setNoSongViewVisible(true);
            return c;
        }
        bindCursor(c);

        // A bound but empty folder also shows the no-song view in place of the list.
        if (c.getCount() > 0) {
            setNoSongViewVisible(false);
        } else {
            setNoSongViewVisible(true);
        }
        return c;
    }

    /**
     * After each call exactly one of the no-song view and the list is visible.
     */
    private void setNoSongViewVisible(boolean isNoSongTextViewVisiable) {
        if (isNoSongTextViewVisiable) {
            findViewById(R.id.nosong).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.nosong).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The cursor goes on with the adapter, so onDestroy leaves it open for the next instance.
        queryCursor = null;
        return adapter;
    }

    @Override
    public void bindCursor(Cursor c) {
        // Before onServiceConnected creates the adapter nothing is bound and the cursor field
        // keeps its old value.
        if (adapter == null) {
            return;
        }
        // The field is updated only after the adapter switches, so context-menu code reads the
        // same data the list shows.
        adapter.changeCursor(c);
        this.cursor = c;
        // A null cursor also closes any open context menu, since its handlers read rows from
        // cursor.
        if (cursor == null) {
            this.closeContextMenu();
        } else {
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(
                        R.layout.option_list_header, null);
                footerView.setOnClickListener(null);
            }
            // Removing before adding keeps one footer across repeated binds; its text then shows
            // adapter.getCount() for the new cursor, so a 12-row cursor gives a total of 12.
            if (listView
                    .getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
            }
            listView.addFooterView(footerView);
            ((TextView) footerView.findViewById(R.id.opt_head_text))
                    .setText("总计:" + adapter.getCount() + "首歌曲");

            // Listens for player meta and play-state changes on each non-null bind; onDestroy
            // unregisters it.
            IntentFilter f = new IntentFilter();
            f.addAction(QQPlayerService.META_CHANGED);
            f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
            registerReceiver(receiver, new IntentFilter(f));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the folder list without a refresh and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMusicList(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void openMusicList(boolean refresh) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing FavoriteMusicActivity forward and drops the
        // activities above it; the refresh extras are attached only when refresh is true.
        Intent intent = new Intent(FavoriteSongActivity.this, FavoriteMusicActivity.class);

        if (refresh) {
            Bundle bundle = new Bundle();
            bundle.putInt("parentApp", parentAppId);
            bundle.putBoolean("refresh", refresh);
            intent.putExtras(bundle);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // The current folder id is set to 0 once the intent has been started.
        favorManager.setCurrentFolderId(0);
    }

    @Override
    public void returnToTabRoot() {
        openMusicList(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item 113 is the refresh entry added in onCreateOptionsMenu; it returns to the folder
            // list asking it to refresh.
            case 113:
                openMusicList(true);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 113, Menu.FIRST,
                R.string.refreshsong).setIcon(R.drawable.menu_refresh);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu built in onCreateOptionsMenu is shown
        // unchanged on each open.
        return true;
    }

    /**
     * One less than the long-pressed row position; onContextItemSelected adds the 1 back to move
     * the cursor and passes the stored value to playSong.
     */
    private int selectedPosition = -1;
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (mi.position < 0) {
            return;
        }
        // Example: long-pressing row 4 moves the cursor to 4, stores 3 in selectedPosition, and
        // loads that row's song by its id and type columns.
        if (cursor != null && cursor.moveToPosition(mi.position)) {
            selectedPosition = mi.position - 1;

            long id =
                    cursor.getLong(cursor
                            .getColumnIndex("id"));
            int type =
                    cursor.getInt(cursor
                            .getColumnIndex("type"));
            SongInfo select = favorManager.getDbAdapter(this)
                    .getSong(id, type);
            boolean hasSdcard = Util.hasSdcard();

            int stringId = R.string.addToDownload;
            boolean isNonSdcard = false;
            // the download entry is only offered when the song has no local file and an sdcard exists
            String filePath = select.getFilePath();
            if (!(filePath != null && filePath.trim().length() != 0 && new File(filePath).exists())
                    && hasSdcard) {
                isNonSdcard = true;
            }

            boolean isSongValide =
                    DownloadManager_Songs.getInstance().canDownloadSong(
                            select.getId(), select.getSongType());

            // An existing download task for the song turns the entry into a remove-from-download
            // entry.
            boolean isDuplicate = false;
            if (isNonSdcard) {
                if (DownloadManager_Songs.getInstance().findSongTask(select) != null) {
                    isDuplicate = true;
                }
                if (isDuplicate) {
                    stringId = R.string.removeFromDownload;
                }
            }

            menu.setHeaderTitle(cursor.getString(cursor
                    .getColumnIndexOrThrow("name")));

            // The entry appears only when the earlier check passed, and then only if the song can
            // be downloaded or already has a task.
            if (isNonSdcard && (isSongValide || isDuplicate)) {
                menu.add(0, menuDownloadId, Menu.FIRST, stringId);
            }

            // The two share entries, ids 15 and 14, are added only when isQqSong holds for the
            // song.
            if (select.isQqSong()) {
                menu.add(0, 15, 2, R.string.friendshare);
                menu.add(0, 14, 3, R.string.weiboshare);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Back to the long-pressed row: drawing the list moves the cursor.
        if (cursor != null) cursor.moveToPosition(selectedPosition + 1);
        switch (item.getItemId()) {
            // Item 1 plays the stored position; a press on row 0 leaves selectedPosition at -1, so
            // nothing plays.
            case 1: {
                    if (selectedPosition >= 0) {
                        playSong(selectedPosition, false);
                    }
            }
            break;

            case menuDownloadId: {
                long id =
                        cursor.getLong(cursor
                                .getColumnIndex("id"));
                int type =
                        cursor.getInt(cursor
                                .getColumnIndex("type"));
                SongInfo select = favorManager.getDbAdapter(this)
                        .getSong(id, type);

                // The result picks the toast: 1 names the song as queued, 2 shows the yetDownLoad
                // text, and any other value shows none; updateProgress runs in every case.
                int newTaskState =
                        DownloadManager_Songs.getInstance().addSong(select, false);

                if (newTaskState == 1 || newTaskState == 2) {

                    Toast toast = Toast.makeText(this, "", 2000);
                    toast.setGravity(Gravity.NO_GRAVITY, 0,
                            0);
                    if (newTaskState == 1) {
                        toast
                                .setText("《" + select.getSongName() + "》"
                                        + getString(R.string.selectedToDownload));
                    } else {
                        toast.setText(R.string.yetDownLoad);
                    }

                    toast.show();
                }
                updateProgress();
            }
            break;

            // Item 14 opens WeiboActivity with the song when logged in, otherwise
            // AccountInfoSummary; a null lookup does nothing.
            case 14: {
                long id =
                        cursor.getLong(cursor
                                .getColumnIndex("id"));
                int type =
                        cursor.getInt(cursor
                                .getColumnIndex("type"));
                SongInfo select = favorManager.getDbAdapter(this)
                        .getSong(id, type);

                if (select != null) {
                    if (UserManager.isLogin()) {
                        launchActivityWithSong(this,
                                WeiboActivity.class,
                                3, select);
                    } else {
                        launchActivityWithSong(this,
                                AccountInfoSummary.class,
                                3, select);
                    }

                }
            }
            break;

            case 15: {
                long id =
                        cursor.getLong(cursor
                                .getColumnIndex("id"));
                int type =
                        cursor.getInt(cursor
                                .getColumnIndex("type"));
                SongInfo select = favorManager.getDbAdapter(this)
                        .getSong(id, type);

                // Without a login, the song and the friend-show index 10 are passed on to
                // AccountInfoSummary.
                if (select != null) {
                    if (UserManager.isLogin()) {
                        // A logged-in user goes straight to the friend show with source 3.
                        openFriendShow(FavoriteSongActivity.this, 3, select);
                    } else {
                        launchActivityWithSongAndTo(this, AccountInfoSummary.class,
                                3, select,
                                10);
                    }
                }
            }
            break;
        }
        return super.onContextItemSelected(item);
    }

    public void showClearDialog() {
        MusicDialogFragment.buildDialog(this, R.string.prompt_title,
                R.string.clearFavoriteContent, R.string.cancel,
                new FavoriteSongDialogListener(this)).show();
    }

    // 播放文件夹歌曲
    void playSong(final int position, boolean shuffle) {
        // Plays the current folder from position, or toggles playback when the picked song is
        // already the service's current one. Does nothing while LyricManager.closing is set, and
        // stops with a toast when the folder is empty or the service is absent.
        boolean isToPlayFirstSong = true;
        if (LyricManager.closing) {
            return;
        }
        try {

            // The songs are loaded fresh from the folder on each call, not taken from the list
            // cursor.
            List<SongInfo> songList = favorManager
                    .getCurrentFolderSongs(this);
            SongInfo[] songs = songList
                    .toArray(new SongInfo[songList.size()]);
            if (songs == null || songs.length == 0) {
                showToastResId(R.string.play_willSelectSong);
                return;
            }
            if (QQMusicServiceUtils.sService == null) {
                showToastResId(R.string.hasnoplayservice);
                return;
            }

            // Out-of-range positions fall back to the first song: with 5 songs, position 7 or -1
            // gives startIndex 0 and position 2 gives 2. Shuffle picks the start with
            // Util.randomBetween(0, 4) instead.
            int startIndex = 0;
            if (shuffle) {
                startIndex = Util.randomBetween(0, songs.length - 1);
            } else if (position < 0 || position >= songs.length) {
                startIndex = 0;
            } else {
                startIndex = position;
            }
            if (!shuffle) {
                // 只在当前播放项正在播放中时才暂停或重新开始
                SongInfo currentSong = QQMusicServiceUtils.sService
                        .getCurrentSong();
                // The toggle applies only when the current song equals the picked one and the
                // service play list was built from this folder; otherwise playback restarts at
                // startIndex with a new bundle.
                if (currentSong != null && currentSong.equals(songs[startIndex])) {
                	if(favorManager.isCurrentFolderBundle(QQMusicServiceUtils.sService
                            .getPlayListFlagKey())){
	                    // A playing song is paused; state 1 or 6 resumes it; any other state falls
	                    // through to a fresh playSongs call.
	                    int state = QQMusicServiceUtils.sService.getPlayState();
	                    if (QQMusicServiceUtils.sService.isPlaying()) {
	                        isToPlayFirstSong = false;
	                        QQMusicServiceUtils.sService.pause();
	                    } else if (state == 1
	                            || state == 6) {
	                        QQMusicServiceUtils.sService.play();
	                        isToPlayFirstSong = false;
	                    } else {
	                        isToPlayFirstSong = true;
	                    }
                    }else {
                        isToPlayFirstSong = true;
                    }
                } else {
                    isToPlayFirstSong = true;
                }
            }
            if (isToPlayFirstSong) {
                QQMusicServiceUtils.playSongs(songs, startIndex,
                		favorManager.buildPlayListBundle());
            }
            // Play mode 15 is set after playSongs, and a failure there is only logged, so the
            // started play list stays in place.
            if (shuffle) {
                try {
                    QQMusicServiceUtils.sService
                            .setPlayMode(15);
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
            }

        } catch (Exception e) {
            // Any other exception is logged and the method returns without further playback steps.
            MusicLog.e(TAG, e);
        }

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        super.onServiceConnected(name, binder);
        // With no retained adapter, an empty one is created and the folder query starts. A
        // retained adapter rebinds its cursor, which re-adds the footer and receiver, or queries
        // again when that cursor is null.
        if (adapter == null) {
            adapter = new SongCursorAdapter(this, this,
                    R.layout.showmusiclist_item, null, new String[0],
                    new int[0]);
            listView.setAdapter(adapter);
            queryTracks(adapter.getQueryHandler(), null);
        } else {
            cursor = adapter.getCursor();
            if (cursor != null) {
                bindCursor(cursor);
            } else {
                queryTracks(adapter.getQueryHandler(), null);
            }
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        // Losing the player service closes this screen.
        finish();
    }

    public int getSourceTypeValue() {
        return 3;
    }

}
