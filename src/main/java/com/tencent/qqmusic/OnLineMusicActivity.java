/*
 * Activity that shows online music pages held by the NetPageManager singleton in three views: a
 * main list, a side list and a cover-flow strip, plus tabs, a search bar with history, and context
 * menus for songs. onCreate hands the manager this activity's handler and list view, and
 * refreshPage turns a NetPage's element arrays into adapter rows, either appending a newly loaded
 * part or rebuilding one adapter from scratch. pageLock keeps tab switches and adapter refreshes
 * from interleaving, and dialogLock guards the single progress dialog. Playback goes through the
 * service bound with QQMusicServiceUtils in onCreate. finish sets NetPageManager.closing and
 * onDestroy clears it again in a finally block.
 */
package com.tencent.qqmusic;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageElement;
import com.tencent.qqmusiccommon.online.element.NetPageGridRowElement;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.online.element.NetPageSamsungElement;
import com.tencent.qqmusiccommon.online.element.NetPageSearchHotKeyRowElement;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Commend;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Radio;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Rank;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Search;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_MainPage_Singer;
import com.tencent.qqmusiccommon.online.mode.NetPageMode_searchResult;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.Vector;

/**
 * Implements ServiceConnection so that it can be passed to bindToService as its own connection.
 * Implements OnTouchListener so that touches on the main list and the cover flow can dismiss the
 * soft keyboard.
 */
public class OnLineMusicActivity extends ModelMusicList  implements
		ServiceConnection, View.OnTouchListener {
	
	/**
	 * View-type codes that values from OnLineMusicAdapter.getItemViewType are compared against. In
	 * this activity only the song and song-list codes change behaviour: they decide which context
	 * menu a long-pressed row gets.
	 */
	private static final int ITEMVIEWTYPE_NEXTPAGE = 2;
	private static final int ITEMVIEWTYPE_SONGLIST = 0;// 1:songs
														// 0:songList(header)
	private static final int ITEMVIEWTYPE_SONG = 1;
	private static final int ITEMVIEWTYPE_AD = 3;
	private static final int ITEMVIEWTYPE_OTHER = 4;
	private static final int ITEMVIEWTYPE_SEARCH = 5;
	private static final int ITEMVIEWTYPE_PLAYALL = 6;
	private static final int ITEMVIEWTYPE_GRIDROW = 7;//a segment of a grid view
	private static final int ITEMVIEWTYPE_SEARCH_HOTKEY_ROW = 8;	
	private static final int ITEMVIEWTYPE_ZT_TOP = 9;
	private static final int ITEMVIEWTYPE_SEARCH_EMPTY = 10;
	
	
	/**
	 * Number of grid elements packed into one NetPageGridRowElement. With a value of 1, every grid
	 * element that passes the filters becomes its own row.
	 */
	private static final int GRID_ROW_NUM = 1;
	/**
	 * Strings per hot-key row. For example, 5 hot singers become the rows [s0,s1], [s2,s3] and a
	 * final [s4,null].
	 */
	private static final int SEARCH_HOTKEY_ROW_NUM = 2;
	
	private static final int ITEMVIEWTYPE_LIST_EMPTY = 11;
	
	private static final int ITEMVIEWTYPE_GRID_MARGIN_TOP = 12;
	private static final int ITEMVIEWTYPE_SONGS_TOTAL = 13;
	private static final int ITEMVIEWTYPE_SAMSUNG_LIST = 14;



	private View searchBarView;
	private CoverFlow coverFlow;
	CoverFlowAdapter coverFlowAdapter;
	
	OnLineMusicAdapter listAdapter;
	private OnLineMusicAdapter sideAdapter;
	private ListView sideListView;
	/**
	 * Bundle reused for every playSongs call. onCreate sets playListType to 4, and playSong sets
	 * playAction to 11 before each play.
	 */
	private Bundle playParams = new Bundle();
	AutoCompleteTextView searchInput;
	InputMethodManager inputMethodManager = null;
	/**
	 * Held by both switchPageType and refreshAdapters, so adapters are not notified while the
	 * current tab is being swapped.
	 */
	final Object pageLock = new Object();
	private ProgressDialog progressDialog;
	/**
	 * Guards progressDialog so that showProgress and dismissProgress see a consistent dialog
	 * reference.
	 */
	private final Object dialogLock = new Object();
	Handler handler = new OnLineMusicHandler(this);
	/**
	 * Defaults to 4 and is overwritten in onStart from the AppParentIndex intent extra. The value
	 * 4 selects the branch that uses tab 0 and may show the boot tip.
	 */
	int parentIndex = 4;
	private final String typeXml;

	public OnLineMusicActivity() {
		typeXml = "<type>1</type>";
	}
	
	/**
	 * Order matters here. initListView must run before listView is given an adapter and handed to
	 * NetPageManager. The cover-flow, side and main adapters must exist before any handler message
	 * can lead to a refresh.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.online_music);
		super.initListView();
		setTitle(R.string.app_name);
		
		initTabs();
		coverFlow = (CoverFlow)findViewById(R.id.CoverFlowSongs);
		coverFlowAdapter = new CoverFlowAdapter(this,4);
		coverFlow.setAdapter(coverFlowAdapter); 
		
		sideAdapter = new OnLineMusicAdapter(this, this,android.R.layout.simple_list_item_1);
		
		sideListView = (ListView)findViewById(R.id.ListViewSide);
		sideListView.setAdapter(sideAdapter);

		listAdapter = new OnLineMusicAdapter(this, this,android.R.layout.simple_list_item_1);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listClickListener);
		registerForContextMenu(listView);
		listView.setOnTouchListener(this);
		// From here on the manager holds this activity's handler and list view. onDestroy clears
		// the list view reference again.
		NetPageManager.getInstance().setHandler(handler);
		NetPageManager.getInstance().setListView(listView);
		
		coverFlow.setOnItemSelectedListener(coverFlowSelectListener);
		coverFlow.setOnItemClickListener(coverFlowClickListener);

		registerForContextMenu(coverFlow);		
		coverFlow.setOnTouchListener(this);
		initSearchBar();
		// On the first startup only, the counter is bumped and saved before the dialog is shown.
		// Message 2, the same one switchPageType sends after a tab change, is then delayed until
		// the user presses OK. Later startups send it at once.
		if (MusicPreferences.getMusicPreferences().getStartupCount() < 1) {
			MusicPreferences pref = MusicPreferences.getMusicPreferences();
			pref.increaseStartupCount();
			pref.save();
			
			
			MusicDialogFragment.buildDialog(this, R.string.startup_etiquette, LayoutInflater.from(this).inflate(R.layout.etiquette,null), R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					if (handler != null) {
						handler.sendEmptyMessage(2);
					}
				}
			}).show();
		} else {
			handler.sendEmptyMessage(2);
		}
		// Binds the player service with this activity as the connection. onServiceDisconnected
		// finishes the activity if that binding drops.
		QQMusicServiceUtils.bindToService(this, this);	
		handler.post(new OnLineMusicActivityPluginRunnable(this));
		playParams.putInt("playListType", 4);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


	}

	/**
	 * Prefers text already in the search box. Otherwise it uses the keyword that onDestroy stored
	 * in NetPageManager, falling back to an empty string when the manager has none.
	 */
	private void initSearchBar() {
		searchBarView = findViewById(R.id.searchbar);
		searchBarView.setOnKeyListener(searchKeyListener);
		searchBarView.setOnTouchListener(searchTouchListener);	
		
		searchInput = (AutoCompleteTextView) findViewById(R.id.SearchInput);
		String defaultSearchInputText = "";
		if (searchInput != null && searchInput.getText().length() > 0) {
			defaultSearchInputText = searchInput.getText().toString();
		} else {
			defaultSearchInputText = NetPageManager.getInstance().getKeyword();
			if (defaultSearchInputText == null) {
				defaultSearchInputText = "";
			}
		}
		// The IME action is set to Search, and editorActionListener handles that action.
		searchInput.setOnEditorActionListener(editorActionListener);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		searchInput.setText(defaultSearchInputText);
		// A threshold of 1 lets history suggestions drop down after a single typed character.
		searchInput.setThreshold(1);
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					(OnLineMusicActivity.this).searchBarView.setBackgroundResource(R.drawable.img_search_bg_activated);
				} else {
					(OnLineMusicActivity.this).searchBarView.setBackgroundResource(R.drawable.img_search_bg_normal);
				}
				
			}
		});
		// The history adapter is rebuilt on every touch so that searches made since creation
		// appear. Returning false leaves normal touch handling, such as focus and cursor
		// placement, intact.
		searchInput.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				Vector<String> history = NetPageManager.getInstance().getSearchHistory();
				if (history != null && history.size() > 0) {
					String histories[] = new String[history.size()];
					// Fills the array back to front so the newest entry, the Vector's last, is
					// listed first. For example, history [a,b,c] becomes [c,b,a].
					for (int h = 0; h < history.size(); h++) {
						histories[history.size() -1 - h] = history.elementAt(h);
					}
					ArrayAdapter<String> adapter = 
						new ArrayAdapter<String>(OnLineMusicActivity.this,android.R.layout.simple_dropdown_item_1line,histories);
					searchInput.setAdapter(adapter);
				}
				
				return false;
			}});
		// Same reversed fill as in the touch handler, so suggestions are available before the
		// first touch.
		Vector<String> history = NetPageManager.getInstance().getSearchHistory();
		if (history != null && history.size() > 0) {
			String histories[] = new String[history.size()];
			for (int h = 0; h < history.size(); h++) {
				histories[history.size() -1 - h] = history.elementAt(h);
			}
			ArrayAdapter<String> adapter = 
				new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,histories);
			searchInput.setAdapter(adapter);
		}
		
	}

	
	/**
	 * Listener objects are created as the instance initialises, before onCreate runs. Each
	 * receives this activity so it can call back into it.
	 */
	private AdapterView.OnItemSelectedListener coverFlowSelectListener = new NetPageItemSelectedListener(this);

	private AdapterView.OnItemClickListener coverFlowClickListener = new ListItemClickListener(this);
	
	private AdapterView.OnItemClickListener listClickListener = new NetPageAdapterItemClickListener(this);
	
	/**
	 * Receives the player broadcasts that onStart filters for. It is registered in onStart and
	 * unregistered in onStop and onDestroy.
	 */
	private BroadcastReceiver metaReceiver = new PlayStateReceiver(this);

	private void initTabs() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radios);
		radioGroup
				.setOnCheckedChangeListener(new TabRadioCheckedListener(this));
	}
	
	@Override
	public void onStart() {
		// The receiver is registered only when the app is not exiting. onStop unregisters
		// inside a try, because Android throws on unregistering a receiver that was never
		// registered.
		if (!AppConfig.mExiting){
			IntentFilter iF = new IntentFilter();
			iF.addAction(QQPlayerService.META_CHANGED);
			iF.addAction(QQPlayerService.PLAYSTATE_CHANGED);
			iF.addAction(QQPlayerService.FILE_NOTEXIST_ERR_CHANGED);
			registerReceiver(metaReceiver, new IntentFilter(iF));
		}
		super.onStart();
		// The extra overrides the default parent index each time the activity becomes visible, not
		// just on creation.
		if (getIntent().hasExtra("AppParentIndex")) {
			parentIndex = getIntent().getIntExtra("AppParentIndex",4);
		}		
		// A header view looked up by a raw resource id is hidden on every start. refreshPage may
		// show it again for non-search pages.
		findViewById(2131230903).setVisibility(View.GONE);
		setParentApp(parentIndex);
		
		BottomBar bottomBar = (BottomBar) findViewById(R.id.bottombar);
		View skinLayer = findViewById(R.id.skinlayer);
		// The bottom bar is first shown and given the parent tab, and then swapped for the skin
		// layer when the current page is not a main-page mode.
		bottomBar.setVisibility(View.VISIBLE);
		skinLayer.setVisibility(View.GONE);
		bottomBar.setActivity(this);
		bottomBar.checkTab(parentIndex);
		bottomBar.setSelectedTab(parentIndex);
		if (!isMainPageType()) {
			bottomBar.setVisibility(View.GONE);
			skinLayer.setVisibility(View.VISIBLE);
		} 
		// With parent index 4 the manager uses tab 0. The boot tip stays hidden for the search and
		// search-result pages and is shown only when no page has loaded yet.
		if (parentIndex == 4) {
			NetPage page = NetPageManager.getInstance().getCurrentPage();
			if (page != null) {
				boolean select = page.mode.equals(NetPageMode_MainPage_Search.getInstance());
				if (page.mode.equals(
						NetPageMode_searchResult.getInstance()) || select) {
					findViewById(R.id.boottip).setVisibility(View.GONE);
				}
			} else {
				findViewById(R.id.boottip).setVisibility(View.VISIBLE);
			}			
			
			NetPageManager.getInstance().setCurrentTab(0);
		} else {
			findViewById(R.id.boottip).setVisibility(View.GONE);
			// Other parents restore a saved sub-tab, where 0 is mapped to 1 so that tab 0 stays
			// reserved for parent 4. For example, a saved 2 selects tab 2 and checks the paihang
			// button, which may fire the group's TabRadioCheckedListener.
			int tab = MusicPreferences.getMusicPreferences().getAppSubIndex();
			if (tab == 0) {
				tab = 1;
			}
			NetPageManager.getInstance().setCurrentTab(tab);
			RadioGroup group = (RadioGroup) findViewById(R.id.radios);
			switch(tab) {
			
			case 1:
				((RadioButton)group.findViewById(R.id.zhuanti)).setChecked(true);
				break;
			case 2:
				((RadioButton)group.findViewById(R.id.paihang)).setChecked(true);
				break;
			case 3:
				((RadioButton)group.findViewById(R.id.video)).setChecked(true);
				break;	
			case 4:
				((RadioButton)group.findViewById(R.id.my)).setChecked(true);
				break;
			default:
				break;
			}
		}
		
		// Message 3 is skipped while the app is exiting, matching the receiver registration above.
		if (!AppConfig.mExiting) {
			handler.sendEmptyMessage(3);
		} 	
		
		// Sets the album manager's state to 8 on every start.
		AlbumManager.getInstance().setState(8);
		
	}

	
	/**
	 * Here, type is the tab index stored by NetPageManager.
	 */
	public void switchPageType(int type) {
		if (NetPageManager.getInstance().getCurrentTab() != type) {
			// Cancels the pending page request, whose reply would otherwise land in the new tab's
			// page, and saves the scroll position before the tab changes, under the same lock
			// refreshAdapters uses. Nothing happens when the tab is already current.
			synchronized(pageLock) {
				NetPageManager.getInstance().cancelRequest();
				saveScrollPosition();
				NetPageManager.getInstance().setCurrentTab(type);
				handler.sendEmptyMessage(2);
			}
		} 
	}
	
	/**
	 * Set by onCreateContextMenu and read by onContextItemSelected. It holds a SongInfo for song
	 * rows and cover-flow items, or a NetPageProtocolElement for song-list headers, so each menu
	 * action checks its type first.
	 */
	Object selectedItem;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The menu ids match those added in onCreateContextMenu and addSongMenuItems: 4 downloads
		// the song, 11 reloads the protocol page, 14 and 15 send handler messages 9 and 10, and 1
		// plays the song.
		switch(item.getItemId()) {
		case 1:
			if (selectedItem != null && selectedItem instanceof SongInfo) {				
				playSong((SongInfo)selectedItem,false);
			} 
			break;
	    case 4:
			if (selectedItem != null && selectedItem instanceof SongInfo) {				
				SongInfo ms = (SongInfo)selectedItem;
				
				int result = DownloadManager_Songs.getInstance().addSong(ms, false);
				
				// Only results 1 (added) and 2 (queue full) show a toast. The progress is
				// updated for every result.
				if (result == 1
						||result == 2){
					Toast toast = Toast.makeText(this, "", 2000);
					toast.setGravity(0, 0, 0);
					if (result == 1) {
						// The song name is wrapped in CJK title brackets ahead of the localized
						// confirmation text.
						toast.setText("\u300A"+ms.getSongName()+"\u300B" + this.getString(R.string.popup_had_operate_download)) ;
					} else {
						toast.setText(R.string.popup_started_download);
					}
					toast.show();
				}
				updateProgress();				
			} 
			break;
		case 11:
			if (selectedItem != null && selectedItem instanceof NetPageProtocolElement) {
				NetPageManager.getInstance().loadProtocolPage((NetPageProtocolElement)selectedItem);
			}
			break;
		case 14:
			handler.sendEmptyMessage(9);
			break;
		case 15:
			handler.sendEmptyMessage(10);
			break;
		default:
			break;
				
		} 
		return super.onContextItemSelected(item);
	}

	/**
	 * When the given song is the one currently loaded in the player, this acts as a toggle: it
	 * pauses if playing and resumes in play states 1 or 6. Otherwise it builds a queue. When sync
	 * is false, every main-list row with state 100 and type 6 or 9 is queued, and index is set to
	 * the given song's position in that queue. For example, rows [header, A, B, next-page] with B
	 * given produce the queue [A,B] with index 1. When nothing is queued, only the given song
	 * plays. When no song is given, play mode 13 is set and playback starts at index 0.
	 */
	void playSong(SongInfo specifiedSong, boolean sync) {
		try {
			if (specifiedSong != null) {
				if (QQMusicServiceUtils.sService != null 
					&& QQMusicServiceUtils.isSongInfoOccupyPlayer(specifiedSong, 4, false)) {
					int state = QQMusicServiceUtils.sService.getPlayState();
					if (QQMusicServiceUtils.sService.isPlaying()) {
						QQMusicServiceUtils.sService.pause();
						return;
					} else if (state == 1 || state == 6) {
						QQMusicServiceUtils.sService.play();
						return;
					}
				}
			}
			Vector<SongInfo> songs = new Vector<SongInfo>();
			SongInfo current;
			int index = 0;
			if (!sync){
				for (int i = 0; i < listAdapter.getCount(); i++) {
					NetPageElement element = (NetPageElement) listAdapter
							.getItem(i);
					// Rows with state 100 are treated as protocol elements, and only types 6 and 9
					// count as playable songs.
					if (element != null && element.state == 100){
						NetPageProtocolElement sdpe = (NetPageProtocolElement) element;
						if (sdpe.type == 6
								|| sdpe.type == 9) {
							current = sdpe.toSongInfo();
							if (specifiedSong != null && specifiedSong.equals(current)){
								index = songs.size();
							}
							songs.add(current);
						}
					}
				}
			}
			
		
			SongInfo[] songArray = null;
			if (songs.size() > 0) {
				songArray = (SongInfo[]) songs
						.toArray(new SongInfo[1]);				
			} else if (specifiedSong != null){
				songArray = new SongInfo[1];
				songArray[0] = specifiedSong;
			}
			
			// A null array means there were no matching rows and no song was given, so nothing is
			// sent to the service.
			if (songArray != null) {
				playParams.putInt("playAction", 11);
				if (specifiedSong == null) {
					QQMusicServiceUtils.sService.setPlayMode(13);
				}
				QQMusicServiceUtils.playSongs(songArray, index,
						playParams);
			}
		} catch (Exception e) {
			MusicLog.e("@OL:",e);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		// For the main list, only song rows and song-list headers get a menu. Each sets
		// selectedItem first so the chosen action knows its target.
		if (v.getId() == R.id.musicList) {
			if (menuInfo == null || v == null) return;
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			if (info.position < 0) {
				return;
			} 
			int viewType = listAdapter.getItemViewType(info.position);
			if (viewType == ITEMVIEWTYPE_SONG) {
				SongInfo si = null;
				try {
					si = ((NetPageProtocolElement) listAdapter
							.getItem(info.position)).toSongInfo();
				} catch (Exception e) {
					MusicLog.e("@OL:",e);
				} 
				if (si != null) {
					selectedItem = si;
					addSongMenuItems(menu,si);
				}
			} else if (viewType == ITEMVIEWTYPE_SONGLIST) {
				NetPageProtocolElement npe = (NetPageProtocolElement) listAdapter.getItem(info.position);
				// Headers of type 2 get no refresh entry and leave selectedItem unchanged.
				if (npe.type != 2){
					selectedItem = npe;
					menu.setHeaderTitle(npe.songName);
					menu.add(0, 11, 1, R.string.refresh_current);
				}
			}
		} else if (v.getId() == R.id.CoverFlowSongs){
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			NetPageProtocolElement npe = (NetPageProtocolElement)coverFlowAdapter.getItem(info.position);
			SongInfo si = npe.toSongInfo();
			selectedItem = si;
			addSongMenuItems(menu,si);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	/**
	 * The download entry appears when a task for the song already exists, labelled as resume, or
	 * when the song still needs a download and the download manager allows it. The share and
	 * singer-picture entries are added only when si.isQqSong() returns true.
	 */
	protected void addSongMenuItems(ContextMenu menu, SongInfo si) {
		boolean downloaded = DownloadManager_Songs.getInstance().findSongTask(si) != null;
		int downloadString = R.string.start_download;
		if (downloaded) {
			downloadString = R.string.resume_download;
		} 
		boolean sdcardExists = Util.hasSdcard();
		String filePath = si.getFilePathEnsured();
		// A null path, a blank path or a path to a missing file all count as not present.
		boolean fileNotExist = !(filePath != null && filePath.trim().length() != 0 && new File(
				filePath).exists());
		// the song still needs a download only when the file is missing and an sdcard is present
		boolean needDownload = fileNotExist && sdcardExists;
		boolean canDownloadSong = DownloadManager_Songs.getInstance().canDownloadSong(si.getId(),si.getSongType());
		
		menu.setHeaderTitle(si.getSongName());
		if (downloaded || (needDownload && canDownloadSong)) {
			menu.add(0, 4, 1, downloadString);
		}
		if (si.isQqSong()) {
			menu.add(0, 15, 2, R.string.popup_download_singer_pics_with_qq);
			menu.add(0, 14, 3, R.string.share);

		}
	}
	
	
	/**
	 * Rows here come from NetPageManager pages through the adapters, so the superclass's cursor
	 * query returns nothing and binding does nothing.
	 */
	@Override
	protected Cursor queryCursor(AsyncQueryHandler async, String filter) {
		return null;
	}

	@Override
	public void bindCursor(Cursor cursor) {
		return;
	}

	@Override
	public void onServiceConnected(ComponentName comp, IBinder binder) {
		super.onServiceConnected(comp, binder);
	}

	/**
	 * Losing the player service closes the activity.
	 */
	@Override
	public void onServiceDisconnected(ComponentName comp) {
		super.onServiceDisconnected(comp);
		finish();
	}

	/**
	 * Both indexes report the parent tab taken from the intent in onStart.
	 */
	@Override
	public int getAppIndex() {
		return this.parentIndex;
	}

	
	@Override
	public int getBottomTabIndex() {
		return parentIndex;
	}



	/**
	 * Notification 1 is cancelled only when the service is bound and not playing, so a playing
	 * song keeps its notification.
	 */
	@Override
	protected void onStop() {
		try {
			if (QQMusicServiceUtils.sService != null
					&& !QQMusicServiceUtils.sService.isPlaying()) {
				NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				mNM.cancel(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(metaReceiver);
		} catch (Exception e) {
			MusicLog.e("@OL:",e);
		}
		super.onStop();
	}
	
	
	@Override
	public void onDestroy() {
		try {
			// The receiver may already have been unregistered in onStop. The second attempt then
			// throws and is only logged.
			try {
				unregisterReceiver(metaReceiver);
			} catch (Exception e) {
				MusicLog.e("@OL:",e);
			}
			try {
				QQMusicServiceUtils.unbindFromService(this);
			} catch (Exception e) {
				MusicLog.e("@OL:",e);
			}
	
			// Unless the app is exiting, the scroll position and search keyword are stored in the
			// manager, and the list view is detached so the manager keeps no reference to this
			// activity's views. initSearchBar restores that keyword.
			if (!AppConfig.mExiting) {
				saveScrollPosition();
				NetPageManager.getInstance().setListView(null);
				if (searchInput != null && searchInput.getText() != null){
					NetPageManager.getInstance().setKeyword(searchInput.getText().toString());
				} 
			} 	
			listView.setAdapter(null);
			listView = null;
			super.onDestroy();
		} finally {
			NetPageManager.closing = false;
		}
		
		System.gc();
	}

	/**
	 * The closing flag is raised and the progress dialog dismissed before the activity finishes.
	 * onDestroy lowers the flag again.
	 */
	@Override
	public void finish() {
		NetPageManager.closing = true;
		dismissProgress();		
		super.finish();
	}

	/**
	 * Stores the first visible position and that row's top offset, which is negative when the row
	 * is partly scrolled off. For example, position 12 with top -30 lets the list later be
	 * restored with row 12 shifted 30 pixels up through setSelectionFromTop.
	 */
	private void saveScrollPosition() {
		try {
			int pos = listView.getFirstVisiblePosition();
			int flag = 0;
			View child = listView.getChildAt(0);
			if (child != null) {
				flag = child.getTop();
			}
			NetPageManager.getInstance().setScrollPosition(pos,flag);
		} catch (Exception e) {
			MusicLog.e("@OL:",e);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 107:
			NetPageManager.getInstance().refreshCurrent();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu label is given by a raw resource id, and id 107 triggers refreshCurrent in
		// onOptionsItemSelected.
		menu.add(0, 107, 1, 2131493044).setIcon(R.drawable.ic_menu_refresh);
		return super.onCreateOptionsMenu(menu);
	}

	


	/**
	 * A new dialog is built only when none is showing, so a second call while one is visible
	 * neither stacks dialogs nor changes the message.
	 */
	void showProgress(String mes) {
		synchronized (dialogLock) {
			try {
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = null;
					progressDialog = new ProgressDialog(this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(mes);
					progressDialog.setOnCancelListener(new OnLineMusicActivityCancelListener(this));
					progressDialog.show();
				} 
			} catch (Exception e) {
				MusicLog.e("@OL:",e);
			}

		}
	}
	
	
	/**
	 * Besides dismissing the dialog, this resets the frame background. The new Handler binds to
	 * the calling thread's Looper, so this must be called from a thread that has one.
	 */
	final void dismissProgress() {
		synchronized (dialogLock) {
			try {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					progressDialog = null;
					(new Handler()).post(new Runnable(){

						@Override
						public void run() {
							// the active skin's background, or the default one
							findViewById(R.id.frameLayout).setBackgroundDrawable(SkinManager.getDrawable(OnLineMusicActivity.this, R.drawable.default_bg));
						}});
				}
			} catch (Exception e) {
				MusicLog.e("@OL:",e);
			}
		}
	}

	/**
	 * When left is true, the side list is filled from the page at index current, with no progress
	 * dialog. When left is false, the main list is filled from the manager's current page. A null
	 * current key dismisses the dialog and marks an error, and the method ends by adding the empty
	 * marker 108 when the list stays empty.
	 */
	void refreshPage(boolean left, int current) {
		NetPage page;
		boolean isError = false;
		if (!left) {
			String key = NetPageManager.getInstance().getCurrentKey();
			if (key != null) {
				showProgress(key);
			} else {
				dismissProgress();
				isError = true;
			}
		}

		boolean repainAll = NetPageManager.getInstance().isDirty();
		if (left) {
			page = NetPageManager.getInstance().getPage(current);
		} else {
			page = NetPageManager.getInstance().getCurrentPage();
		}
		if (!repainAll && !left) {  // side view always repaint
			// Partial append, used when the page is not dirty and a load just finished. The last
			// row is dropped because both paths end the list with a next-page (101) or end (110)
			// marker when one applies, and new rows are then appended after the existing ones.
			if (NetPageManager.getInstance().isLoading()){
				NetPageManager.getInstance().clearLoading();
				MusicLog.d("@OL:","repaintPart");
				if (listAdapter.getCount() > 0) {
					listAdapter.remove(listAdapter.getItem(listAdapter.getCount()-1));
				} 
				if (page != null) {
					// count is read once, after the marker is removed. Arrays whose range is
					// already covered are skipped. For example, with pageSize 20 and count 20,
					// array 0 fails 20 < 20, and all non-null entries of array 1 are appended.
					int count = listAdapter.getCount();
					int pageSize = page.pageSize;
					setTitleText(page.title);

					Vector elements = page.getElements();
					if (elements != null) {
						for (int i = 0; i < elements.size(); i++) {
							if (!(count < (i + 1) * pageSize)) continue;
							NetPageProtocolElement[] array = (NetPageProtocolElement[]) elements.elementAt(i);
							if (array != null) {
								for (int j = 0; j < array.length; j++) {
									if (count < (i + 1) * pageSize + j + 1 && array[j] != null)
										listAdapter.add(array[j]);
								}
							}

						}
					}
					// A search result counts as ready once the adapter holds more than one row.
					// Ready pages with no next page get the end marker 110.
					if (page.mode.equals(NetPageMode_searchResult.getInstance()) && listAdapter.getCount() > 1) {
						page.ready = true;
					}
					if (page.hasNextPage()) {
						listAdapter
								.add(new NetPageElement(101));
					} else {
						if (page.ready) {
							listAdapter
							.add(new NetPageElement(110));
						}						
					}
				}
				listAdapter.notifyDataSetChanged();
				coverFlowAdapter.notifyDataSetChanged();
				
			}

		} else {
			// Full rebuild. Only the main list resets the manager's flags. Both the chosen adapter
			// and the cover flow are cleared, and page.ready is recomputed from scratch.
			if (!left) {
				NetPageManager.getInstance().resetFlags();
				MusicLog.d("@OL:","repaintAll");
			}
			OnLineMusicAdapter adapter = left?sideAdapter:listAdapter;
			adapter.clear();
			coverFlowAdapter.clearItems();
			boolean empty = false;

			if (page != null) {
				page.ready = false;
				setTitleText(page.title);
				boolean select = page.mode.equals(NetPageMode_MainPage_Search
						.getInstance());
				boolean forResultShow = page.mode
						.equals(NetPageMode_searchResult.getInstance());
				boolean gridShow = page.mode.getArrayStyle() == 1;
				boolean listShow = page.mode.equals(NetPageMode_MainPage_Commend.getInstance());
				// outside the main pages the first song decides whether the list is a song list
				boolean firstSongFound = false;
				// Non-search pages show the header and set the boot tip opposite to the skin
				// layer's visibility. When the page category matches one of
				// NetPage.fatherTypeIsZT, a 106 element is placed first.
				if (!forResultShow && !select) {
					findViewById(2131230904).setVisibility(View.VISIBLE);
					if (parentIndex == 4) {
						if (View.GONE == findViewById(R.id.skinlayer).getVisibility()){
							findViewById(R.id.boottip).setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.boottip).setVisibility(View.GONE);
						}
					}
					
					firstSongFound = !(page.mode instanceof NetPageMode_MainPage);
					for (int i = 0; i < NetPage.fatherTypeIsZT.length; i++) {
						if (String.valueOf(NetPage.fatherTypeIsZT[i]).equals(page.category)) {
							OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
							adapter2.add(new NetPageElement(106));
							break;
						}
					}
				} else {
					findViewById(R.id.boottip).setVisibility(View.GONE);

				}
				
				// The main search page lists hot singers from SessionManager in pairs. A trailing
				// half-filled buffer is added only if its first slot holds a name.
				if (select) {
					String[] hotSingers = SessionManager.getInstance().getHotSingers();
					String[] buffer = new String[OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM]; 
					for (int i = 0; i < hotSingers.length; i++) {
						if (i % OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM == OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM-1) {
							buffer[i % OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM] = hotSingers[i];
							OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
							adapter2.add(new NetPageSearchHotKeyRowElement(buffer));
							buffer = new String[OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM]; 
						} else {
							buffer[i % OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM] = hotSingers[i];
						}
					}
					if (buffer[0] != null) {
						OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
						adapter2.add(new NetPageSearchHotKeyRowElement(buffer));
					}
				} else {
					boolean wifiConnected = NetPageManager.getInstance()
							.isWifi();
					Vector elements = page.getElements();
					// canNext drops to false when an element with sourceType 2 is skipped because
					// Wi-Fi is off. That suppresses the next-page marker later on.
					boolean canNext = true;
					if (elements != null) {
						NetPageProtocolElement[] arrayGrid = new NetPageProtocolElement[GRID_ROW_NUM];
						int slotGrid = 0;
						
						String[] bufferHotKeyRow = new String[OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM]; 
						int slotHotKeyRow = 0;
						
						int samsungElement = 0;
						NetPageSamsungElement samsungPage = null;
						
						for (int i = 0; i < elements.size(); i++) {
							NetPageProtocolElement[] array = (NetPageProtocolElement[]) elements
									.elementAt(i);
							if (array != null) {
								for (int j = 0; j < array.length; j++) {
									if (array[j] != null) {
										
										if (select) {
											bufferHotKeyRow[slotHotKeyRow] = array[j].songName; 
											if (slotHotKeyRow >= OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM - 1) {
												slotHotKeyRow = 0;
												OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
												adapter2.add(new NetPageSearchHotKeyRowElement(bufferHotKeyRow));
												
												bufferHotKeyRow = new String[OnLineMusicActivity.SEARCH_HOTKEY_ROW_NUM]; 
											} else {
												slotHotKeyRow++;
											}
										} else if (!wifiConnected &&
												array[j].sourceType == 2) {
											canNext = false;
										} else if (gridShow) {
											arrayGrid[slotGrid] = array[j];
											if (slotGrid < GRID_ROW_NUM-1){
												slotGrid++;
											} else {
												slotGrid = 0;
												// Grid rows whose element name contains a fixed
												// substring are not added. A fresh array is still
												// started for the next row.
												if (!array[j].songName.contains("iTunes")){
													OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
													adapter2.add(new NetPageGridRowElement(arrayGrid));
												}
												arrayGrid = new NetPageProtocolElement[GRID_ROW_NUM];
											}
										} else {
											
											if (firstSongFound) {
												firstSongFound = false;
												if (array[j].state == 100) {
													switch(array[j].type) {
													case 6:
														page.ready = true;
														findViewById(2131230904).setVisibility(View.GONE);
														break;
													case 9:
														page.ready = true;
														findViewById(2131230904).setVisibility(View.GONE);
														break;
													default:
														break;
													}
												}
											}
											

											// On the commend page, a state-100 element with
											// sourceType 0 starts a group element that absorbs up
											// to the next two sourceType-3 elements. Other
											// sourceType-3 elements go to the cover flow. For
											// example, sourceTypes [0,3,3,3] give a group of two
											// songs plus one cover-flow item.
											if (listShow && array[j].state == 100) {
												int st = array[j].sourceType;
												if (st == 0) {
													samsungPage = new NetPageSamsungElement(array[j]);
													OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;				
													adapter2.add(samsungPage);
													samsungElement = 2;
												} else if (st == 3
														&& samsungElement > 0
														&& samsungPage != null) {
													samsungElement--;
													samsungPage.addSong(array[j]);													
												} else {
													OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;													
													if (3 == array[j].sourceType && listShow){
														coverFlowAdapter.addItem(array[j]);
													} else {
														adapter2.add(array[j]);
													}
												}
											}  else {
												OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
												if (3 == array[j].sourceType && listShow){
													coverFlowAdapter.addItem(array[j]);
												} else {
													adapter2.add(array[j]);
												}
											}
										}
									}
								}
							}
						}
						
						if (select){
							if (slotHotKeyRow > 0) {
								OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
								adapter2.add(new NetPageSearchHotKeyRowElement(bufferHotKeyRow));
							}
						} else if (gridShow) {
							if (slotGrid > 0) {
								OnLineMusicAdapter adapter2 = left?sideAdapter:listAdapter;
								adapter2.add(new NetPageElement(109));
								adapter2.add(new NetPageGridRowElement(arrayGrid));
							}
						}
					}
					// Search results are marked ready when the adapter holds more than one row,
					// before the trailing marker is chosen.
					if (forResultShow) {
						if (left) {
							if (sideAdapter.getCount() > 1) {
								page.ready = true;
							}							
						} else {
							if (listAdapter.getCount() > 1) {
								page.ready = true;
							}
						}
					}

					if (page.hasNextPage() && canNext) {
						adapter.add(new NetPageElement(101));
					} else {
						if (page.ready) {
							adapter.add(new NetPageElement(110));
						}
					}

					if (!left) {
						MusicLog.d("@OL:", "add + " + listAdapter.getCount());				
					}
				}

				// Search results with at most one row get placeholder 107, and other pages with no
				// rows get placeholder 108. Either case makes the list empty-styled below.
				if (forResultShow) {
					if (adapter.getCount() <= 1) {
						adapter.add(new NetPageElement(107));
						empty = true;
					}
				} else {
					if (adapter.getCount() <= 0) {
						adapter.add(new NetPageElement(108));
						empty = true;
					}
				}
			} else {
				empty = true;
			}
			// Empty lists get a transparent selector, and search results also get a black divider.
			if (empty) {
				ListView lv = left?sideListView:listView;
				lv.setSelector(SkinManager.getDrawable(OnLineMusicActivity.this, R.drawable.listselecttransparent));
				if (page != null && page.mode
						.equals(NetPageMode_searchResult.getInstance())) {
					lv.setDivider(new ColorDrawable(0xff000000));
				} 
			} else {

				boolean listShow = page.mode.equals(NetPageMode_MainPage_Commend.getInstance());
				boolean flag1 = 
					(page != null && page.mode instanceof NetPageMode_MainPage) && !page.mode.equals(NetPageMode_MainPage_Commend.getInstance());
					
				// Main-page modes other than commend get a transparent selector. Commend gets a
				// black divider of the dimen height. All other modes get a one-pixel divider in
				// the search-results colour.
				if (flag1) {
					ListView lv = left?sideListView:listView;
					lv.setSelector(SkinManager.getDrawable(OnLineMusicActivity.this, R.drawable.listselecttransparent));
				} else if (listShow) {
					ListView lv = left?sideListView:listView;
					lv.setDivider(new ColorDrawable(0xff000000));
					int pixelSize = (int) getResources().getDimension(R.dimen.xml_dimen_mainpage_commend_list_divider_height);
					lv.setDividerHeight(pixelSize);
				} else {
					if (!flag1 && !listShow) {
						ListView lv = left?sideListView:listView;
						lv.setDividerHeight(1);
						lv.setSelector(SkinManager.getDrawable(OnLineMusicActivity.this, R.drawable.listselecttransparent));
						lv.setDivider(new ColorDrawable(getResources().getColor(R.color.xml_color_search_results_divider)));
					}
				}
			}
			adapter.notifyDataSetChanged();
			// The main list restores the scroll position stored for the current tab. The side list
			// uses the index it was called with.
			if (!left) {
				current = NetPageManager.getInstance().getCurrentTab();
			}
			ListView lv = left?sideListView:listView;
			lv.setSelectionFromTop(NetPageManager.getInstance().getPageCount(current),NetPageManager.getInstance().getPageFlag(current));
		} 
		// When the key was missing and this is not a search-result page, an empty list still ends
		// with placeholder 108.
		if (isError && (page == null || !page.mode.equals(NetPageMode_searchResult.getInstance())) &&
				(left?sideAdapter:listAdapter).getCount() <= 0) {
				(left?sideAdapter:listAdapter).add(new NetPageElement(108));
			(left?sideAdapter:listAdapter).notifyDataSetChanged();
		} 
	} 

	@Override
	public void returnToTabRoot() { 
		NetPageManager.getInstance().goBackToRoot();
	}

	/**
	 * Back first walks the manager's page history. Only when goBack returns false does the default
	 * handling run, which may finish the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK != keyCode
				|| !NetPageManager.getInstance().goBack()) {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	/**
	 * Main-page modes show the bottom bar. Only the commend page gets the taller main-list
	 * divider, and every other case uses one-pixel dividers. Non-main pages hide the boot tip, the
	 * header and the bottom bar.
	 */
	protected void updateLayoutForPageType() {
		boolean main = isMainPageType();
		View headerView = findViewById(2131230903);
		View bootTip = findViewById(R.id.boottip);
		if (main) {
			showBottomBar();
			
			NetPage page = NetPageManager.getInstance().getCurrentPage();
			if (page != null && page.mode.equals(NetPageMode_MainPage_Commend.getInstance())){
				int pixelSize = (int) getResources().getDimension(R.dimen.xml_dimen_mainpage_commend_list_divider_height);
				listView.setDividerHeight(pixelSize);
			} else {
				listView.setDividerHeight(1);
				sideListView.setDividerHeight(1);
			}
		} else {
			bootTip.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
			
			hideBottomBar();
			listView.setDividerHeight(1);
			sideListView.setDividerHeight(1);
		}
	}

	/**
	 * Returns true when no page is loaded yet, so the first screen is laid out as a main page.
	 */
	private boolean isMainPageType() {
		NetPage page = NetPageManager.getInstance().getCurrentPage();
		boolean main = page != null ?	page.mode.equals(NetPageMode_MainPage_Search.getInstance())
									| page.mode.equals(NetPageMode_MainPage_Commend.getInstance())
									| page.mode.equals(NetPageMode_MainPage_Rank.getInstance())
									| page.mode.equals(NetPageMode_MainPage_Singer.getInstance())
									| page.mode.equals(NetPageMode_MainPage_Radio.getInstance())
									| page.mode.equals(NetPageMode_searchResult.getInstance())
									: true;
		return main;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		MusicLog.i("onTrackballEvent", "action="+event.getAction());
		// A trackball move hides the keyboard only when the search box has lost focus while the
		// IME is still active.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (searchInput != null && !searchInput.hasFocus() && inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			} 

		} 
		
		return super.onTrackballEvent(event);
	}
	
	/**
	 * Empty input shows a toast instead of searching. Otherwise the keyboard is hidden and focus
	 * cleared before the search is handed to NetPageManager.
	 */
	final void doSearch() {
		if (searchInput != null) {
			String input = searchInput.getText().toString();
			if (input != null && input.length() > 0){
				if (inputMethodManager != null && inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				}
				
				searchInput.clearFocus();
				NetPageManager.getInstance().search(input);

			} else {
				showToastResId(R.string.search_empty_search_string);
			}
		} 
	}

	/**
	 * Takes pageLock so that notifications do not run midway through switchPageType.
	 */
	final void refreshAdapters() {
		synchronized (pageLock) {
			listAdapter.notifyDataSetChanged();
			coverFlowAdapter.notifyDataSetChanged();
		}
	}

	TextView.OnEditorActionListener editorActionListener = new OnLineEditorActionListener(this);

	View.OnClickListener backClickListener = new RefreshClickListener(this);

	View.OnKeyListener searchKeyListener = new EnterKeyListener(this);

	View.OnClickListener searchClickListener = new LongClickListener(this);
		
		View.OnTouchListener searchTouchListener = new TouchHideInputListener(this);

		View.OnTouchListener listTouchListener = new NetPageTouchListener(this);

		private View.OnTouchListener rootTouchListener = new SearchHistoryTouchListener(this);
		
		/**
		 * Any touch-down on the list or cover flow hides the keyboard for whatever view currently
		 * has focus. The result comes from the activity's own onTouchEvent.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			return super.onTouchEvent(event);
		}

		View.OnClickListener refreshClickListener = new NetPageItemClickListener(this);

		@Override
		public int getDefaultParentApp() {
			return parentIndex;
		}

		/**
		 * The saved play type is the manager's current tab index.
		 */
		@Override
		public int getSavedPlayType() {
			return NetPageManager.getInstance().getCurrentTab();
		}

		
	}
