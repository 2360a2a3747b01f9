/*
 * Screen listing song download tasks through DownloadListAdapter, with DownloadManager_Songs
 * driving updates through the handler this activity installs. A long press stores the pressed task
 * in currentSong and builds a menu that depends on the task's state; each menu action then works
 * on currentSong. A broadcast receiver is registered in onStart when the app is not exiting, and
 * removed in onStop and onDestroy. finish sets DownloadManager_Songs.closing and onDestroy clears
 * it, so the flag is true only while the screen is shutting down. Back, or returning to the tab
 * root, goes to LocalMusicActivity instead of simply closing.
 */
package com.tencent.qqmusic;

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
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends ModelMusicList implements ServiceConnection {

	private static final int ITEMVIEWTYPE_DOWNLOAD_FINISH = 1;
	private static final int ITEMVIEWTYPE_DOWNLOADING = 0;
	private static final int ITEMVIEWTYPE_EMPTY = 2;

	DownloadListAdapter downloadAdapter;
	DownloadTask_Song currentSong;
	View emptyView;
	final Object lock = new Object();

	/**
	 * Tasks whose song has this type get no context menu.
	 */
	private static final int EMPTY_SONG_TYPE = -789;
	
	private DialogInterface.OnClickListener folderSelectListener;
	
	private AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * The manager posts its progress to this handler once onCreate has installed it.
	 */
	Handler handler = new DownloadMessageHandler(this);
	
	public DownloadActivity() {
		super();
		// The listeners are built here because they hold a reference to this activity.
		this.folderSelectListener = new FolderSelectClickListener(this);
		this.itemClickListener = new DownloadItemClickListener(this);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);

		MusicPreferences.getMusicPreferences().setDownloadTab(0);
		
		initListView();
		
		setTitle(R.string.download_managerment);

		emptyView = findViewById(R.id.empty);
		downloadAdapter = new DownloadListAdapter(this, this, android.R.layout.simple_list_item_1);
		listView.setAdapter(downloadAdapter);
		listView.setOnItemClickListener(itemClickListener);

		registerForContextMenu(listView);

		// Finished flags are cleared and the handler is installed before message 1 is queued, so
		// the handler runs against the current list.
		DownloadManager_Songs.getInstance().clearFinishedFlags();
		DownloadManager_Songs.getInstance().setHandler(handler);
		handler.sendEmptyMessage(1);
		// This activity is its own ServiceConnection; a disconnect closes the screen.
		QQMusicServiceUtils.bindToService(this, this);
	}
    
    @Override
    public int getBottomTabIndex() {
        return 2;
    }

    @Override
    public void returnToTabRoot()
    {
    	returnToLocalMusic();
    }
    
    @Override
	public int getDefaultParentApp()
	{		
		return 6;
	}
	

	/**
	 * State 10 pauses the task. A waiting task (paused in state 0 or 30) is started at once, ahead
	 * of the running one, and every other task is started again (resumed or retried).
	 */
	void processTask(DownloadTask task) {
		if(null == task){
			return;
		}
		if (task.getState() == 10) {
			DownloadManager_Songs.getInstance().stop(task);
		} else if (task.getState() != 0 && task.getState() != 30 || !task.isPaused()) {
			DownloadManager_Songs.getInstance().start(task, false);
		} else {
			// a waiting task in state 0 or 30 jumps the queue
			DownloadManager_Songs.getInstance().start(task, true);
		}
	}

	public void showRetryDialog(final DownloadTask task) {
		MusicDialogFragment.buildDialog(this, R.string.download_error, R.string.duplicate_filename, R.string.download_clear,
				new DownloadDeleteClickListener(this, task),
				R.string.download_retry, new DownloadRetryClickListener(this, task)).show();
	}

	/**
	 * Only song tasks are handled. If the target file is missing, the user chooses between
	 * clearing and retrying; otherwise the download restarts at once. Failures are logged and not
	 * rethrown.
	 */
	void retryDownload(DownloadTask task) {
		try {
			if (task != null && task instanceof DownloadTask_Song) {
				if (task.isFileMissing(true)) {
					showRetryDialog(task);
				} else {
					DownloadManager_Songs.getInstance().startDownload(task);
				}
			}
		} catch (Exception e) {
			MusicLog.e("@dl:", e);
		}
	}
	
	/**
	 * A missing or absent file marks the song with error code -1, saves it, shows a toast and
	 * stops. A song that exists but is in the local library gets an explanatory dialog; otherwise
	 * a file-not-exist toast is shown.
	 */
	@Override
	protected void checkLocalSongFile() {
		if (currentSong == null) {
			return;
		}

		SongInfo songInfo = currentSong.songInfo;
		String filePathEnsured = songInfo.getFilePathEnsured();
		if (filePathEnsured == null || !new File(filePathEnsured).exists()) {
			songInfo.setErrorCode(-1);
			LocalMusicManager.getInstance().updateSong(songInfo);
			showToastResId(2131493006);
			return;
		}

		if (LocalMusicManager.getInstance().containsSong(songInfo))
		{
			MusicDialogFragment.buildDialog(
					this, 
					R.string.download_context_menu_local_file_exist, 
					new StringBuffer().append(getText(R.string.tip_share_no_song_file)).append(songInfo.getSongName()).append(getText(R.string.tip_should_save_to_show)).toString(), 
					R.string.localsong_sure, 
					null).show();
		}
		else
		{
			showToastResId(R.string.download_error_detail_filenotexist);
		}
		

	}

	@Override
	protected void showDeleteSongDialog() {
		if (currentSong == null) {
			return;
		}

		SongInfo songInfo = currentSong.songInfo;
		// Deletion itself happens in the listener, which receives this songInfo; cancel has no
		// listener and simply closes the dialog.
		MusicDialogFragment.buildDialog(
				this, 
				R.string.delete_song, 
				new StringBuffer().append(getText(R.string.tip_delete_head)).append(songInfo.getSongName()).append(getText(R.string.tip_delete_tail)).toString(), 
				R.string.localsong_sure, 
				new DownloadLocalSaveClickListener(this, songInfo), 
				R.string.localsong_cancel,
				null).show();
	}
	
	private void showAddToFolderDialog() {
		if (currentSong == null) {
			return;
		}
		
		SongInfo songInfo = currentSong.songInfo;
		
		String filePathEnsured = songInfo.getFilePathEnsured();
		// The same missing-file check as checkLocalSongFile: the song is marked with error -1 and
		// saved before the toast.
		if (filePathEnsured == null || !new File(filePathEnsured).exists()) {
			songInfo.setErrorCode(-1);
			LocalMusicManager.getInstance().updateSong(songInfo);
			showToastResId(2131493004);
			return;
		}

		List<FolderInfo> localFolderInfoList = LocalMusicManager.getInstance().getCustomFolders();
		Bundle locaLocalMusicActivityStatus = LocalMusicManager.getInstance().getArgs();
		FolderInfo currentFolder = null;
		if (locaLocalMusicActivityStatus != null) {
			currentFolder = (FolderInfo) locaLocalMusicActivityStatus.getSerializable("BUNDLE_FOLDERINFO");
		}

		int size = localFolderInfoList.size();
		List<String> folderNameList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			FolderInfo folderInfo = localFolderInfoList.get(i);

			// skip the folder currently shown
			if (currentFolder == null || currentFolder.getUpdateTime() != folderInfo.getUpdateTime()
					|| currentFolder.getFolderId() != folderInfo.getFolderId()) {
				String folderName = folderInfo.getFolderName();
				// This one stored name is shown as the localized default folder name instead.
				if (folderName.equals("\u6211\u6700\u7231\u542c")) {
					folderName = getString(R.string.localmusic_default_folder_name);
				}
				folderNameList.add(folderName);
			}
		}

		String[] folderNames = folderNameList.toArray(new String[] {});
		MusicDialogFragment.buildDialog(this, R.string.localmusic_see_song_idou, folderNames, folderSelectListener).show();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (menuInfo != null && v != null) {
			AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// A negative position means the press was not on a list row, for example on a header.
			if (contextMenuInfo.position < 0) {
				return;
			}
			DownloadTask item = (DownloadTask) downloadAdapter.getItem(contextMenuInfo.position);
			if (item == null || !(item instanceof DownloadTask_Song) || ((DownloadTask_Song) item).songInfo.getSongType() == EMPTY_SONG_TYPE) {
				return;
			}
			currentSong = (DownloadTask_Song) item;

			// State 40 gets the menu for a finished download (sharing, add to folder, check file,
			// ringtone, delete); any other state gets pause/resume plus cancel.
			if (item.getState() == 40) {
				if (currentSong != null) {
					menu.setHeaderTitle(currentSong.getTaskKey());
					// Recommend (15) and share (14) are offered only for QQ songs.
					if (currentSong.songInfo.isQqSong()) {
						menu.add(0, 15, 1, R.string.download_context_menu_recommend);
						menu.add(0, 14, 2, R.string.localmusic_weibo);
					}
					
					menu.add(0, 7, 3, R.string.localmusic_see_song_idou);
					menu.add(0, 12, 4, R.string.download_context_menu_local_file_exist);
					menu.add(0, 8, 5, R.string.localmusic_set_ringtone);
					menu.add(0, 6, 6, R.string.delete_song);
				}
			} else {
				if (currentSong != null) {
					menu.setHeaderTitle(currentSong.getTaskKey());
					// A paused task gets no item 4, only cancel.
					if (!currentSong.isPaused()) {
						// The label of item 4 depends on the state: 10 and 50 have their own
						// strings, and every other state uses the pause text.
						switch (currentSong.getState()) {
						case 10:
							menu.add(0, 4, 1, 2131492891);
							break;
						case 50:
							menu.add(0, 4, 1, 2131492892);
							break;
						default:
							menu.add(0, 4, 1, R.string.download_context_menu_pause);
							break;
						}
					}
					
					menu.add(0, 6, 2, R.string.download_cancel_single);
				}
			}

		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Every action uses the currentSong stored by onCreateContextMenu; the null checks cover a
		// selection that arrives without a stored task.
		switch (item.getItemId()) {
		case 1:
			retryDownload(currentSong);
			break;
		case 4:
			processTask(currentSong);
			break;
		case 6:
			showDeleteSongDialog();
			break;
		case 7:
			showAddToFolderDialog();
			break;
		case 8:
			if (currentSong != null) {
				boolean ret = LocalMusicManager.getInstance().setAsRingtone(currentSong.songInfo);
				showToastResId(ret ? R.string.localsong_set_ringtone_success : R.string.tips_cannot_set_ringtone);
			}
			break;
		case 12:
			checkLocalSongFile();
			break;
		case 14:
			if (currentSong != null) {

				SongInfo songInfo = currentSong.songInfo;
				// A user who is not logged in is sent to the account screen with the song instead
				// of the share screen.
				if (UserManager.isLogin()) {
					launchActivityWithSong(this, WeiboActivity.class, 6, songInfo);
				} else {
					launchActivityWithSong(this, AccountInfoSummary.class, 6, songInfo);
				}
			}
			break;
		case 15:
			if(currentSong != null){
			SongInfo songInfo = currentSong.songInfo;
			if (UserManager.isLogin()) {
				openFriendShow(this, 6, songInfo);
			} else {
				// The extra 10 is passed along with the song to the account screen when the user
				// is not logged in.
				launchActivityWithSongAndTo(this, AccountInfoSummary.class, 6, songInfo,
						10);
			}
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onStart() {
		if(!AppConfig.mExiting){
			IntentFilter f = new IntentFilter();
			f.addAction(QQPlayerService.META_CHANGED);
			f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
			f.addAction(QQPlayerService.FILE_NOTEXIST_ERR_CHANGED);
			// A copy of f is registered. onStop and onDestroy unregister it inside try blocks because
			// unregistering throws if registration was skipped while exiting.
			registerReceiver(storageReceiver, new IntentFilter(f));
		}
		super.onStart();
		// The manager refresh is also skipped while exiting, matching the skipped receiver
		// registration.
		if(!AppConfig.mExiting){
			DownloadManager_Songs.getInstance().onUpdate();
		}
		
		AlbumManager.getInstance().setState(8);
	}

	@Override
	protected Cursor queryCursor(AsyncQueryHandler handler, final String filter) {
		return null;
	}

	@Override
	public void bindCursor(final Cursor cursor) {

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		super.onServiceDisconnected(name);
		// Without the player service the screen closes itself.
		finish();
	}
	
	/**
	 * Field initializers run before the constructor body, so the receiver exists before onStart
	 * registers it.
	 */
	private BroadcastReceiver storageReceiver = new DownloadRefreshReceiver(this);

	@Override
	public void onStop() {
		try {
		    unregisterReceiver(storageReceiver);
		}catch(Exception e){
			MusicLog.e("@dl:", e);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// The outer try exists so that the finally block resets DownloadManager_Songs.closing even
		// if a later step throws.
		try {
			try {
			    unregisterReceiver(storageReceiver);
			}catch(Exception e){
				MusicLog.e("@dl:", e);
			}
			try {
			    QQMusicServiceUtils.unbindFromService(this);
			}catch(Exception e){
				MusicLog.e("@dl:", e);
			}
			if(!AppConfig.mExiting){
				// The handler is detached so that the manager stops posting to this destroyed
				// activity; the scroll position is saved for the next visit.
				DownloadManager_Songs.getInstance().setHandler((Handler) null);
				saveScrollPosition();
			}
			listView.setAdapter(null);
			listView = null;
			super.onDestroy();
		} finally {
			DownloadManager_Songs.closing = false;
		}
	}

	@Override
	public void finish() {
		// Set before the activity closes; onDestroy resets it to false in its finally block.
		DownloadManager_Songs.closing = true;
		super.finish();
	}

	final void saveScrollPosition() {
		// Saves the first visible row and its pixel offset; for example, row 5 scrolled 30px above
		// the top gives (5, -30). With no child view the offset is 0.
		int index = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		int top = v != null ? v.getTop() : 0;
		DownloadManager_Songs.getInstance().setScrollPosition(index, top);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 108:
			showClearDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu id 108 is the clear-all entry handled in onOptionsItemSelected.
		menu.add(0, 108, 1, R.string.download_clearall).setIcon(R.drawable.footer_actions_share);
		return super.onCreateOptionsMenu(menu);
	}

	private void showClearDialog() {
		// Clearing is done by DownloadDialogClickListener; cancel has no listener.
		MusicDialogFragment.buildDialog(this, R.string.download_clearall, R.string.prompt_clear_download,
				R.string.localsong_sure, new DownloadDialogClickListener(this), R.string.localsong_cancel, null).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {        
        
		boolean ret = false;
		// Back is consumed here, so the default back handling never runs; it returns to the local
		// music screen instead.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			returnToLocalMusic();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);  
		}
		
		return ret;
	}
	
	private void returnToLocalMusic(){
		// Does nothing while LocalMusicManager is closing. FLAG_ACTIVITY_CLEAR_TOP brings an
		// existing LocalMusicActivity in the task to the front and clears the activities above it.
		if (!LocalMusicManager.closing) {
				this.finish();
				LocalMusicManager.getInstance().preferDownloadList = false;
				Intent intent = new Intent(this, LocalMusicActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intent);
		}
	}

	@Override
	public int getAppIndex() {
		return 6;
	}

	
}
