/*
 * Runs music playback as an Android service and also drives a home-screen widget that pages
 * through a three-song grid. Commands arrive as start intents in onStart, as broadcasts through
 * the registered receivers, and through the binder; they meet in processCommand and the playback
 * methods. Those methods change a PlayList position and then either play at once through playSong
 * or first fade the volume. Playback transitions hold `lock`, and fades are tracked in
 * fadingState, so skips and seeks are dropped while a fade runs. Changes go out as broadcasts
 * through notifyStateChanged, which also updates lyrics and the player widget. onCreate must
 * create the player and restore the play mode before restoring the playlist, because
 * setPlaylistAndSong reads both.
 */
package com.tencent.qqmusiccommon.audio;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.qqmusic.AppStarterActivity;
import com.tencent.qqmusic.album4widget.AlbumManager;
import com.tencent.qqmusic.image.ImageLoadListener;
import com.tencent.qqmusic.netpage4widget.NetPageListener;
import com.tencent.qqmusic.netpage4widget.NetPageManager;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MediaAppWidgetProvider;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.StatusNotificationTemplate;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Besides playing audio, the service receives player events and widget page-load results through
 * the interfaces it implements.
 */
public class QQPlayerService extends Service implements NetPageListener,
		LyricState, PlayerListener, PlayerState {
	private static final String TAG = "QQPlayerService";

	// notification id of the playback status in the status bar
	public static final int PLAYBACK_SERVICE_STATUS = 1;
	private static final int RENAME_SERVICE_STATUS = 211;
	public static final String CMDNAME = "command";
	public static final String CMDTOGGLEPAUSE = "togglepause";
	public static final String CMDSTOP = "stop";
	public static final String CMDPAUSE = "pause";
	public static final String CMDPREVIOUS = "previous";
	public static final String CMDNEXT = "next";

	/**
	 * Every action string here ends with AppConfig.getAppName(), so a sender or receiver must
	 * build the same concatenation to match it.
	 */
	public static final String ACTION_PLAYER_VIEWER = "com.tencent.qqmusiccommon.PLAYER_VIEWER"
			+ AppConfig.getAppName();
	public static final String ACTION_PLAYLIST_VIEWER = "com.tencent.qqmusiccommon.PLAYLIST_VIEWER"
			+ AppConfig.getAppName();

	// Broadcast action for id3 change
	public static final String ID3_CHANGED = "com.tencent.qqmusiccommon.id3changed"
			+ AppConfig.getAppName();
	// Broadcast action for UI update
	public static final String META_CHANGED = "com.tencent.qqmusiccommon.metachanged"
			+ AppConfig.getAppName();
	// Broadcast action for change playlist
	public static final String PLAYLIST_CHANGED = "com.tencent.qqmusiccommon.queuechanged"
			+ AppConfig.getAppName();
	// Broadcast action for Media state
	public static final String PLAYSTATE_CHANGED = "com.tencent.qqmusiccommon.playstatechanged"
			+ AppConfig.getAppName();
	// Broadcast action for media play error
	public static final String ERR_CHANGED = "com.tencent.qqmusiccommon.errchanged"
			+ AppConfig.getAppName();
	// Broadcast action for media file doesn't exist error
	public static final String FILE_NOTEXIST_ERR_CHANGED = "com.tencent.qqmusiccommon.filenoterrchanged"
			+ AppConfig.getAppName();
	// Broadcast action for media file exist flag
	public static final String FILE_EXIST_CHANGED = "com.tencent.qqmusiccommon.filexistchanged"
			+ AppConfig.getAppName();
	// Broadcast action for connection error
	public static final String CONN_ERROR = "com.tencent.qqmusiccommon.connerror"
			+ AppConfig.getAppName();
	// Broadcast action for remove song from playlist
	public static final String SONG_REMOVE = "com.tencent.qqmusiccommon.removesong"
			+ AppConfig.getAppName();
	// Broadcast action for delete the file which belong to current playlist
	public static final String FILE_SONG_DELETE = "com.tencent.qqmusiccommon.deletesong"
			+ AppConfig.getAppName();
	// Broadcast action for add songs to playlist
	public static final String FILE_SONG_INSERT = "com.tencent.qqmusiccommon.insertsong"
			+ AppConfig.getAppName();
	// Broadcast action for clear playlist
	public static final String CLEAR_PLAYLIST = "com.tencent.qqmusiccommon.clearplaylist"
			+ AppConfig.getAppName();
	// Broadcast action for sdcard full
	public static final String FULL_STORE_SPACE = "com.tencent.qqmusiccommon.fullstorespace"
			+ AppConfig.getAppName();
	public static final String DOWN_LOAD_FLAG_CHANGE = "com.tencent.qqmusiccommon.dlflagchange"
			+ AppConfig.getAppName();
	public static final String DOWN_LOAD_FLAG_CHANGE_ACTION = "com.tencent.qqmusiccommon.dlflagchangeaction"
			+ AppConfig.getAppName();
	public static final String SERVICE_EXIT = "com.tencent.qqmusiccommon.exit" + AppConfig.getAppName();
	public static final String ADD_NOTIFICATION = "com.tencent.qqmusiccommon.addnotification" + AppConfig.getAppName();
	public static final String DEl_NOTIFICATION = "com.tencent.qqmusiccommon.delnotification" + AppConfig.getAppName();
	// Broadcast action for playback completion
	public static final String PLAYBACK_COMPLETE = "com.tencent.qqmusiccommon.playbackcomplete"
			+ AppConfig.getAppName();

	public static final String SERVICECMD = "com.tencent.qqmusiccommon.musicservicecommand"
			+ AppConfig.getAppName();
	public static final String TOGGLEPAUSE_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.togglepause"
			+ AppConfig.getAppName();
	public static final String PAUSE_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.pause"
			+ AppConfig.getAppName();
	public static final String PREVIOUS_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.previous"
			+ AppConfig.getAppName();
	public static final String NEXT_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.next"
			+ AppConfig.getAppName();
	public static final String TAP_LUANCH_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.tap_luanch_action"
			+ AppConfig.getAppName();
	public static final String TITLE_LUANCHER_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.title_luancher_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_ALBUM_GRID_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.album_grid_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_PLAYER_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widget_player_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_GRID_PREVIOUS_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widget_grid_previous_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_GRID_NEXT_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widget_grid_next_action"
			+ AppConfig.getAppName();
	/**
	 * Extra that carries the absolute index into `songs` for the grid slot that was tapped.
	 */
	public static final String KEY_SONG_INDEX = "song.index";
	/**
	 * First grid position on the widget's current page. Paging moves it in steps of 3, and it is
	 * static, so every instance of the service shares it.
	 */
	public static int song_index = 0;
	/**
	 * Each grid slot appends "_0", "_1" or "_2" to this action, and onStart matches with
	 * contains(). The distinct actions keep the three request-code-0 PendingIntents apart;
	 * otherwise FLAG_UPDATE_CURRENT would make them one intent whose index is overwritten.
	 */
	public static final String WIDGET_GRID_PLAY_SONG_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widget_grid_play_song_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_ALBUM_GRID_REFRESH_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widget_album_grid_refresh_action"
			+ AppConfig.getAppName();
	public static final String WIDGET_ADD_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widgetadd"
			+ AppConfig.getAppName();
	public static final String WIDGET_LYRIC_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widgetlyric"
			+ AppConfig.getAppName();
	public static final String WIDGET_ALBUM_ACTION = "com.tencent.qqmusiccommon.musicservicecommand.widgetalbum"
			+ AppConfig.getAppName();

	/**
	 * Holds the last bundle accepted by setPlaylistAndSong. getPlayListType reads "playListType"
	 * from it, onPlayerEvent reads "playAction", and notifyStateChanged checks it on completion.
	 */
	public static Bundle mPlayListFlagKey = null;
	public static final String KEY_PLAY_STATE = "playState";
	public static final String KEY_MSG = "mediaData";
	public static final String KEY_SONGINFO = "songinfo";
	public static final String KEY_DOWNLOAD_ICON = "downloadIconFlag";
	public static final String KEY_WIDGET_LYRIC_STATE = "widgetLyricState";
	public static final String KEY_WIDGET_ALBUM_STATE = "widgetAlbumState";

	/**
	 * Message what value posted to safeHandler 500 ms after a skip.
	 */
	private static final int NEXT_SAFE = 0;
	private static final int MAX_FIND_NEXT_NUM = 30;
	/**
	 * True from a widget page request until onLoadSuccess or onLoadError arrives.
	 */
	private boolean loading;
	/**
	 * Delay in milliseconds (one minute) before idleHandler receives its message after
	 * scheduleIdleStop.
	 */
	private static final int IDLE_DELAY = 60000;

	/**
	 * Counts consecutive play failures and is reset on a successful play. In playSong the counter
	 * rises before it is compared with the limit, so from 0 at most three automatic skips follow
	 * failures; handlePlayError compares first, which allows four.
	 */
	static int mPlayErrorCount = 0;
	private static final int MAX_PLAY_ERROR_COUNT = 4;
	
	/**
	 * Song list behind the widget grid, filled from a network page or from the playlist as a
	 * fallback. It is separate from playList until a grid tap copies it in.
	 */
	private SongInfo[] songs = null;
	private String updateTimeText = "";
	/**
	 * Must be set before any notification is shown, because updateNotification and
	 * showStatusMessage call it without a null check.
	 */
	private static StatusNotificationTemplate statusNotificationTemplate = null;

	/**
	 * Partial wake lock made non-reference-counted in onCreate, so a single release() drops it
	 * however many times it was acquired.
	 */
	PowerManager.WakeLock wakeLock;
	private SharedPreferences preferences;

	public static void setStatusNotificationTemplate(
			StatusNotificationTemplate template) {
		statusNotificationTemplate = template;
	}

	public static int downloadFinishIconId = 0;

	public static void setDownloadFinishIconId(int id) {
		downloadFinishIconId = id;
	}

	/**
	 * Page-load callback for the widget grid. It takes the songs from the page result and redraws
	 * the grid only while the widget is in grid mode.
	 */
	@Override
	public void onLoadSuccess(int subCmd, Vector data) {
		loading = false;

		int len = data == null ? 0 : data.size();
		// An empty result (null when no song was built) keeps the previous songs; the update time
		// is refreshed either way.
		if(len > 0) {
			songs = new SongInfo[len];
			data.copyInto(songs);
		}
		
		updateTimeText = formatCurrentTime();

		// updateWidget is false after the widget switches to its player view or after a grid song
		// is played, so a late page result does not overwrite that view.
		if (updateWidget)
			refreshWidget(this, song_index);
	}

	/**
	 * A failed page load falls back to the current playlist, dropping null entries, so the grid
	 * still has something to show.
	 */
	@Override
	public void onLoadError(int subCmd, int errCode) {
		loading = false;

		updateTimeText =  formatCurrentTime();
		
		SongInfo[] songs1 = playList.getSongs();
		Vector data = new Vector();
		for(SongInfo i : songs1) {
			if(i != null)
				data.add(i);
		}
		int len = data.size();
		// With no usable playlist songs, `songs` keeps its earlier value; if that was null, the
		// grid shows placeholders.
		if(len > 0) {
			songs = new SongInfo[len];
			data.copyInto(songs);
		}
		
		if (updateWidget)
			refreshWidget(this, song_index);
	}

	/**
	 * Builds a fresh RemoteViews on every call, so click bindings must be attached again each time
	 * before the slots are filled and the layout is pushed. It is synchronized because page
	 * callbacks and onStart can both reach it.
	 */
	synchronized void refreshWidget(QQPlayerService service,
			int start_pos) {
		RemoteViews updateViews = new RemoteViews(service.getPackageName(),
				2130903152);

		bindWidgetClicks(service, updateViews);

		fillWidgetSongs(updateViews, service, start_pos);

		pushWidgetUpdate(service, updateViews);
	}

	/**
	 * Shown in place of the grid while the "SHOW_INTRODUCATION" preference is still true. A tap
	 * sends TAP_LUANCH_ACTION back to this service, which clears the flag, opens the app and
	 * requests the grid.
	 */
	private void showLauncherWidget(QQPlayerService service, boolean lightUp) {

		RemoteViews updateViews = new RemoteViews(service.getPackageName(),
				2130903151);

		ComponentName thisWidget = new ComponentName(service,
				QQPlayerService.class);

		Intent defineIntent = new Intent(TAP_LUANCH_ACTION);
		defineIntent.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231022,
				PendingIntent.getService(service, 0 /* no requestCode */,
						defineIntent, 0 /* no flags */));

		pushWidgetUpdate(service, updateViews);
	}

	/**
	 * Updating by ComponentName replaces the views of every placed instance of
	 * MediaAppWidgetProvider at once.
	 */
	private void pushWidgetUpdate(Context context, RemoteViews updateViews) {
		ComponentName myWidget = new ComponentName(context,
				MediaAppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, updateViews);
	}

	/**
	 * Fills up to three slots from start_pos, start_pos+1 and start_pos+2. A slot whose index is
	 * past the end of the list keeps the layout's default content, because the RemoteViews is new.
	 * For example, with 7 songs and start_pos 6, only the first slot is filled.
	 */
	private void fillWidgetSongs(RemoteViews updateViews,
			QQPlayerService context, int start_pos) {
		// Placeholder slots when nothing is loaded, including while a request is in flight.
		if (songs == null) {
			updateViews.setTextViewText(2131231025,
					getString(2131493221));
			updateViews
					.setImageViewResource(2131231024, 2130838092);
			updateViews.setTextViewText(2131231028, "");

			updateViews.setTextViewText(2131231027,
					getString(2131493221));
			updateViews
					.setImageViewResource(2131231026, 2130838092);
			updateViews.setTextViewText(2131231032, "");

			updateViews.setTextViewText(2131231031,
					getString(2131493221));
			updateViews
					.setImageViewResource(2131231030, 2130838092);
		} else {
			// Any exception while filling is swallowed; refreshWidget still pushes whatever was
			// set before it.
			try {
				ComponentName thisWidget = new ComponentName(context,
						QQPlayerService.class);
				if (songs.length > start_pos) {
					SongInfo song = songs[start_pos];
					updateViews.setTextViewText(2131231025,
							song.getSongName());
					Intent defineIntent = new Intent(
							WIDGET_GRID_PLAY_SONG_ACTION + "_0");
					defineIntent.setComponent(thisWidget);
					defineIntent.putExtra(KEY_SONG_INDEX, start_pos);
					updateViews.setOnClickPendingIntent(2131231024,
							PendingIntent.getService(context, 0 /*
															 * no requestCode
															 */,
									defineIntent,
									PendingIntent.FLAG_UPDATE_CURRENT));
					// The album bitmap may not be ready yet. In that case the slot shows the
					// default image, and albumImageListener is handed the request.
					Bitmap b = AlbumManager
							.getInstance().getAlbumBitmap(song, true,
									albumImageListener);
						if (b != null)
							updateViews.setImageViewBitmap(
									2131231024, b);
					
						else
							updateViews.setImageViewResource(2131231024,
									2130838092); 
				}

				if (songs.length > start_pos + 1) {
					SongInfo song = songs[start_pos + 1];
					updateViews.setTextViewText(2131231028,
							songs[start_pos + 1].getSongName());
					updateViews.setTextViewText(2131231027, songs[start_pos + 1].getArtist());
					Intent defineIntent = new Intent(
							WIDGET_GRID_PLAY_SONG_ACTION + "_1");
					defineIntent.setComponent(thisWidget);
					defineIntent.putExtra(KEY_SONG_INDEX, start_pos + 1);
					updateViews.setOnClickPendingIntent(2131231018,
							PendingIntent.getService(context, 0 /*
															 * no requestCode
															 */,
									defineIntent,
									PendingIntent.FLAG_UPDATE_CURRENT));
					Bitmap b = AlbumManager
							.getInstance().getAlbumBitmap(song, true,
									albumImageListener);
					if (b != null)
						updateViews.setImageViewBitmap(2131231026,
								b);

					else
						updateViews.setImageViewResource(2131231026,
								2130838092);
				}

				if (songs.length > start_pos + 2) {
					SongInfo song = songs[start_pos + 2];
					updateViews.setTextViewText(2131231032,
							songs[start_pos + 2].getSongName());
					updateViews.setTextViewText(2131231031, songs[start_pos + 2].getArtist());
					Intent defineIntent = new Intent(
							WIDGET_GRID_PLAY_SONG_ACTION + "_2");
					defineIntent.setComponent(thisWidget);
					defineIntent.putExtra(KEY_SONG_INDEX, start_pos + 2);
					updateViews.setOnClickPendingIntent(2131231029,
							PendingIntent.getService(context, 0 /*
															 * no requestCode
															 */,
									defineIntent,
									PendingIntent.FLAG_UPDATE_CURRENT));
					Bitmap b = AlbumManager
							.getInstance().getAlbumBitmap(song, true,
									albumImageListener);
						if (b != null)
							updateViews.setImageViewBitmap(2131231030,
									b);
					
						else
							updateViews.setImageViewResource(2131231030,
									2130838092);
				}

				// Footer label followed by the time of the last page load, successful or failed.
				updateViews.setTextViewText(2131231033,
						getString(2131493199) + " "
								+ updateTimeText);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Follows the system 12/24-hour setting. Only the value "12" gives the hh:mm with AM/PM
	 * pattern; any other value, including an unset (null) one, gives 24-hour HH:mm.
	 */
	private String formatCurrentTime() {
		String hours = Settings.System.getString(getContentResolver(),
				Settings.System.TIME_12_24);
		if ("12".equals(hours)) {
			return new SimpleDateFormat("dd/MM hh:mm a").format(new Date());
		} else {
			return new SimpleDateFormat("dd/MM HH:mm").format(new Date());
		}
	}

	/**
	 * Binds five widget controls to start intents for this service. Each uses request code 0 and
	 * no flags; their distinct actions keep them from resolving to the same PendingIntent.
	 */
	private void bindWidgetClicks(Context context, RemoteViews updateViews) {
		ComponentName thisWidget = new ComponentName(context,
				QQPlayerService.class);
		Intent defineIntent = new Intent(TITLE_LUANCHER_ACTION);
		defineIntent.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231013,
				PendingIntent.getService(context, 0 /* no requestCode */,
						defineIntent, 0 /* no flags */));

		Intent defineIntentPlayer = new Intent(WIDGET_PLAYER_ACTION);
		defineIntentPlayer.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231023,
				PendingIntent.getService(context, 0 /* no requestCode */,
						defineIntentPlayer, 0 /* no flags */));

		Intent definePreviousIntent = new Intent(WIDGET_GRID_PREVIOUS_ACTION);
		definePreviousIntent.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231002,
				PendingIntent.getService(context, 0 /* no requestCode */,
						definePreviousIntent, 0 /* no flags */));

		Intent defineNextIntent = new Intent(WIDGET_GRID_NEXT_ACTION);
		defineNextIntent.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231005,
				PendingIntent.getService(context, 0 /* no requestCode */,
						defineNextIntent, 0 /* no flags */));

		Intent defineRefreshIntent = new Intent(WIDGET_ALBUM_GRID_REFRESH_ACTION);
		defineRefreshIntent.setComponent(thisWidget);
		updateViews.setOnClickPendingIntent(2131231034,
				PendingIntent.getService(context, 0 /* no requestCode */,
						defineRefreshIntent, 0 /* no flags */));
	}

	/**
	 * States for the volume fade. fadeIn and fadeOut switch between them, and requestSkip and
	 * playAt do nothing unless the state is FADING_NOTHING.
	 */
	private static final int FADING_NOTHING = 0;
	private static final int FADING_PAUSING = 1;
	private static final int FADING_RESUMING = 2;

	private BroadcastReceiver mediaReceiver = null;
	/**
	 * Id of the most recent onStart. onUnbind passes it to stopSelf, which only stops the service
	 * if no later start has arrived.
	 */
	int startId = -1;

	/**
	 * The null check makes repeated calls register only once. The "file" scheme is needed because
	 * media mount and eject broadcasts carry a file: data URI and would not match without it.
	 */
	public void registerMediaReceiver() {
		if (mediaReceiver == null) {
			mediaReceiver = new MediaMountReceiver(this);
			IntentFilter fileFilter = new IntentFilter();
			fileFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			fileFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			fileFilter.addDataScheme("file");
			this.registerReceiver(mediaReceiver, fileFilter);
		}
	}

	/**
	 * Set by onBind and onRebind, cleared by onUnbind.
	 */
	boolean bound = false;

	@Override
	public void onCreate() {
		super.onCreate();
		MusicLog.e(TAG, "[QQPlayerService]onCreate");
		TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		preferences = QQPlayerPreferences.getPreferences(this);
		registerMediaReceiver();
		player = new AudioPlayer(this);
		// Clears any playback notification left from an earlier run of the service before new
		// state exists.
		cancelNotification();
		playList.setListener(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(SERVICECMD);
		commandFilter.addAction(TOGGLEPAUSE_ACTION);
		commandFilter.addAction(PAUSE_ACTION);
		commandFilter.addAction(NEXT_ACTION);
		commandFilter.addAction(PREVIOUS_ACTION);
		commandFilter.addAction(FILE_SONG_DELETE);
		commandFilter.addAction(SONG_REMOVE);
		commandFilter.addAction(FILE_SONG_INSERT);
		commandFilter.addAction(CLEAR_PLAYLIST);
		commandFilter.addAction(FULL_STORE_SPACE);
		commandFilter.addAction(DOWN_LOAD_FLAG_CHANGE);
		commandFilter.addAction(SERVICE_EXIT);
		registerReceiver(commandReceiver, commandFilter);

		PowerManager pMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				this.getClass().getName());
		// Non-reference-counted, so onDestroy and player event 3 can each release it with a single
		// call.
		wakeLock.setReferenceCounted(false);

		// Starts the one-minute idle timer at once; onRebind cancels it when a client reconnects.
		scheduleIdleStop();
		MusicLog.i(TAG, "[QQPlayerService]onCreate over");
		// Must run before restorePlaylist, because setPlaylistAndSong checks playList.isShuffle()
		// to choose the start position.
		restorePlayMode();
		restorePlaylist();
		configReceiver = new MetaChangedReceiver(this);
		IntentFilter configFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
		registerReceiver(configReceiver, configFilter);
		mainHandler.sendEmptyMessageDelayed(14, 1000);
		// Audio focus and media button handling exist only on API level 8 and above; below that
		// both helpers stay null and their calls do nothing.
		initAudioFocus();
		initMediaButton();
		registerMediaButton();
	}

	/**
	 * Rebuilds the playlist from the last saved session. For list types 2 to 5 the list is just
	 * the last song. Any other type loads the local library list as type 1 and positions it on the
	 * last song: if that song is the fourth entry, the passed 0 becomes index 3.
	 */
	public void restorePlaylist() {
		mPlayErrorCount = 0;
		int playListType = MusicPreferences.getMusicPreferences()
				.getLastPlayingListType();
		SongInfo playSong = MusicPreferences.getMusicPreferences()
				.getLastPlayingSong();
		Bundle extras = new Bundle();
		switch (playListType) {
		case 2:
		case 3:
		case 4:
		case 5:
			extras.putInt("playListType", playListType);
			setPlaylistAndSong(new SongInfo[] { playSong }, 0, extras, playSong);
			break;
		default:
			extras.putInt("playListType", 1);
			setPlaylistAndSong(LocalMusicManager.getInstance().getSongsInList(), 0,
					extras, playSong);

			break;
		}

	}

	/**
	 * True while the widget shows the song grid. While it is false, notifyStateChanged updates the
	 * player widget through widgetProvider.
	 */
	boolean updateWidget = true;
	private ImageLoadListener albumImageListener = new QQPlayerImageLoadListener(
			this);

	MediaAppWidgetProvider widgetProvider = MediaAppWidgetProvider
			.getInstance();

	@Override
	public void onStart(Intent intent, int startId) {
		MusicLog
				.i(TAG, "[QQPlayerService]onStart startId=" + startId);
		
		if(AppConfig.mNewLogin) {
		}
		AppConfig.mNewLogin = false;
		
		// Kept for onUnbind's stopSelf(startId).
		this.startId = startId;
		if (intent != null) {
			String action = intent.getAction();
			String cmd = intent.getStringExtra(CMDNAME);
			// The first four action checks are separate ifs, so their actions also fall through to
			// the chain below and on to processCommand, which ignores them unless the "command"
			// extra matches.
			if (TAP_LUANCH_ACTION.equals(action)) {
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putBoolean("SHOW_INTRODUCATION", false).commit();

				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setClass(QQPlayerService.this, AppStarterActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
				// Asks this service for the grid now that the introduction flag is cleared, so the
				// widget leaves its launcher view.
				Intent defineIntent = new Intent(WIDGET_ALBUM_GRID_ACTION);
				defineIntent.setClass(this, QQPlayerService.class);
				startService(defineIntent);
			}

			if (TITLE_LUANCHER_ACTION.equals(action)) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setClass(QQPlayerService.this, AppStarterActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			}

			// A tapped grid song becomes a type-4 playlist of the grid's songs in loop mode 13,
			// then plays from the tapped index. updateWidget goes false, so later state changes
			// refresh the player widget, not the grid.
			if (action != null && action.contains(WIDGET_GRID_PLAY_SONG_ACTION)) {
				updateWidget = false;
				int index = intent.getIntExtra(KEY_SONG_INDEX, 0);
				Bundle bundle = new Bundle();
				bundle.putInt("playListType", 4);
				setPlaylistAndSong(songs, index, bundle, null);
				setPlayMode(13);
				playAt(index);
			}

			// Clearing `songs` makes the immediate refresh show placeholders and resets paging to
			// the first page; the real result is drawn when the page callback arrives.
			if (WIDGET_ALBUM_GRID_REFRESH_ACTION.equals(action)) {
				songs = null;
				song_index = 0;
				loading = true;

				NetPageManager.getInstance().requestPage(this);
				updateWidget = true;
				refreshWidget(this, song_index);
			}

			// Requests a page only when no grid songs are cached; either way it redraws from the
			// current song_index.
			if (WIDGET_ALBUM_GRID_ACTION.equals(action)) {
				if (PreferenceManager.getDefaultSharedPreferences(this)
						.getBoolean("SHOW_INTRODUCATION", true)) {
					showLauncherWidget(this, false);
				} else {
					if (songs == null){
						loading = true;
						NetPageManager.getInstance().requestPage(this);					
					}
					updateWidget = true;
					refreshWidget(this, song_index);
				}
			} else if (WIDGET_PLAYER_ACTION.equals(action)) {
				updateWidget = false;
				widgetProvider.updatePlayState(this, (int[]) null, true);
				widgetProvider.updateAlbumArt(this,  null,
						com.tencent.qqmusiccommon.album.AlbumManager.getInstance().getCurrentBitmap());
			} else if (WIDGET_GRID_PREVIOUS_ACTION.equals(action)) {
				// Pages back by three and clamps at 0, so 1 or 2 both go to 0.
				song_index -= 3;
				if (song_index < 0)
					song_index = 0;
				refreshWidget(this, song_index);
			} else if (WIDGET_GRID_NEXT_ACTION.equals(action)) {
				// Pages forward by three and wraps to 0 past the end. With 7 songs: 0, 3, 6, then
				// 9 wraps to 0. With no songs loaded there is nothing to wrap against, so the
				// index keeps growing.
				song_index += 3;
				if (songs != null && song_index >= songs.length)
					song_index = 0;
				refreshWidget(this, song_index);
			} else if (intent != null) {
				processCommand(action, cmd);
			}
		}
	}

	@Override
	public void onDestroy() {
		// An exception at any step here skips the rest of the block, but audio focus and the media
		// button below are still released.
		try {
			// Pending mainHandler messages are removed first, so no queued skip or retry runs
			// against a player that is being stopped.
			this.mainHandler.removeCallbacksAndMessages(null);
			MusicLog.e(TAG, "[QQPlayerService]onDestroy");
			savePlayMode();
			if (isPlaying() || getPlayerState() == 6) {
				MusicLog.e("MediaPlaybackService",
						"Service being destroyed while still playing.");
			}
			stopPlayer();
			player.stop();
			unregisterReceiver(commandReceiver);
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			if (mediaReceiver != null) {
				unregisterReceiver(mediaReceiver);
				mediaReceiver = null;
			}

			wakeLock.release();
			if (configReceiver != null) {
				unregisterReceiver(configReceiver);
			}

		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}

		abandonAudioFocus();
		unregisterMediaButton();

		super.onDestroy();
	}

	/**
	 * With no saved mode the id is 0, which matches no case in setPlayMode; playMode changes from
	 * -1 but the PlayList flags stay as they were.
	 */
	private void restorePlayMode() {
		if (preferences != null) {
			int id = 0;
			if (preferences.contains("playmode"))
				id = preferences.getInt("playmode",
						playMode);
			setPlayMode(id);
		}
	}

	/**
	 * commit() writes synchronously, so the mode is stored before onDestroy goes on.
	 */
	private void savePlayMode() {
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("playmode", playMode);
			editor.commit();
		}
	}

	/**
	 * Reuses PLAYBACK_SERVICE_STATUS, so each call replaces the previous notification. Nothing is
	 * posted unless the playlist position is valid.
	 */
	private void updateNotification() {
		if (playList.isPosValid()) {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(PLAYBACK_SERVICE_STATUS,
					statusNotificationTemplate.buildNotification(this,
							playList, isPlaying()));
		}
	}

	/**
	 * Posts and then cancels the same id straight away, so nothing stays in the status bar.
	 */
	void showStatusMessage(String statusMsg) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(RENAME_SERVICE_STATUS, statusNotificationTemplate
				.buildSimpleNotification(this, statusMsg));
		nm.cancel(RENAME_SERVICE_STATUS);
	}

	private void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(PLAYBACK_SERVICE_STATUS);
	}

	void showToast(String msg) {
		showToastMessage(msg, false);
	}

	/**
	 * Toast.makeText throws on a thread without a Looper; here the exception is logged, not
	 * propagated.
	 */
	void showToastMessage(String showMsg, boolean longTime) {
		try {
			Toast toast = Toast.makeText(this.getApplicationContext(), "",
					longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			toast.setText(showMsg);
			toast.show();
		} catch (Exception e) {
			MusicLog.e(TAG, e.toString());
		}
	}

	/**
	 * Either the "command" extra or the intent action can select a command. Stop pauses and
	 * rewinds to 0 and keeps the playlist and notification, unlike stopPlayer.
	 */
	void processCommand(String action, String cmd) {
		MusicLog.i(TAG,
				"[QQPlayerService]processCmd action=" + action + " cmd=" + cmd);
		if (CMDNEXT.equals(cmd) || NEXT_ACTION.equals(action)) {
			requestSkip(false);
		} else if (CMDPREVIOUS.equals(cmd) || PREVIOUS_ACTION.equals(action)) {
			requestSkip(true);
		} else if (CMDTOGGLEPAUSE.equals(cmd)
				|| TOGGLEPAUSE_ACTION.equals(action)) {
			if (isPlaying()) {
				pausePlayback();
			} else if (getPlayerState() == 1
					|| getPlayerState() == 6) {
				resumePlayback();
			} else {

				// Only the TOGGLEPAUSE_ACTION broadcast, while HttpEngine.sService is null and the
				// current song is not type 0, is deferred: it goes to toggleHandler as message 0
				// after 100 ms. Every other start goes directly to playSafely.
				if (TOGGLEPAUSE_ACTION.equals(action)
						&& HttpEngine.sService == null) {

					if (playList.isPosValid()) {
						SongInfo song = playList.getCurrentSong();
						if (song.getSongType() != 0) {
							toggleHandler.sendEmptyMessageDelayed(0, 100);
						} else {
							playSafely(false);
						}
					} else {
						playSafely(false);
					}
				} else {
					playSafely(false);
				}
			}
		} else if (CMDPAUSE.equals(cmd) || PAUSE_ACTION.equals(action)) {
			pausePlayerAndNotify();
		} else if (CMDSTOP.equals(cmd)) {
			pausePlayerAndNotify();
			seekTo(0);
		}
	}

	/**
	 * Monitor for playback transitions. playSong also synchronizes on the service itself, so
	 * playSafely takes `lock` first and then `this`.
	 */
	final Object lock = new Object();

	final void resumePlayback() {
		synchronized (lock) {
			// With state 6, player.cancelPausing() is used in place of resumePlayer(); either way
			// the volume then fades in.
			if (getPlayerState() == 6) {
				player.cancelPausing();
			} else {
				resumePlayer();
			}
			fadeInPlayback();
		}
	}

	/**
	 * Audio focus is requested before resuming. A state broadcast goes out even when no player
	 * exists.
	 */
	final void resumePlayer() {
		if (player != null) {
			requestAudioFocus();
			player.resumePlayback();
			updateNotification();
		}
		notifyStateChanged(PLAYSTATE_CHANGED);
	}

	/**
	 * From FADING_NOTHING, the volume drops to 0 and ramps up through message 11. From
	 * FADING_PAUSING, the fade reverses from the current volume without a reset. Calling it during
	 * FADING_RESUMING does nothing.
	 */
	private void fadeIn() {
		switch (fadingState) {
		case FADING_NOTHING:
			volume = 0.0f;
			player.setVolume(volume);
			fadingState = FADING_RESUMING;
			fadeHandler.sendEmptyMessage(11);
			break;
		case FADING_PAUSING:
			fadingState = FADING_RESUMING;
			fadeHandler.sendEmptyMessage(11);
			break;
		}
	}

	/**
	 * param travels as arg1 of message 12: 0 pause, -1 previous, 1 next, 2 seek. From
	 * FADING_NOTHING the fade starts at full volume, and from FADING_RESUMING it reverses from the
	 * current level. A call during FADING_PAUSING is ignored, so its param is lost.
	 */
	private void fadeOut(int param) {
		switch (fadingState) {
		case FADING_NOTHING:
			volume = 1.0f;
			player.setVolume(volume);
			fadingState = FADING_PAUSING;
			Message msg = fadeHandler.obtainMessage(12);
			msg.arg1 = param;
			fadeHandler.sendMessage(msg);
			break;
		case FADING_RESUMING:
			fadingState = FADING_PAUSING;
			msg = fadeHandler.obtainMessage(12);
			msg.arg1 = param;
			fadeHandler.sendMessage(msg);
			break;
		}
	}

	int fadingState = FADING_NOTHING;
	float volume = 1.0f;
	Handler fadeHandler = new VolumeFadeHandler(this);

	private void fadeInPlayback() {
		fadeIn();
	}

	/**
	 * The player is told it is pausing, and listeners hear of it, before the volume starts to
	 * fall.
	 */
	private void fadeOutAndPause() {
		player.beginPausing();
		notifyStateChanged(PLAYSTATE_CHANGED);
		fadeOut(0); // 0 fade
	}

	private void fadePrevious() {
		fadeOut(-1); // -1 previous
	}

	private void fadeNext() {
		fadeOut(1); // 1 next
	}

	private void fadeSeek() {
		fadeOut(2); // 2 seek
	}

	/**
	 * Message 1 on this handler is posted after a play failure to move on; onUnbind checks for it
	 * before deciding to stop the service.
	 */
	Handler mainHandler = new MediaPlayerHandler(this);

	private BroadcastReceiver commandReceiver = new PlaylistActionReceiver(this);
	/**
	 * When true, onUnbind never stops or schedules a stop of the service.
	 */
	boolean keepAlive = false;

	@Override
	public IBinder onBind(Intent arg0) {
		MusicLog.i(TAG, "[QQPlayerService]onBind");
		bound = true;
		return this.binder;
	}

	/**
	 * A reconnecting client cancels the pending idle stop scheduled by an earlier unbind or stop.
	 */
	@Override
	public void onRebind(Intent intent) {
		MusicLog.i(TAG, "[QQPlayerService]onRebind");
		cancelIdleTimeout();
		bound = true;
	}

	/**
	 * Returning true makes the system call onRebind for later binds.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		MusicLog.i(TAG, "[QQPlayerService]onUnbind");
		bound = false;

		// An idle service with songs queued, or a failure skip pending, waits the one-minute idle
		// delay; with an empty list it stops at once.
		if (!isPlaying() && getPlayerState() != 6
				&& !keepAlive) {
			if (getListSize() > 0 || mainHandler.hasMessages(1)) {
				scheduleIdleStop();
			} else {
				stopSelf(this.startId);
			}
		}
		return true;
	}

	/**
	 * Stops playback whatever path is passed.
	 */
	public void closeExternalStorage(String path) {
		MusicLog.i(TAG, "[QQPlayerService]closeExternalStorageFiles");
		stopPlayer();
	}

	// receiver for configuration changes
	private BroadcastReceiver configReceiver = null;
	Handler lyricHandler = new NoopHandler(this);

	/**
	 * Broadcasts the state first. Meta and play-state changes then post message 5 at the front of
	 * lyricHandler's queue and, when the widget is not in grid mode, refresh it with true for meta
	 * changes and false for play state.
	 */
	void notifyStateChanged(String what) {

		MusicLog.i("Lyric", "before sendbroadcast");
		sendPlayerBroadcast(what, null);
		if (META_CHANGED.equals(what) || PLAYSTATE_CHANGED.equals(what)) {
			lyricHandler.sendMessageAtFrontOfQueue(Message.obtain(lyricHandler,
					5));
			if (META_CHANGED.equals(what)) {
				if (!updateWidget)
					widgetProvider.refreshOnStateChange(this, what, true);
			} else {
				if (!updateWidget)
					widgetProvider
							.refreshOnStateChange(this, what, false);
			}
		}
		// At playback completion, a type-5 playlist hands over to the online NetPageManager (a
		// different class from the widget's NetPageManager).
		if (QQPlayerService.PLAYBACK_COMPLETE.equals(what)
				&& mPlayListFlagKey != null
				&& mPlayListFlagKey.getInt("playListType") == 5) {
			com.tencent.qqmusiccommon.online.NetPageManager.getInstance().playSortResult(false);
		}
		MusicLog.i("Lyric", "end sendbroadcast");
	}

	/**
	 * Every broadcast carries the play state and the download-icon flag. It carries the current
	 * song only when the position is valid, and the message only when it is non-null.
	 */
	private void sendPlayerBroadcast(String what, String msg) {
		Intent intent = new Intent(what);
		if (playList.isPosValid()) {
			intent.putExtra(KEY_SONGINFO, playList.getCurrentSong());
		}
		intent.putExtra(KEY_DOWNLOAD_ICON, shouldShowDownloadIcon());
		intent.putExtra(KEY_PLAY_STATE, this.getPlayerState());
		if (msg != null) {
			intent.putExtra(KEY_MSG, msg);
		}
		sendBroadcast(intent);
	}

	private Handler idleHandler = new DelayedStopHandler(this);

	/**
	 * A null bundle, or one without "playListType", is rejected, so setPlaylistAndSong silently
	 * ignores playlists sent without a type.
	 */
	private boolean hasPlayListType(Bundle bundle) {
		if (bundle == null)
			return false;

		if (bundle != null)
			return bundle.containsKey("playListType");
		else
			return true;
	}

	public void setPlaylist(SongInfo[] songs, int pos, Bundle bundle) {
		setPlaylistAndSong(songs, pos, bundle, null);
	}

	public void setPlaylistAndSong(SongInfo[] songs, int pos, Bundle bundle,
			SongInfo playSong) {
		if (!hasPlayListType(bundle))
			return;
		// Stored before the list is replaced, so getPlayListType reflects the new list from here
		// on.
		mPlayListFlagKey = bundle;
		MusicLog.i(TAG, "[QQPlayerService]setList");
		// replaceList reports whether the current entry changed.
		boolean focusNeedChange = playList.replaceList(songs);
		// pos -1 with a playSong keeps the current position. If the current entry changed while
		// the player was playing, playback restarts on the new entry, or stops if no valid
		// position remains.
		if (pos == -1 && playSong != null) {
			if (focusNeedChange) {
				if (player.isPlaying()) {
					if (playList.isPosValid()) {
						playSafely(true);
					} else {
						stopPlayer();
					}
				}
			}
		} else {
			// A playSong found in the list by equals() overrides pos; for example, pos 0 and a
			// match at index 4 select 4. With no match in shuffle mode, pos becomes -1.
			int index = -1;
			if (playSong != null && songs != null) {
				int len = songs.length;
				for (int i = 0; i < len; i++) {
					if (songs[i].equals(playSong)) {
						index = i;
						break;
					}
				}
			}
			if (index != -1) {
				pos = index;
			} else if (playList.isShuffle()) {
				pos = -1;
			}
			playList.playAt(pos);
		}
	}

	/**
	 * With changeState true (a local file is missing), the song's error code becomes -1 and is
	 * persisted once, then FILE_NOTEXIST_ERR_CHANGED goes out. Only list types 1 and 3 are handled
	 * further and return true; for other types it returns false, and the caller goes on.
	 */
	private boolean handlePlayError(SongInfo song, boolean changeState) {
		boolean bRet = false;
		if (changeState) {
			if (song.getErrorCode() != -1) {
				song.setErrorCode(-1);
				LocalMusicManager.getInstance().updateSong(song);
			}
			notifyStateChanged(FILE_NOTEXIST_ERR_CHANGED);
		}
		int mode = getPlayListType();
		if (mode == 1
				|| mode == 3) {
			showToast(Resource.getString(2131492901));

			// Skips to the next song through mainHandler message 1 while an sdcard is present, the
			// list has more than one song and fewer than four errors were counted. Otherwise it
			// gives up, resets the count and removes the notification.
			if (Util.hasSdcard() && getListSize() > 1
					&& mPlayErrorCount < MAX_PLAY_ERROR_COUNT) {
				mPlayErrorCount++;
				mainHandler.sendEmptyMessage(1);
			} else {
				notifyStateChanged(META_CHANGED);
				mPlayErrorCount = 0;
				cancelNotification();
			}
			bRet = true;
		}
		return bRet;
	}

	void playSafely(boolean autoPlay) {
		synchronized (lock) {
			playSong(autoPlay);
		}
	}

	/**
	 * Plays the entry at the current playlist position after releasing the previous player. The
	 * finally block broadcasts META_CHANGED on every exit, including the early returns.
	 */
	private synchronized void playSong(boolean native_playable) {
		try {
			SongInfo tmpPlaySong;
			boolean useLocalSong = true;
			requestAudioFocus();
			MusicLog.i(TAG, "[QQPlayerService]play");
			if (playList.isPosValid()) {
				SongInfo song = playList.getCurrentSong();
				if (song == null) {
					return;
				}
				MusicLog.i(TAG, "[QQPlayerService]play song id="
						+ song.getId() + " name=" + song.getSongName());
				int mode = getPlayListType();
				player.release();
				// Type 0 songs play from their own file path, which must be non-null, non-empty
				// and exist on disk.
				if (song.getSongType() == 0) {
					String filePath = song.getFilePath();
					if (filePath == null ||
							(filePath != null && filePath.length() == 0)
							|| (filePath != null && !new File(filePath).exists())) {

						handlePlayError(song, true);
						return;
					} else {
						if (player.play(getApplicationContext(), song, mode)) {
							player.startPlayback();
							mPlayErrorCount = 0;
							// A song that failed before but plays now has its error code reset to
							// 0 and persisted, and listeners are told that the file exists.
							if (song.getErrorCode() < 0) {
								song.setErrorCode(0);
								LocalMusicManager.getInstance().updateSong(song);
								notifyStateChanged(FILE_EXIST_CHANGED);
							}
						} else {
							mPlayErrorCount++;
							MusicLog
									.e(TAG,
											"player error!!--mPlayErrorCount="
													+ mPlayErrorCount);
							showToast(Resource
									.getString(2131492900));
							// The first failure marks the song -1 and persists that. A song that
							// was already negative becomes -2 only in memory, without updateSong.
							if (song.getErrorCode() >= 0) {
								song.setErrorCode(-1);
								LocalMusicManager.getInstance().updateSong(song);
								notifyStateChanged(FILE_NOTEXIST_ERR_CHANGED);
							} else {
								song.setErrorCode(-2);
							}

							// No automatic skip in play mode 11 or with a single-song list; after
							// four counted failures it stops and resets the count.
							if (Util.hasSdcard() && getListSize() > 1
									&& getPlayMode() != 11
									&& mPlayErrorCount < MAX_PLAY_ERROR_COUNT) {
								MusicLog.e(TAG, "player error!!---->next()");

								mainHandler.sendEmptyMessage(1);
							} else {
								mPlayErrorCount = 0;
								MusicLog.e(TAG, "player error!!---->stop");
								stopPlayer();
							}
							return;
						}
					}
				} else {
					// Non-local songs are first looked up as a local copy with the same id and
					// type. The copy is played when its file exists; otherwise the original song
					// is handed to the player. The result of player.play is not checked on this
					// path.
					int nSongType = song.getSongType();
					long lSongId = song.getId();
					tmpPlaySong = LocalMusicManager.getInstance()
							.getSong(lSongId, nSongType);

					if (tmpPlaySong != null) {

						String tmpFilePath = tmpPlaySong.getFilePath();

						if (tmpFilePath == null
								|| (new File(tmpFilePath).exists()) == false) {
							// Returns only for list types 1 and 3; other types fall back to the
							// original song.
							if (handlePlayError(tmpPlaySong, false))
								return;
							useLocalSong = false;
						} else {
							if (tmpPlaySong.getErrorCode() < 0) {
								tmpPlaySong.setErrorCode(0);
								LocalMusicManager.getInstance().updateSong(tmpPlaySong);
								notifyStateChanged(FILE_EXIST_CHANGED);
							}
						}
					} else {
						useLocalSong = false;
					}

					mPlayErrorCount = 0;

					player
							.play(
									getApplicationContext(),
									(useLocalSong == false) ? song
											: tmpPlaySong, mode);
					player.startPlayback();
				}
				updateNotification();
			}
		}
		finally {
			notifyStateChanged(META_CHANGED);
		}
	}

	/**
	 * Removes any pending idle message first, so each call restarts the one-minute countdown.
	 */
	private void scheduleIdleStop() {
		idleHandler.removeCallbacksAndMessages(null);
		Message msg = idleHandler.obtainMessage();
		idleHandler.sendMessageDelayed(msg, IDLE_DELAY);
	}

	private void cancelIdleTimeout() {
		idleHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * While this is not -1, isPlaying() reports true and getCurrentSong() returns null.
	 */
	private int pendingIndex = -1;

	public int getPendingIndex() {
		return pendingIndex;
	}

	private int playRequestId = -1;

	public int getPlayRequestId() {
		return playRequestId;
	}

	public void setPlayRequestId(int requestId) {
		playRequestId = requestId;
	}

	public void setPendingIndex(int pos) {
		pendingIndex = pos;
		notifyStateChanged(META_CHANGED);
	}

	/**
	 * Stops the player, broadcasts the new state, restarts the idle timer and removes the status
	 * notification.
	 */
	public void stopPlayer() {
		MusicLog.i(TAG, "[QQPlayerService]stop");
		player.stop();
		notifyStateChanged(PLAYSTATE_CHANGED);
		scheduleIdleStop();
		cancelNotification();
	}

	public void pausePlayerAndNotify() {
		MusicLog.i(TAG, "[QQPlayerService]pause");
		player.pausePlayback();
		notifyStateChanged(PLAYSTATE_CHANGED);
		updateNotification();
	}

	public void pausePlayback() {
		synchronized (lock) {
			// State 5 pauses at once without a fade; any other state pauses through the fade-out.
			if (getPlayerState() != 5) {
				fadeOutAndPause();
			} else {
				pausePlayerAndNotify();
			}
		}
	}

	public boolean isPlaying() {
		return player.isPlaying() || pendingIndex != -1;
	}

	boolean nextSafe = true;

	/**
	 * Moves immediately without a fade; requestSkip uses it when nothing is playing.
	 */
	public void skipTrack(boolean isPrevious) {
		MusicLog.i(TAG, "[QQPlayerService]"
				+ ((isPrevious) ? "pre" : "next"));
		if (nextSafe) {
			MusicLog.i(TAG, "[QQPlayerService] safe:"
					+ ((isPrevious) ? "pre" : "next"));
			// Debounce: while nextSafe is false further skips are dropped. It is cleared here and
			// the NEXT_SAFE message posted for 500 ms later sets it back (PlayerInitHandler).
			nextSafe = false;
			safeHandler.sendEmptyMessageDelayed(NEXT_SAFE, 500);
			advanceQueue(isPrevious);
		}
	}

	public void requestSkip(boolean isPrevious) {
		MusicLog.e("TEST", " next start ");
		synchronized (lock) {
			// Skips only when no fade is running and the state is not 6. A playing track fades out
			// with the direction in the fade message; otherwise the move happens at once.
			if (fadingState == FADING_NOTHING) {
				if (getPlayerState() != 6) {
					if (isPlaying()) {
						if (isPrevious) {
							fadePrevious();
						} else {
							fadeNext();
						}
					} else {
						skipTrack(isPrevious);
					}
				}
			}
		}
	}

	/**
	 * User skips call moveToNext(false), while natural completion in moveToNextTrack calls
	 * moveToNext(true). Running off the list stops playback and reports PLAYBACK_COMPLETE.
	 */
	public void advanceQueue(boolean isPrevious) {
		if (isPrevious) {
			playList.moveToPrevious();
		} else {
			playList.moveToNext(false);
		}
		if (playList.isPosValid()) {
			playSong(true);
		} else {
			stopPlayer();
			notifyStateChanged(PLAYBACK_COMPLETE);
		}
	}

	public void endToNext() {
		MusicLog.i(TAG, "[QQPlayerService]endToNext");
		synchronized (lock) {
			pendingNext = 0;
			// Records the position before the move.
			trackCount = playList.getPlayPos();
			moveToNextTrack();
		}
	}

	private void moveToNextTrack() {
		playList.getPlayPos();

		playList.moveToNext(true);
		playList.getPlayPos();
		if (playList.isPosValid()) {
			playList.getCurrentSong();
			playSong(true);
		} else {
			stopPlayer();
			notifyStateChanged(PLAYBACK_COMPLETE);
		}
	}

	/**
	 * Returns 2 when no player exists, which is the case before onCreate.
	 */
	public int getPlayerState() {
		return (player != null) ? player.getPlayState() : 2;
	}

	public SongInfo[] getSongList() {
		return playList.getSongs();
	}

	public long getCurrentPosition() {
		return (player != null) ? player.getCurrentTime() : 0;
	}

	public long getSongDuration() {
		return (player != null) ? player.getDuration() : 0;
	}

	/**
	 * Appends at the end by using the current size as the insert position.
	 */
	public void addSongs(SongInfo song) {
		addSongs(new SongInfo[] { song }, playList.getSize());
	}

	public void addSongs(SongInfo[] songs, int pos) {
		MusicLog.i(TAG, "[QQPlayerService]addToList size="
				+ songs.length + " index=" + pos);
		playList.addToPlayList(songs, pos);
	}

	public void removeSong(SongInfo song) {
		removeAt(playList.indexOf(song));
	}

	/**
	 * Stops playback and refreshes listeners only when playList.removeAt returns true.
	 */
	public void removeAt(int pos) {
		if (playList.removeAt(pos)) {
			stopPlayer();
			notifyStateChanged(META_CHANGED);
		}
	}

	PlayList playList = new PlayList();
	/**
	 * Created in onCreate, so methods that dereference it without a check must not run before
	 * then.
	 */
	AudioPlayer player = null;
	private final Handler safeHandler = new PlayerInitHandler(this);

	private int pendingNext = 0;

	private int trackCount = 0;

	/**
	 * Starts at -1, so the first setPlayMode call always applies its flags.
	 */
	private int playMode = -1;

	public void setPlayMode(int mode) {
		MusicLog
				.i(TAG, "[QQPlayerService]setPlayMode playMode=" + mode);
		// Setting the same mode again does nothing. Values outside 10 to 15 are stored but leave
		// the PlayList flags unchanged.
		if (playMode != mode) {
			playMode = mode;
			switch (playMode) {
			case 10: // single
				playList.setOneShotMode(true);
				playList.setRepeatMode(false);
				playList.setShuffleMode(false);
				break;
			case 11: // repeat single
				playList.setOneShotMode(true);
				playList.setRepeatMode(true);
				playList.setShuffleMode(false);
				break;
			case 12: // play through then stop
				playList.setOneShotMode(false);
				playList.setRepeatMode(false);
				playList.setShuffleMode(false);
				break;
			case 13: // loop
				playList.setOneShotMode(false);
				playList.setRepeatMode(true);
				playList.setShuffleMode(false);
				break;
			case 14: // shuffle
				playList.setOneShotMode(false);
				playList.setRepeatMode(false);
				playList.setShuffleMode(true);
				break;
			case 15: // loop shuffle
				playList.setOneShotMode(false);
				playList.setRepeatMode(true);
				playList.setShuffleMode(true);
				break;
			default:
				break;
			}
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	public int getPlayIndex() {
		synchronized (lock) {
			return playList.getActualPos();
		}
	}

	/**
	 * The position changes even while a fade runs or the state is 6, but then nothing starts
	 * playing. When playing, the switch waits for a seek fade (arg1 2); when not playing, it plays
	 * at once.
	 */
	public void playAt(int pos) {
		MusicLog.i(TAG, "[QQPlayerService]playPos pos=" + pos);
		mPlayErrorCount = 0;
		synchronized (lock) {
			playList.playAt(pos);
			if (fadingState == FADING_NOTHING) {
				if (getPlayerState() != 6) {
					if (playList.isPosValid()) {
						if (isPlaying()) {
							fadeSeek();
						} else {
							playSong(true);
						}
					} else {
						stopPlayer();
						notifyStateChanged(PLAYBACK_COMPLETE);
					}
				}
			}
		}
	}

	public int getListSize() {
		return (playList != null) ? playList.getSize() : 0;
	}

	public SongInfo getCurrentSong() {
		synchronized (lock) {
			return (getPendingIndex() != -1) ? null : playList.getCurrentSong();
		}
	}

	public String getProgressText() {
		return (player != null) ? player.getLoadPercent() : "0%";
	}

	public long getBufferLength() {
		return (player != null) ? player.getBufferPosition() : 0;
	}

	public long getTotalLength() {
		return (player != null) ? player.getTotalLength() : 0;
	}

	public long seekTo(long timeMs) {
		long time = 0;
		if (player != null) {
			// The position is clamped to [0, song length], e.g. a request of 90000 in a song of
			// 60000 ms seeks to 60000.
			if (timeMs < 0) {
				timeMs = 0;
			}

			if (timeMs > player.getDuration()) {
				timeMs = player.getDuration();
			}

			// The int cast keeps positions up to Integer.MAX_VALUE milliseconds, about 24 days.
			// Without a player the method returns 0.
			time = player.getPositionAt((int) timeMs);
		}
		return time;
	}

	/**
	 * The same binder is given to AudioFocusHelper, so focus changes come back through the service
	 * interface.
	 */
	private final IQQPlayerService.Stub binder = new PlayerServiceBinder(this);

	private AudioFocusHelper audioFocus = null;
	private MediaButtonHelper mediaButton = null;

	final boolean shouldShowDownloadIcon() {
		return false;
	}

	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	PhoneStateListener phoneStateListener = new PhoneCallListener(this);

	Handler toggleHandler = new ServiceReadyHandler(this);

	/**
	 * Falls back to type 1 when no bundle was set or it lacks the key.
	 */
	final int getPlayListType() {
		return (mPlayListFlagKey != null) ? mPlayListFlagKey.getInt(
				"playListType", 1)
				: 1;
	}

	private Handler messageHandler = new PlayerEventHandler(this);

	// playback events reported to this listener
	@Override
	public void onPlayerEvent(int nEventId, String msg) {
		// Event 2 broadcasts through sendPlayerBroadcast directly, skipping the lyric and widget
		// updates in notifyStateChanged. Events 2, 7, 9 and 10 pass their message text on to
		// messageHandler with the same what value.
		switch (nEventId) {
		case 1:
			// On completion, a type 4 or 5 list whose "playAction" is 10 stops and reports
			// completion; any other case, including the default playAction of 11, advances to the
			// next track.
			if ((getPlayListType() == 4 || getPlayListType() == 5)
					&& (((mPlayListFlagKey != null) ? mPlayListFlagKey.getInt(
							"playAction", 11)
							: 11) == 10)) {
				stopPlayer();
				notifyStateChanged(PLAYBACK_COMPLETE);
			} else {
				endToNext();
			}
			break;
		case 2:
			sendPlayerBroadcast(PLAYSTATE_CHANGED, null);
			Message m = messageHandler.obtainMessage();
			m.what = 2;
			m.obj = msg;
			messageHandler.sendMessage(m);
			break;
		case 3:
			wakeLock.release();
			break;
		case 4:
			notifyStateChanged(PLAYSTATE_CHANGED);
			break;
		case 7:
			stopPlayer();
			notifyStateChanged(CONN_ERROR);
			m = messageHandler.obtainMessage();
			m.what = 7;
			m.obj = msg;
			messageHandler.sendMessage(m);
			break;
		// Stops only when the playlist is empty.
		case 8:
			if (getListSize() == 0) {
				stopPlayer();
			}
			break;
		case 9:
			m = messageHandler.obtainMessage();
			m.what = 9;
			m.obj = msg;
			messageHandler.sendMessage(m);
			break;
		case 10:
			m = messageHandler.obtainMessage();
			m.what = 10;
			m.obj = msg;
			messageHandler.sendMessage(m);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when the playlist has no valid position.
	 */
	public String getCurrentTitle() {
		String strSongName = null;
		if (playList.isPosValid()) {
			SongInfo song = playList.getCurrentSong();
			if (song != null) {
				strSongName = song.getSongName();
			}
		}
		return strSongName;
	}

	public String getCurrentArtist() {
		String singer = null;
		if (playList.isPosValid()) {
			SongInfo song = playList.getCurrentSong();
			if (song != null) {
				singer = song.getArtist();
			}
		}
		return singer;
	}

	private void initAudioFocus() {
		// API level 8 is where Android's audio focus API first appears; below it no helper is
		// created.
		if (Build.VERSION.SDK_INT >= 8) {
			audioFocus = new AudioFocusHelper(getApplicationContext(), binder);
		} else {
			audioFocus = null;
		}
	}

	private void requestAudioFocus() {
		if (audioFocus != null) {
			boolean result = audioFocus.requestFocus();
			MusicLog.i(TAG, "reuqestAudioFocus:" + result);
		}
	}

	private void abandonAudioFocus() {
		if (audioFocus != null) {
			boolean result = audioFocus.abandonFocus();
			MusicLog.i(TAG, "abandonAudioFocus:" + result);
		}
	}

	private void initMediaButton() {
		if (Build.VERSION.SDK_INT >= 8) {
			mediaButton = new MediaButtonHelper(getApplicationContext());
		} else {
			mediaButton = null;
		}
	}

	private void registerMediaButton() {
		if (mediaButton != null) {
			mediaButton.registerMediaButtonReceiver();
		}
	}

	private void unregisterMediaButton() {
		if (mediaButton != null) {
			mediaButton.unregisterMediaButtonReceiver();
			// Clearing audioFocus here is why onDestroy must call abandonAudioFocus before this
			// method; in the other order, focus would never be abandoned.
			audioFocus = null;
		}
	}

}
