/*
 * Shows the local music library as a list that the user walks through: a root list of custom
 * folders and fixed groups, then keyword lists and song lists. The LocalMusicManager singleton
 * holds the mode, scroll state and cursor. onCreate hands it refreshHandler and the list view, and
 * onDestroy saves the scroll state and clears both. Context menus depend on the manager's mode and
 * store the pressed row in selectedItem, which the menu actions and dialog confirmations read
 * back. A full scan chosen from the options menu goes from a progress dialog through scanHandler,
 * the folder choice dialog and startScan into the manager.
 */
package com.tencent.qqmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusic.ui.ScanListDialog;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.DBStaticDef;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

import java.io.Serializable;
import java.util.List;

/*
 * 本地歌曲 Activity
 */
public class LocalMusicActivity extends ModelMusicList implements ServiceConnection ,DBStaticDef
{
    private static final String TAG = "LocalMusicActivity";
    /**
     * Used both as the intent extra key and as the saved-state key, so a recreated activity
     * restores the type it was started with.
     */
    private static final String KEY_MUSIC_TYPE = "musicType";
    /**
     * Fallback when the starting intent carries no musicType extra.
     */
    public static final int TYPE_DEFAULT = 1;
    
    /**
     * Cursor last stored by bindCursor. getKeyWordAt and getSongAt read rows from it by list
     * position and move it back to its previous position afterwards.
     */
    Cursor cursor;
    
    // 扫描进度消息
    private static final int MSG_SCANNING = 1;
    private static final int MSG_FINISH = 3;
    
    /**
     * Created when a full scan starts and not cancellable by the user; showScanListDialog
     * dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Position of the song row whose context menu was built last; only the song-list modes set it.
     */
    private int selectedPosition;
    /**
     * Row the latest context menu was built for: a folder or keyword Bundle, or a SongInfo. The
     * same field serves both kinds, so every action checks its runtime type, and the value stays
     * until another menu replaces it.
     */
    Object selectedItem;
    
    /**
     * Adapter over the cursor for keyword and song lists. It survives configuration changes
     * through onRetainNonConfigurationInstance, and showFolderHeader sets it to null.
     */
    LocalMusicAdapter cursorAdapter;
    /**
     * Root list adapter of Bundles, filled by setFolders; mode 0 context menus read their rows
     * from it.
     */
    LocalMusicListAdapter bundleAdapter;
    /**
     * Bundle adapter whose rows mode 105 context menus read.
     */
    LocalMusicFolderAdapter typeAdapter;

    /**
     * Restored from saved state or the intent, and written back in onSaveInstanceState.
     */
    private int musicType;
    /**
     * onCreate sets this to 2, which selects the bottom-bar layout; any other value shows the
     * plain title bar instead.
     */
    int screenMode;
    /**
     * The open text-input dialog for a new folder or a rename. The confirm paths dismiss it and
     * set it to null only when the manager reports no error, so a rejected name leaves the dialog
     * open for correction.
     */
    private AlertDialog inputDialog;
    /**
     * Group header, footer and icon views are inflated lazily by showFolderHeader and reused, and
     * removeListHeaders takes them off the list again.
     */
    View headerView;
    View footerView;
    View headerIconView;
    MediaScanner mediaScanner;
    /**
     * Record of scanned paths. startScan creates it if it is still null so the old paths can be
     * read.
     */
    ScanRecordTable scanRecordTable;
    ScanListDialog scanListDialog;
    
    /**
     * Registered only once the player service connects. onDestroy removes it through
     * unregisterSafely, which absorbs the error if the service never connected.
     */
    private BroadcastReceiver mediaMountReceiver = new MediaMountReceiver(this);

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver playbackReceiver = new LocalMusicReceiver(this);
    
    /**
     * Shared by the refresh button and the play-all row.
     */
    View.OnClickListener clickListener2 = new LocalMusicRefreshClickListener(this);

    /**
     * Receives what 0 with the scroll position in arg1, the offset in arg2 and "re" as obj, what 1
     * from playSelectedFolder when there are no downloads, and what 2 on every onStart. The
     * manager is given it as well.
     */
    Handler refreshHandler = new LocalMusicRefreshHandler(this);

    /**
     * ListView的ItemClick监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new LocalMusicItemClickListener(this);

    /**
     * Gets an immediate what 0 when a full scan is chosen from the menu.
     */
    Handler scanHandler = new LocalMusicScanHandler(this);

    /**
     * Button listener passed to the scan folder dialog.
     */
    private View.OnClickListener actionClickListener = new LocalMusicScanClickListener(this);

    /**
     * Scanner for the folders picked in the dialog. startScan makes a new one each time, separate
     * from the mediaScanner created when the menu item is chosen.
     */
    MediaScanner currentScanner = null;
    
    private final int batchSize = 50;
    
    /**
     * Gets MSG_SCANNING when startScan hands the work to the manager.
     */
    Handler scanProgressHandler = new LocalMusicScanProgressHandler(this);
    
    private boolean scanning = false;
    
    /**
     * Positive button of the new-folder dialog; showCreateFolderDialog pairs it with
     * addEditorListener.
     */
    private DialogInterface.OnClickListener addFolderListener = new LocalMusicDialogClickListener(this);
    
    /**
     * Positive button of the rename dialog; renameFolder pairs it with renameEditorListener.
     */
    private DialogInterface.OnClickListener renameListener = new LocalMusicDialogListener(this);

    /**
     * Folder-chooser callback used by addFolderToPlaylist to add a whole folder or keyword list to
     * another list.
     */
    private DialogInterface.OnClickListener addListListener = new LocalMusicAddListListener(this);

    private View.OnClickListener confirmListener = new LocalMusicPlayClickListener(this);
    
    /**
     * Installed on the list in onCreate; buildContextMenu supplies the menu entries.
     */
    private View.OnCreateContextMenuListener contextMenuListener = new LocalMusicContextMenuListener(this);
    
    /**
     * 重命名确定按钮绑定响应事件
     */
    private TextView.OnEditorActionListener renameEditorListener = new LocalMusicEditorActionListener(this);

    /**
     * IME action listener of the new-folder input field.
     */
    private TextView.OnEditorActionListener addEditorListener = new LocalMusicSearchListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById call below looks inside it.
        setContentView(R.layout.local_list);
        super.initListView();
        
        setTitle(R.string.local_music);
        // Both Bundle adapters are made again on each creation; only the cursor adapter is carried
        // over a configuration change.
        bundleAdapter = new LocalMusicListAdapter(this, this, android.R.layout.simple_list_item_1);
        typeAdapter = new LocalMusicFolderAdapter(this, this, android.R.layout.simple_list_item_1);
        
        // Saved state takes precedence over the intent, so a recreated activity keeps the type it
        // had before.
        if (savedInstanceState != null)
        {
            musicType = savedInstanceState.getInt(KEY_MUSIC_TYPE);
        }
        else
        {
            musicType = getIntent().getIntExtra(KEY_MUSIC_TYPE, TYPE_DEFAULT);
        }
        
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnCreateContextMenuListener(contextMenuListener);
        findViewById(R.id.btn_local_refresh).setOnClickListener(clickListener2);
        
        // 标题模式
        setScreenMode(2);
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        View titleView = findViewById(R.id.title_no_network);
        
        // screenMode was just set to 2, so the bottom-bar branch runs: the bar becomes visible,
        // the no-network title is hidden, and tab 2 is checked to match getBottomTabIndex.
        if (screenMode != 2)
        {
            bottomBar.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            this.titleView = (TextView) findViewById(R.id.title_text);
            this.titleView.setText(R.string.local_music_title);
        }
        else
        {
            bottomBar.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            bottomBar.setActivity(this);
            bottomBar.checkTab(2);
            bottomBar.setSelectedTab(2);
        }
        
        // 绑定播放处理服务
        QQMusicServiceUtils.bindToService(this, this);
        // A cursor adapter retained from before a configuration change is reused. It is pointed at
        // this new activity instance before it goes back on the list.
        cursorAdapter = (LocalMusicAdapter)getLastNonConfigurationInstance();
        if (cursorAdapter != null)
        {
            cursorAdapter.setActivity(this);
            listView.setAdapter(cursorAdapter);
        }
        // The manager sends list updates to refreshHandler and works on this list view. onDestroy
        // sets both back to null unless the app is exiting.
        LocalMusicManager.getInstance().setHandler(refreshHandler);
        LocalMusicManager.getInstance().setListView(listView);
        // Without an SD card the list is hidden and the play-all title is shown. Otherwise a
        // restore message carries the manager's saved first visible position in arg1 and pixel
        // offset in arg2.
        if (!Util.hasSdcard()) {
            setListVisible(false);
        } else {
            int position = LocalMusicManager.getInstance().getScrollPosition();
            int offset = LocalMusicManager.getInstance().getScrollOffset();

            Message message = Message.obtain(refreshHandler, 0, position, offset, "re");
            refreshHandler.sendMessage(message);
        }
        // Covers player metadata, play state, file existence and scan-finished broadcasts. This
        // receiver lives from onCreate to onDestroy, unlike the mount receiver, which waits for
        // the service.
        IntentFilter f = new IntentFilter();
        f.addAction(QQPlayerService.META_CHANGED);
        f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
        f.addAction(QQPlayerService.FILE_NOTEXIST_ERR_CHANGED);
        f.addAction(QQPlayerService.FILE_EXIST_CHANGED);
        f.addAction(MediaScanner.SYNC_FINISH);
        registerReceiver(playbackReceiver, new IntentFilter(f));
        LinearLayout playAll = (LinearLayout) findViewById(R.id.playall_layout);
        playAll.setOnClickListener(clickListener2);
        // The play-all row draws the pressed state of its children as its own.
        playAll.setAddStatesFromChildren(true);
    }
        
    @Override
    public void returnToTabRoot()
    {
        // Returning to the tab root sends the manager back to its main list.
        LocalMusicManager.getInstance().resetToMain();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        
        // Skipped while the app is exiting; otherwise what 2 is posted on every start, including
        // the first.
        if (!AppConfig.mExiting) {
            
            refreshHandler.sendEmptyMessage(2);
        }
    }
    
    @Override
    public void bindCursor(Cursor iCursor)
    {
        // With no cursor adapter (none was retained, or showFolderHeader dropped it) the cursor is
        // not even stored.
        if (cursorAdapter == null)
            return;
        if (cursor != iCursor)
        {
            cursor = iCursor;
        }
        // A null cursor hides the list and closes any open context menu, whose row positions would
        // no longer match anything.
        if (cursor == null) {
            setListVisible(false);
            closeContextMenu();
        } else {
            // Only a different cursor is swapped in; changeCursor closes the cursor it replaces.
            if (cursorAdapter.getCursor() == null
                    || !cursorAdapter.getCursor().equals(cursor)) {
                cursorAdapter.changeCursor(iCursor);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt(KEY_MUSIC_TYPE, musicType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Object onRetainNonConfigurationInstance()
    {
        // Handed back by getLastNonConfigurationInstance in the next onCreate, together with its
        // cursor.
        return cursorAdapter;
    }

    @Override
    protected void onStop()
    {
        // When nothing is playing, notification id 1 is cancelled. Any exception, including a
        // NullPointerException while the service is still unbound, is swallowed so that
        // super.onStop is still reached.
        try
        {
            if (!QQMusicServiceUtils.sService.isPlaying())
            {
                NotificationManager notification = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notification.cancel(1);
            }
        }
        catch (Exception e)
        {
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // The input dialog is dismissed here so no dialog window outlives the activity.
            if (inputDialog != null)
            {
                inputDialog.dismiss();
                inputDialog = null;
            }
            // During app exit the manager is left as it is. Otherwise it is detached, the scroll
            // state is saved while listView still holds its rows, then the manager is released,
            // and it goes back to its main list if the card is gone.
            if (!AppConfig.mExiting) {

                LocalMusicManager.getInstance().setHandler(null);
                LocalMusicManager.getInstance().setListView(null);

                saveState();
                LocalMusicManager.getInstance().release();

                if (!Util.hasSdcard()) {
                    LocalMusicManager.getInstance().resetToMain();
                }
            }
            // 注销监听
            unregisterSafely(mediaMountReceiver);
            unregisterSafely(playbackReceiver);
            
            QQMusicServiceUtils.unbindFromService(this);
            
            // The adapter is cleared before listView is set to null; after this line, any method
            // that uses listView would throw.
            listView.setAdapter(null);
            listView = null;
            super.onDestroy();
        }
        finally
        {
            // closing, set by finish, is cleared even if the teardown above throws.
            LocalMusicManager.closing = false;
        }
        System.gc();
    }
    
    @Override
    public void finish()
    {
        // Marks the manager as closing before the activity finishes; the finally block in
        // onDestroy clears it.
        LocalMusicManager.closing = true;
        super.finish();
    }
    
    /**
     * unregisterReceiver throws for a receiver that was never registered, for example the mount
     * receiver when the service never connected. The error is logged and teardown continues.
     */
    private void unregisterSafely(BroadcastReceiver receiver)
    {
        try
        {
            unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            MusicLog.e(TAG, e);
        }
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder) */
    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1)
    {
        // The mount receiver is registered only now, so it exists only after the service has
        // connected. addDataScheme is needed because media broadcasts carry a file URI, and a
        // filter without that scheme would not match them.
        super.onServiceConnected(arg0, arg1);
        
        IntentFilter f = new IntentFilter();
        f.addAction(Intent.ACTION_MEDIA_EJECT);
        f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        f.addAction(Intent.ACTION_MEDIA_MOUNTED);
        f.addDataScheme("file");
        registerReceiver(mediaMountReceiver, f);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName) */
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Losing the player service ends the activity.
        super.onServiceDisconnected(name);
        finish();
    }
    
    void showFolderHeader(boolean listViewMode, FolderInfo folderInfo)
    {
        // Folder views never show the play-all row.
        findViewById(R.id.playall_layout).setVisibility(View.GONE);
        
        // In list mode the group header and the footer are inflated once and reused. The header's
        // view holder carries state 17 in its extras.
        if (listViewMode) {
            if (headerView == null) {
                headerView = LayoutInflater.from(this).inflate(R.layout.list_item_group_header, null);
                LocalMusicViewHolder holder = new LocalMusicViewHolder();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_STATE", 17);
                holder.extras = bundle;
                headerView.setTag(holder);
            }
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(R.layout.list_item_dialy_footer, null);
                footerView.setOnClickListener(null);
            }
        }
        // The cursor adapter is dropped, so bindCursor ignores cursors until one is set again; in
        // this class only onCreate assigns it, from a retained instance.
        if (cursorAdapter != null)
        {
            cursorAdapter = null;
        }
        // Old headers and footers come off and the adapter is cleared before the group header is
        // added.
        removeListHeaders();
        listView.setAdapter(null);
        if (listViewMode)
        {
            listView.addHeaderView(headerView);
        }
        // The icon view is inflated once. A favorite folder gets list_icon_07, while any other
        // folder, or a null folder, gets local_folder_icon.
        if (headerIconView == null)
        {
            headerIconView = LayoutInflater.from(this).inflate(R.layout.list_item_02, null);
        }
        if (headerIconView != null)
        {
            ImageView image = (ImageView) headerIconView.findViewById(R.id.state_icon);
            if (folderInfo != null && folderInfo.isFavoriteFolder())
            {
                if (image != null)
                {
                    image.setImageResource(R.drawable.list_icon_07);
                }
            }
            else if (image != null)
            {
                image.setImageResource(R.drawable.local_folder_icon);
            }
        }
    }
    
    /**
     * Both header views are removed whenever the list has any header. removeHeaderView just
     * returns false for a view that is not attached, so one call per view covers whichever ones
     * are present.
     */
    final void removeListHeaders()
    {
        if (listView.getHeaderViewsCount() > 0)
        {
            listView.removeHeaderView(headerView);
            listView.removeHeaderView(headerIconView);
        }
        if (listView.getFooterViewsCount() > 0)
        {
            listView.removeFooterView(footerView);
        }
        // The separate header layout is hidden as well.
        findViewById(R.id.header).setVisibility(View.GONE);
    }
    
    /**
     * The root list installs empty_layout as the list's empty view; the song lists hide it until
     * they find no songs.
     */
    final void showEmptyView()
    {
        listView.setEmptyView(findViewById(R.id.empty_layout));
    }

    /**
     * This only hides the view; once setEmptyView has installed it, the list shows it again the
     * next time it is empty.
     */
    final void hideEmptyView()
    {
        findViewById(R.id.empty_layout).setVisibility(View.GONE);
    }

    final void dismissInputDialog()
    {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }

    /**
     * Keeps the scroll position in the manager: the first visible position plus the top of child 0
     * restore the exact pixel scroll, not just the row. An empty list has no child 0, so the offset
     * falls back to 0.
     */
    final void saveState()
    {
        View v1 = listView.getChildAt(0);
        LocalMusicManager.getInstance().setScrollState(listView.getFirstVisiblePosition(), (v1 == null) ? 0 : v1.getTop());
    }

    /**
     * Showing the list hides the play-all title and posts a restore message with position 0 and
     * offset 0, so the list starts from the top rather than from the saved scroll.
     */
    void setListVisible(boolean showList)
    {
        
        if (showList)
        {
            findViewById(R.id.local_playall_title).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            Message message = Message.obtain(refreshHandler, 0, 0, 0, "re");
            refreshHandler.sendMessage(message);
        }
        else
        {
            // Hiding the list shows the play-all title and also hides the header layout.
            findViewById(R.id.local_playall_title).setVisibility(View.VISIBLE);
            findViewById(R.id.header).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The manager's cursor is used only when a query handler is passed; with null, bindCursor gets
     * null and hides the list if a cursor adapter exists. The token is not used.
     */
    @Override
    protected Cursor queryCursor(AsyncQueryHandler asyncQuery, String token)
    {
        Cursor cursor = null;
        if (asyncQuery != null) {
            cursor = LocalMusicManager.getInstance().getCursor();
        }
        bindCursor(cursor);
        return cursor;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        // 全盘扫描
        case 105:
            // Before a full scan, playback stops only when the playing list's playListType is 1;
            // any other list keeps playing.
            if (QQMusicServiceUtils.sService != null) {
                try {
                    Bundle b = QQMusicServiceUtils.sService.getPlayListFlagKey();
                    if (b != null && b.getInt("playListType") == 1) {
                        QQMusicServiceUtils.sService.stop();
                    }
                } catch (RemoteException e) {
                    MusicLog.e(TAG, e);
                }
            }
            mediaScanner = new MediaScanner(this);
            scanRecordTable = new ScanRecordTable(this);
            scanning = true;
            // 显示扫描进度对话框
            progressDialog = new ProgressDialog(this);
            // The dialog cannot be cancelled, so it stays until showScanListDialog dismisses it.
            progressDialog.setMessage(LocalMusicActivity.this.getString(R.string.scan_local));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The scan work starts from scanHandler's what 0, which runs after this menu callback
            // returns and the dialog is already up.
            scanHandler.sendEmptyMessageDelayed(0, 0);
            break;
        default:
            break;
        }
        // super is called for every item, including the scan item.
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item id 105 is the id onOptionsItemSelected checks for the full scan.
        menu.add(0, 105, 1, R.string.full_scan).setIcon(R.drawable.main_menu_scan);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * The full scan's folder choice: the folders holding music, all ticked; OK scans the ticked
     * ones (LocalMusicScanClickListener), Cancel ends the scan.
     */
    void showScanListDialog(List paths)
    {
        // Precondition: a full scan was started from the menu, which is what creates
        // progressDialog.
        progressDialog.dismiss();
        scanListDialog = new ScanListDialog(this, paths, actionClickListener);
        scanListDialog.show();
    }

    /**
     * 开始扫描.
     */
    void startScan(List paths)
    {
        if (scanRecordTable == null) {
            scanRecordTable = new ScanRecordTable(this);
        }
        // The paths already on record go to the manager together with the chosen ones, before the
        // new scanner runs.
        List oldPaths = scanRecordTable.getPaths();
        currentScanner = new MediaScanner(LocalMusicActivity.this);
        // The progress message is sent before the manager starts the scan.
        scanProgressHandler.sendEmptyMessage(MSG_SCANNING);
        LocalMusicManager.getInstance().startScan(currentScanner, paths, oldPaths);
    }
    
    /**
     * 显示新建文件夹对话框.
     */
    final void showCreateFolderDialog()
    {
        // Needs an SD card. When the custom lists are at their limit, an information dialog is
        // shown instead of the input dialog.
        if (Util.hasSdcard()) {
            if (LocalMusicManager.getInstance().isCustomListFull()) {
                
                MusicDialogFragment.buildDialog(this, R.string.list_number_exceed_title,
                        R.string.list_number_exceed_msg, R.string.btn_ok, null).show();
                
            } else {
                showInputDialog(R.string.add_folder_title, null, addFolderListener, addEditorListener);
            }
        } else {
            showToastResId(R.string.toast_no_sd_card);
        }
    }
    
    /**
     * 确认添加文件夹.
     */
    final void onAddFolderConfirm()
    {
        // The name goes to the manager unchanged. A non-null return value is the error text shown
        // in the toast, and the dialog stays open.
        AlertDialog dialog = inputDialog;
        try {
            if (dialog != null) {
                EditText editText = (EditText) inputDialog.findViewById(R.id.input_edittext);
                String folderName = editText.getText().toString();
                String err = LocalMusicManager.getInstance().createCustomList(folderName);
                // Duration 0 is the short toast length; the text is set below, depending on the
                // outcome.
                Toast toast = Toast.makeText(LocalMusicActivity.this, "", 0);
                if (err != null) {
                    // Errors use gravity 0 with no offset; success uses AppConfig's vertical toast
                    // offset.
                    toast.setGravity(0, 0, 0);
                    toast.setText(err);
                } else {
                    toast.setGravity(0, 0, AppConfig
                            .getToastYOffset());
                    // The success text is the folder string, the name and the success string
                    // joined with no separators.
                    toast.setText(new StringBuffer()
                    .append(LocalMusicActivity.this.getText(R.string.folder))
                    .append(folderName)
                    .append(LocalMusicActivity.this.getText(R.string.add_folder_success))
                    .toString());
                                    
                    if (inputDialog != null) {
                        inputDialog.dismiss();
                        inputDialog = null;
                    }
                    // The root list is rebuilt so the new folder appears.
                    refreshFolderList();
                }
                toast.show();
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }
    
    /**
     * 确认改名.
     */
    final void onRenameConfirm()
    {
        // Needs selectedItem to be a folder Bundle from the context menu. A null or non-Bundle
        // selection, or a Bundle without a FolderInfo, does nothing and leaves the dialog open.
        if (inputDialog != null) {
            try {
                EditText editText = (EditText) inputDialog.findViewById(R.id.input_edittext);
                String newFolderName = editText.getText().toString();
                
                if (selectedItem != null && selectedItem instanceof Bundle) {
                    FolderInfo folderInfo = (FolderInfo) ((Bundle) selectedItem)
                            .get("BUNDLE_FOLDERINFO");
                    if (folderInfo != null) {
                        String err = LocalMusicManager.getInstance().renameFolder(
                                newFolderName, folderInfo);
                        // An error keeps the dialog open; success rebuilds the root list and then
                        // closes it.
                        if (err != null) {
                            Toast toast = Toast.makeText(LocalMusicActivity.this,
                                    err, Toast.LENGTH_SHORT);
                            toast.setGravity(0, 0, 0);
                            toast.show();
                        } else {
                            refreshFolderList();
                            if (inputDialog != null) {
                                inputDialog.dismiss();
                                inputDialog = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Each action runs in its own try, so a failure is only logged and super is still called.
        // Ids 1 and 8 both remove the selected song, and 2, 7, 12 and 13 are offered on song rows.
        switch (item.getItemId())
        {
        case 1:
            try {
                removeSelectedSong();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        // 歌曲信息
        case 2:
            try {
                showId3Dialog(this, getSelectedSong());
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        // 播放文件夹下所有歌曲
        case 5:
            try {
                playSelectedFolder();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        // 添加到收藏列表
        case 7:
            try {
                // The song is added to the favorite folder that LocalDBAdapter provides.
                addToFavoriteList(LocalDBAdapter.getLikeFolder());
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        case 8:
            try {
                removeSelectedSong();
            }
            catch (Exception e)
            {
                MusicLog.e(TAG, e);
            }
            break;
        case 9:
            // 文件夹改名
            try {
                renameFolder();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        case 10:
            // 删除文件夹
            try {
                deleteFolder();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        case 11:
            try {
                addFolderToPlaylist();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        case 12:
            try {
                showFolderChooser(dialogClickListener);
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        // 搜索
        case 13:
            try {
                if (selectedItem != null && selectedItem instanceof SongInfo) {
                    search(this, (SongInfo)selectedItem);
                }
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
            
        case 15:
            // 移除文件夹
            try {
                confirmRemoveFolder();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
            break;
        default:
            break;
        }
        return super.onContextItemSelected(item);
    }
    
    /**
     * The manager's mode selects the menu: 0 for root Bundles, 1, 2 and 106 for keyword lists, 100
     * to 103 and 107 for song lists, and 105 for the folder-type list. Any other mode gets no
     * menu.
     */
    void buildContextMenu(int position, ContextMenu menu)
    {
        switch (LocalMusicManager.getInstance().getMode()) {
            case 0:
                {
                    Bundle bundle = (Bundle) bundleAdapter.getItem(position);
                    buildBundleContextMenu(bundle, menu);
                }
                break;

            case 1:
            case 2:
            case 106:
                // The keyword is column 0 of the row and is wrapped in a state-15 Bundle. That
                // Bundle is never null, so play-all, add-to-list and the keyword title are added
                // for every row.
                String keyWord = getKeyWordAt(position);
                selectedItem = createBundleOfKeyWordList(keyWord);
                if (selectedItem != null) {
                    menu.add(0, 5, 1, R.string.play_all);
                    menu.add(0, 11, 2, R.string.add_to_other_list);
                    menu.setHeaderTitle(keyWord);
                }
                
                break;
            case 100:
            case 101:
            case 102:
            case 103:
            case 107:
                try {
                    // getSongAt gives null when there is no cursor, and then no entries are added.
                    SongInfo song = getSongAt(position);
                    selectedItem = song;
                    selectedPosition = position;
                    if (song != null) {
                        // A negative error code marks a song whose file is gone. It gets only
                        // remove (mode 103) and song info.
                        boolean isMusicDelete = song.getErrorCode() < 0;
                        if (!isMusicDelete) {
                            String name = LocalMusicManager.getInstance().getTitle();
                            // Add-to-favorite is hidden only when there is exactly one custom
                            // folder and the current title equals my_favorite. With two custom
                            // folders it shows even inside the favorite list.
                            if (LocalMusicManager.getInstance().getCustomFolders().size() != 1 || !name.equals(getString(R.string.my_favorite))) {
                                menu.add(0, 7, 1, R.string.menu_addtofavlist);
                            }
                            menu.add(0, 12, 2, R.string.menu_addtoanotherlist);
                            // Online search needs the song's file path.
                            if (song.getFilePath() != null) {
                                menu.add(0, 13, 3, R.string.menu_searche);
                            }
                        }
                        
                        // Only mode 103 offers removal from the favorite list.
                        if (LocalMusicManager.getInstance().getMode() == 103) {
                            menu.add(0, 8, 4, R.string.menu_remove_fav);
                        }

                        // Song info is offered for every song row, including rows whose file is
                        // gone.
                        menu.add(0, 2, 5, R.string.menu_song_info);
                        menu.setHeaderTitle(song.getSongName());
                    }
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
                break;
            case 105:
                {
                    Bundle selectItem = (Bundle) typeAdapter.getItem(position);
                    buildBundleContextMenu(selectItem, menu);
                }
                break;
            default:
                break;
        }
    }


    /**
     * States 10, 13 and 14 get play-all; 11, 12, 20 and 21 get no play-all. Any other state
     * returns before selectedItem is set, so the previous selection stays.
     */
    private void buildBundleContextMenu(Bundle item, ContextMenu menu)
    {
        int state = item.getInt("BUNDLE_STATE");
        boolean showPlay = true;
        boolean isUserFolder = true;
        switch (state) {
            case 10:
            case 13:
            case 14:
                break;
            case 11:
            case 12:
            case 20:
            case 21:
                showPlay = false;
                break;
            default:
                return;
        }
        
        selectedItem = item;
        
        if (showPlay) {
            menu.add(0, 5, 1, R.string.play_all);
        }
        menu.add(0, 11, 2, R.string.add_to_other_list);
        String title = getStateTitle(state);
        // State 13 always keeps play-all. A folder of type 101 counts as a user folder and gets
        // rename (9) and delete (10); any other type loses rename and gets remove (15). With no
        // FolderInfo the title is empty.
        if (state == 13) {
            FolderInfo folderInfo = (FolderInfo) item.get("BUNDLE_FOLDERINFO");
            if (folderInfo != null) {
                // A folder whose name equals this escaped literal is titled with the my_favorite
                // string resource instead of its own name.
                title = folderInfo.getFolderName().equals("\u6211\u6700\u7231\u542c")
                        ? getString(R.string.my_favorite) : folderInfo.getFolderName();
                isUserFolder = folderInfo.getType() == 101;
                menu.add(0, 9, 3, R.string.menu_rename_folder);
                if (showPlay) {
                    if (!isUserFolder)
                        menu.removeItem(9);
                } else {
                    if (!isUserFolder) {
                        menu.removeItem(11);
                    }
                }
                if (isUserFolder) {
                    menu.add(0, 10, 3, R.string.folder_delete);
                } else {
                    menu.add(0, 15, 3, R.string.folder_remove);
                }
            }
        }
        menu.setHeaderTitle(title);
        
    }
    
    /**
     * Headers come off first, then the root rows are rebuilt and the root adapter is put back.
     */
    final void refreshFolderList()
    {
        removeListHeaders();
        setFolders(LocalMusicManager.getInstance().getCustomFolders());
        listView.setAdapter(bundleAdapter);
    }

    /**
     * Fills the root list with the given custom folders, All, Singers, Folders, Albums and
     * Downloads.
     */
    final void setFolders(List folderInfos)
    {
        bundleAdapter.clearItems();
        if (folderInfos != null) {
            // Folders are added in reverse: given [A, B, C], the rows read C, B, A, and then All.
            for (int i = folderInfos.size() - 1; i >= 0; i--) {
                Bundle child = new Bundle();
                child.putInt("BUNDLE_STATE", 13);
                child.putSerializable("BUNDLE_FOLDERINFO", (Serializable) folderInfos.get(i));
                bundleAdapter.addItem(child);
            }
        }
        Bundle allFolder = new Bundle();
        allFolder.putInt("BUNDLE_STATE", 10);
        bundleAdapter.addItem(allFolder);
        // The singers (11), folders (12) and albums (21) lists come between All and Downloads.
        for (int state : new int[] {11, 12, 21}) {
            Bundle group = new Bundle();
            group.putInt("BUNDLE_STATE", state);
            bundleAdapter.addItem(group);
        }
        Bundle allDownload = new Bundle();
        allDownload.putInt("BUNDLE_STATE", 14);
        bundleAdapter.addItem(allDownload);
        bundleAdapter.notifyDataSetChanged();
    }
    
    // 获取指定位置的关键字
    private String getKeyWordAt(int position)
    {
        // The cursor position is saved and moved back, so reading one row leaves the cursor where
        // it was.
        String keyWord = null;
        if (cursor != null)
        {
            int curPos = cursor.getPosition();
            cursor.moveToPosition(position);
            keyWord = cursor.getString(0);
            cursor.moveToPosition(curPos);
        }
        return keyWord;
    }
    
    /**
     * In mode 103 the folder to remove from is taken from the manager's args; every other mode
     * passes null.
     */
    private void removeSelectedSong()
    {
        if (selectedItem != null && selectedItem instanceof SongInfo) {
            FolderInfo folderInfo = null;
            SongInfo songInfo = (SongInfo) selectedItem;
            if (LocalMusicManager.getInstance().getMode() == 103) {
                if (LocalMusicManager.getInstance().getArgs() != null) {
                    folderInfo = (FolderInfo) LocalMusicManager.getInstance().getArgs()
                            .getSerializable("BUNDLE_FOLDERINFO");
                }
            }
            // The toast text depends on the boolean returned by removeSong.
            int mesid = LocalMusicManager.getInstance().removeSong(songInfo, false, folderInfo,
                    false) ? R.string.remove_fav_success : R.string.add_fav_success;
            showToastResId(mesid);
        }
    }
    
    /**
     * 文件夹改名.
     */
    private void renameFolder()
    {
        // Opens the rename dialog prefilled with the current folder name.
        if (selectedItem != null && selectedItem instanceof Bundle) {
            FolderInfo folderInfo = (FolderInfo) ((Bundle) selectedItem)
                    .get("BUNDLE_FOLDERINFO");
            if (folderInfo != null) {
                showInputDialog(R.string.menu_rename_folder, folderInfo
                        .getFolderName(), renameListener, renameEditorListener);
            }
        }
    }
    
    /**
     * 删除文件夹.
     */
    private void deleteFolder()
    {
        // The title is the delete-title string plus the folder name in double quotes. The message
        // is the first tip, the name and the second tip, and OK runs
        // LocalMusicFolderDialogListener.
        if (selectedItem != null && selectedItem instanceof Bundle) {
            FolderInfo folderInfo = (FolderInfo) ((Bundle) selectedItem).get("BUNDLE_FOLDERINFO");
            if (folderInfo != null) {
                StringBuffer dialogMessage = new StringBuffer().append(
                        getText(R.string.remove_folder_tips)).append(
                        folderInfo.getFolderName()).append(
                        getText(R.string.remove_folder_tips2));
                MusicDialogFragment.buildDialog(this, new StringBuffer().append(
                        getText(R.string.folder_delete_title)).append("\"").append(
                        folderInfo.getFolderName()).append("\"").toString(),
                        dialogMessage.toString(), R.string.btn_ok, new LocalMusicFolderDialogListener(this), R.string.btn_cancel, null).show();
            }
        }
    }
    
    private void confirmRemoveFolder()
    {
        // The folder is only checked for presence; the dialog uses fixed strings, and OK runs
        // LocalMusicFolderActionListener.
        if (selectedItem != null && selectedItem instanceof Bundle) {
            FolderInfo folderInfo = (FolderInfo) ((Bundle) selectedItem).get("BUNDLE_FOLDERINFO");
            if (folderInfo != null) {
                MusicDialogFragment.buildDialog(this, R.string.menu_remove_folder, R.string.remove_folder_tips3,
                        R.string.btn_ok, new LocalMusicFolderActionListener(this), R.string.btn_cancel, null).show();
            }
        }
    }
    
    private void addFolderToPlaylist()
    {
        if (selectedItem != null) {
            // Modes 0, 1, 2, 105 and 106 all open the chooser for a Bundle selection; in the
            // song-list modes nothing happens.
            switch (LocalMusicManager.getInstance().getMode()) {
                case 0:
                    if (selectedItem instanceof Bundle) {
                        showFolderChooser(addListListener);
                    }
                    break;
                case 1:
                case 2:
                case 105:
                case 106:
                    if (selectedItem instanceof Bundle) {
                        showFolderChooser(addListListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    private void playSelectedFolder()
    {
        if (selectedItem == null || !(selectedItem instanceof Bundle)) {
            return;
        }
        switch (LocalMusicManager.getInstance().getMode()) {
            case 0:
                // On the root list, All (10) and custom folders (13) play through the list type
                // from modeForState, and Downloads (14) is handled below. Singers, folders and
                // albums do nothing here.
                int state = ((Bundle)selectedItem).getInt("BUNDLE_STATE");
                switch (state) {
                    case 10:
                    case 13:
                        LocalMusicManager.getInstance().playQuery((Bundle) selectedItem, LocalMusicManager.getInstance().modeForState(state));

                        break;
                    case 14:
                        // The downloads entry plays the finished downloads. With none, the
                        // empty-list message is posted instead.
                        if (DownloadManager_Songs.getInstance().getFinishedInListCount() == 0) {
                            refreshHandler.sendEmptyMessage(1);
                        } else {
                            DownloadManager_Songs.getInstance().playAllDownloaded();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Keyword states map to list types: 1 to 101, 2 to 102, 106 to 107. Folder bundles in
            // states 0 and 105 take their list type from modeForState.
            case 1:
                LocalMusicManager.getInstance().playQuery((Bundle) selectedItem, 101);
                break;
            case 2:
                LocalMusicManager.getInstance().playQuery((Bundle) selectedItem, 102);
                break;
            case 105:
                LocalMusicManager.getInstance().playQuery((Bundle) selectedItem, LocalMusicManager.getInstance().modeForState((((Bundle)selectedItem).getInt("BUNDLE_STATE"))));
                break;
            case 106:
                LocalMusicManager.getInstance().playQuery((Bundle) selectedItem, 107);
                break;
            default:
                break;
        }
    }
    
    /**
     * 显示输入对话框.
     */
    public void showInputDialog(int resId, String content,
            DialogInterface.OnClickListener listener,
            TextView.OnEditorActionListener editorListener) {
        // Builds a new input dialog and stores it in inputDialog, which the confirm methods read
        // the text back from.
        View v = LayoutInflater.from(LocalMusicActivity.this).inflate(R.layout.client_input, null);
        EditText editText = (EditText) v.findViewById(R.id.input_edittext);
        editText.setHint(R.string.hint_folder_name);
        editText.setOnEditorActionListener(editorListener);
        // With IME_ACTION_DONE, the keyboard's done key reaches the editor listener.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only non-blank content is prefilled. The cursor goes to the trimmed length: "Rock  "
        // with two trailing spaces gives trimmed length 4, which puts the cursor after the k and
        // before the spaces.
        if (content != null && content.trim().length() != 0) {
            editText.setText(content);
            editText.setSelection(content.trim().length());
        }
        // Cancel has no listener and only closes the dialog.
        inputDialog = new AlertDialog.Builder(LocalMusicActivity.this)
        .setTitle(resId).setView(v).setPositiveButton(R.string.btn_ok, listener)
        .setNegativeButton(R.string.btn_cancel, null).create();
        inputDialog.show();
    }
    
    // 获取指定位置的歌曲
    private SongInfo getSongAt(int position)
    {
        // Same save-and-restore of the cursor position as getKeyWordAt; the row is turned into a
        // SongInfo by SongDBAdapter.
        SongInfo song = null;
        if (cursor != null)
        {
            int curPos = cursor.getPosition();
            cursor.moveToPosition(position);
            song = SongDBAdapter.transSong(cursor);
            cursor.moveToPosition(curPos);
        }
        return song;
    }
    
    @Override
    public int getBottomTabIndex()
    {
        // Tab 2 matches the tab onCreate checks on the bottom bar.
        return 2;
    }

    @Override
    public int getAppIndex()
    {
        return 2;
    }

    void setScreenMode(int mode)
    {
        screenMode = mode;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first asks the manager to go up a level. Only when goBack returns false does the
        // activity handle back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键返回上级目录

            if (!LocalMusicManager.getInstance().goBack()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A state-15 Bundle carrying the keyword; it is the selection for keyword rows in modes 1, 2
     * and 106.
     */
    static Bundle createBundleOfKeyWordList(String keyWord)
    {
        Bundle folder = new Bundle();
        folder.putInt("BUNDLE_STATE", 15);
        folder.putString("BUNDLE_KEY_WORD", keyWord);
        return folder;
    }

    /**
     * Any state not listed, including 13 and 15, gives an empty title.
     */
    final String getStateTitle(int state)
    {
        String title;
        switch (state) {
            case 10:
                title = getString(R.string.all_folder_list);
                break;
            case 11:
                title = getString(R.string.add_folder_fav);
                break;
            case 12:
                title = getString(R.string.my_folder);
                break;
            case 14:
                title = getString(R.string.download_list);
                break;
            case 19:
                title = getString(R.string.add_folder_title);
                break;
            case 20:
                title = getString(R.string.play_url_folder);
                break;
            case 21:
                title = getString(R.string.add_url_play_list_title);
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * In state 13, favorite folders get the favorite icon and other custom folders share the
     * state-20 icon. Any unlisted state, including 10, gets the default icon.
     */
    int getStateIcon(Bundle folder)
    {
        int icon;
        int state = folder.getInt("BUNDLE_STATE");
        switch (state)
        {
            case 11:
                icon = R.drawable.list_icon_05;
                break;
            case 12:
                icon = R.drawable.list_icon_04;
                break;
            case 13:
                FolderInfo folderInfo = (FolderInfo) folder.getSerializable("BUNDLE_FOLDERINFO");
                if (folderInfo != null && folderInfo.isFavoriteFolder()) {
                    icon = R.drawable.list_icon_favorite;
                } else {
                    icon = R.drawable.list_icon_08;
                }
                break;
            case 14:
                icon = R.drawable.list_icon_06;
                break;
            case 20:
                icon = R.drawable.list_icon_08;
                break;
            case 21:
                icon = R.drawable.local_folder_icon_new;
                break;
            default:
                icon = R.drawable.default_folder_icon;
                break;
        }
        return icon;
    }
    
    /**
     * 添加到我最爱听: the selected song goes into the given folder; the rows are redrawn for the
     * new lock icon.
     */
    private void addToFavoriteList(FolderInfo folder)
    {
        // The cast needs a song selection; menu id 7 is added only on song rows. A count of 0 or
        // less shows no toast and does not refresh.
        if (LocalMusicManager.getInstance().addSongToFolder((SongInfo) selectedItem, folder) > 0) {
            LocalMusicManager.getInstance().refreshWithScroll();
            showToastResId(R.string.add_fav_success);
        }
    }

    /**
     * 在线搜索: the song name is searched on the first online tab, which then opens the way the
     * bottom bar opens it.
     */
    private void search(Activity activity, SongInfo song)
    {
        NetPageManager.getInstance().setCurrentTab(0);
        NetPageManager.getInstance().search(song.getSongName());
        // The intent opens tab 4 with CLEAR_TOP, and this activity finishes before it starts.
        Intent intent = getIntent(activity, 4);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        activity.startActivity(intent);
    }

    /**
     * Sends the launcher's install-shortcut broadcast; duplicate false asks the launcher not to
     * add a second copy. The shortcut starts AppStarterActivity as a main launcher intent in a new
     * task.
     */
    private void createShortcut()
    {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name_key));
        shortcut.putExtra("duplicate", false);
        
        Intent shortcutIntent = new Intent(this, AppStarterActivity.class);
        
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                .fromContext(this, R.drawable.ic_launcher));
        sendBroadcast(shortcut);
    }

    @Override
    public SongInfo getSelectedSong() {
        // Null unless the last context menu was built for a song row.
        if (selectedItem != null && selectedItem instanceof SongInfo) {
            return (SongInfo) selectedItem;
        }
        return null;
    }

    public int getMusicListType() {
        return 2;
    }

    public int getCurrentMode() {
        // Reads the manager's mode each time; this activity keeps no copy of it.
        return LocalMusicManager.getInstance().getMode();
    }

    public String getSubtitle()
    {
        return null;
    }
}
