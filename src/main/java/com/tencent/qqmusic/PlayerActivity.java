/*
 * Drives the now-playing screen. On each start it binds to the playback service through
 * serviceConnection and registers stateReceiver for the service's play-state, metadata and
 * playback-complete broadcasts. It then redraws the title, artist, time labels, seek bar and play
 * button from the service's current song and state. A refresh loop keeps the time display in step
 * while the activity is visible: refreshProgress returns the delay until the next whole second and
 * scheduleRefresh posts MSG_REFRESH. Horizontal flings switch the flipper between the album page
 * and the lyric page, and the menus offer download, share, locate and tag editing. A saved tag
 * edit can restart lyric and album lookups on worker threads, and onStop and onDestroy undo the
 * binding and the receiver.
 */
package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusic.ui.AlbumView.AlbumTouchAction;
import com.tencent.qqmusic.ui.LyricView;
import com.tencent.qqmusic.ui.LyricView.LyricHandler;
import com.tencent.qqmusic.ui.PopVolume;
import com.tencent.qqmusic.ui.RepeatingImageButton;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;
import com.tencent.qqmusiccommon.util.ReflectActivity;
import com.tencent.qqmusiccommon.util.Util;
import com.tencent.qqmusiccommon.volume.VolumeController;

import java.io.File;

/**
 * Acts as its own gesture and touch listener: onTouch on the flipper hands each event to
 * gestureDetector, which calls back onFling here; the other gesture callbacks do nothing.
 */
public class PlayerActivity extends ModelActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {


	/**
	 * Public what-values for mute on and mute off; muteNotifyHandler is the handler registered
	 * with PopVolume in onCreate.
	 */
	public static final int MSG_VOLUME_MUTE_ON = 500;
	public static final int MSG_VOLUME_MUTE_OFF = 501;

	private final String logTag = "QQPlayerActivity";
	/**
	 * Null while no service is bound. Each method here checks it before calling the service and
	 * treats null as "nothing playing".
	 */
	IQQPlayerService playerService = null;
	/**
	 * Position override for the display: when zero or more, refreshProgress shows this value
	 * instead of the service's current time; -1 means no override.
	 */
	long pendingPosition = -1;
	/**
	 * paused is true from onStop until the next onStart and stops scheduleRefresh from posting.
	 * configChanging is read back from the saved state in onCreate.
	 */
	private boolean paused, configChanging;

	/**
	 * Chooses which screen returnToParentApp goes back to. onStart overwrites it from the
	 * "parentApp" extra when the intent has extras, and Bundle.getInt yields 0 if that key is
	 * absent.
	 */
	private int parentApp3 = 2;

	@Override
	public int getAppIndex() {
		return 1;
	}

	/**
	 * Given to PopVolume in onCreate so mute changes reach this screen.
	 */
	private Handler muteNotifyHandler = new PlayerHandler(this);

	Runnable refreshTask = new PlayerRefreshRunnable(this);

	PopVolume volumePopup = null;

	/**
	 * Each listener object here is built with this activity as its argument and attached in
	 * onCreate to the view its field name names.
	 */
	private AlbumTouchAction albumTouchAction = new PlayerAlbumTouchAction(this);
	private SeekBar.OnSeekBarChangeListener seekListener = new PlayerSeekBarListener(this);
	private View.OnClickListener forwardClickListener = new PlayerNextClickListener(this);
	private View.OnClickListener backClickListener = new PlayerPlayClickListener(this);
	private View.OnClickListener repeatClickListener = new PlayModeClickListener(this);
	private View.OnClickListener shuffleClickListener = new NextModeClickListener(this);
	private View.OnClickListener playClickListener = new PlayerControlClickListener(this);
	private View.OnClickListener favoriteClickListener = new PlayerActionClickListener(this);

	// handler for the player ui state, e.g. the empty-song icon
	Handler statusHandler = new PlayerUiHandler(this);
	/**
	 * Queue for MSG_REFRESH, MSG_QUIT and the tip messages. onStop removes pending refreshes from
	 * this same handler.
	 */
	private final Handler messageHandler = new PlayerMessageHandler(this);
	/**
	 * Registered in onStart for the three service actions and unregistered in onStop.
	 */
	private BroadcastReceiver stateReceiver = new PlayerStateReceiver(this);
	private View.OnClickListener contextMenuClickListener = new ContextMenuClickListener(this);
	private TextView.OnEditorActionListener editorActionListener = new PlayerEditorActionListener(this);
	private DialogInterface.OnClickListener dialogClickListener = new PlayerDialogClickListener(this);

	View contentView;
	View volumeView;
	private LyricView lyricView;
	private Handler lyricHandler;
	/**
	 * Loaded once in onCreate. loadingFormat is a format string that refreshProgress fills with
	 * the service's buffer percent text.
	 */
	private String bufferingText, waitingText, loadingFormat;
	private int secondaryTextColor, textColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field because the SkinManager lookups and the edit code use context rather
		// than this.
		context = this;
		setContentView(R.layout.player_activity);
		
		// Hardware volume keys now adjust the music stream, although onKeyDown handles the volume
		// keys itself while this screen has focus.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		contentView = findViewById(R.id.player_layout);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);

		// This constructor takes the activity as the OnGestureListener, so fling detection lands
		// in onFling.
		gestureDetector = new GestureDetector(this);
		viewFlipper.setOnTouchListener(this);
		// onTouch returns the detector's result, which is false for the down event because onDown
		// returns false. Being long-clickable makes the view's own touch handling claim the down
		// event, so the rest of the gesture keeps arriving and a fling can be detected.
		viewFlipper.setLongClickable(true);

		indicatorLeft = (ImageView) findViewById(R.id.indicator_left);
		indicatorRight = (ImageView) findViewById(R.id.indicator_right);

		menuButton = (ImageButton) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(contextMenuClickListener);
		// The menu itself is built on demand by onCreateContextMenu from the current song.
		registerForContextMenu(menuButton);

		favoriteButton = (ImageButton) findViewById(R.id.fav_button);
		favoriteButton.setOnClickListener(favoriteClickListener);
		favoriteButton.setBackgroundDrawable(SkinManager.getDrawable(context,
				R.drawable.fav_studio_selector));

		repeatButton = (ImageButton) findViewById(R.id.repeat_button);
		repeatButton.setOnClickListener(repeatClickListener);

		shuffleButton = (ImageButton) findViewById(R.id.shuffle_button);
		shuffleButton.setOnClickListener(shuffleClickListener);
		shuffleButton.setBackgroundResource(2130837900);

		titleView = (TextView) findViewById(R.id.title);
		// A selected TextView runs its marquee without needing focus, if the layout sets it to
		// marquee ellipsizing.
		titleView.setSelected(true);
		artistView = (TextView) findViewById(R.id.artist);
		artistView.setSelected(true);

		statusView = (TextView) findViewById(R.id.status_bar);
		statusView.setSelected(true);

		ImageView lyricBg = (ImageView) findViewById(R.id.lyric_bg);
		albumView = (AlbumView) findViewById(R.id.tabAlbum);
		// Static field, so the most recently created player screen's background view is the one
		// AlbumView holds.
		AlbumView.lyricBg = lyricBg;
		albumView.setTouchAction(albumTouchAction);

		lyricView = (LyricView) findViewById(R.id.ShowLyricView);
		lyricView.setSlidingDrawer((SlidingDrawer) null);

		// Connects the lyric view and both singleton managers to this screen's handlers. onStart
		// sets the album handler again, and onDestroy clears the lyric handler.
		lyricHandler = new LyricHandler(lyricView);
		lyricView.setHandler(lyricHandler);
		LyricManager.getInstance().setHandler(lyricView.handler);
		AlbumManager.getInstance().setHandler(albumView.animationHandler);
		lyricView.setListener(LyricManager.getInstance());
		lyricView.updateState();
		albumView.setAlbumListener(AlbumManager.getInstance());

		currentTimeView = (TextView) findViewById(R.id.currenttime);
		totalTimeView = (TextView) findViewById(R.id.totaltime);

		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		// The seek bar works in 10000 steps, and refreshProgress scales positions into that range.
		seekBar.setMax(MAX_PROGRESS_LENGTH);
		seekBar.setProgress(0);
		seekBar.setSecondaryProgress(0);

		forwardButton = (RepeatingImageButton) findViewById(R.id.seekforward);
		forwardButton.setOnClickListener(forwardClickListener);
		playButton = (ImageButton) findViewById(R.id.play_pause_button);
		playButton.setOnClickListener(playClickListener);
		playButton.setVisibility(View.VISIBLE);

		backButton = (RepeatingImageButton) findViewById(R.id.seekbackward);
		backButton.setOnClickListener(backClickListener);

		// True only when the previous instance saved state while changing configuration;
		// startPlaybackFromIntent then skips replaying the file.
		if (savedInstanceState != null)
			configChanging = savedInstanceState.getBoolean("configchange");
		playButton.requestFocus();
		textColor = SkinManager.getInteger(context, R.color.text_color);
		secondaryTextColor = SkinManager.getInteger(context,
				R.color.secondary_text_color);
		bufferingText = context.getResources().getString(
				R.string.buffer_tip);
		loadingFormat = context.getResources().getString(
				R.string.download_tip);
		waitingText = context.getResources().getString(
				R.string.init_tip);

		volumeView = findViewById(R.id.volume_erect);
		volumeView.setOnClickListener( new PlayerViewClickListener( this ) );
		findViewById(R.id.right_arrow).setOnClickListener(
				new FlipperNextClickListener( this ) );
		// Only one tip is queued, 100 ms after creation. The pop-menu tip is shown only once the
		// slide tip's preference is no longer 0.
		if (MusicPreferences.getMusicPreferences().getSlideTips() == 0)
			messageHandler.sendEmptyMessageDelayed(MSG_TIPS_SLIDE, 100);
		else if (MusicPreferences.getMusicPreferences().getPopMenuTips() == 0)
			messageHandler.sendEmptyMessageDelayed(MSG_TIPS_POPMENU, 100);

		PopVolume.setMuteNotifyHandler(muteNotifyHandler);

		
		// Sets the volume icon to its closed or open look from the music stream's current level,
		// so a muted stream shows closed from the start.
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		View voulmeIcon = findViewById(R.id.volume_erect);
		if (voulmeIcon != null) {
			if (currVolume == 0) {
				voulmeIcon.setBackgroundResource(R.drawable.volume_close_bu);
			} else {
				voulmeIcon.setBackgroundResource(R.drawable.volume_open_bu);
			}
		}

		playStateBar = (LinearLayout) findViewById(R.id.state_layout);
	}

	/**
	 * The message codes run in sequence: MSG_OPEN_ALBUM is 3, so MSG_CLOSE_ALBUM is 4,
	 * MSG_TIPS_POPMENU 5, MSG_TIPS_SLIDE 6 and MSG_ICON_START 7.
	 */
	private static final int MSG_REFRESH = 1;
	private static final int MSG_QUIT = 2;
	private static final int MSG_OPEN_ALBUM = 3;
	private static final int MSG_CLOSE_ALBUM = MSG_OPEN_ALBUM + 1;
	private static final int MSG_TIPS_POPMENU = MSG_CLOSE_ALBUM + 1;
	private static final int MSG_TIPS_SLIDE = MSG_TIPS_POPMENU + 1;
	private static final int MSG_ICON_START = MSG_TIPS_SLIDE + 1;

	/**
	 * Fling thresholds: horizontal travel of more than 100 px and horizontal speed of more than 50
	 * px/s. Page slides last 200 ms.
	 */
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 50;
	private static final int FLING_ANIM_TIME = 200;

	public static boolean mLyricExpand = true;
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Records whether this instance is ending for a configuration change; onCreate reads it
		// back so startPlaybackFromIntent does not play the opened file again on recreation.
		outState.putBoolean("configchange", getChangingConfigurations() != 0);
		super.onSaveInstanceState(outState);
	}

    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent intent) {
    }

    @Override
    public void onStart() {
		super.onStart();
		// While the app is exiting, nothing here binds, registers or refreshes.
		if (!AppConfig.mExiting) {
			if (albumView != null)
				AlbumManager.getInstance().setHandler(
						albumView.animationHandler);
			AlbumManager.getInstance().setState(8);
			// Any failure resetting the lyric scroll is ignored so the binding below still
			// happens.
			try {
				lyricView.resetScroll();
			} catch (Exception e) {
			}

			try {
				Intent intent = getIntent();
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						parentApp3 = bundle.getInt("parentApp");
					}
				}
				// This must be cleared before scheduleRefresh below, or the first refresh would
				// not be posted.
				paused = false;

				// If the bind cannot be started, the handler is asked to quit.
				if (!QQMusicServiceUtils.bindToService(this, serviceConnection))
					messageHandler.sendEmptyMessage(MSG_QUIT);

				IntentFilter f = new IntentFilter();
				f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
				f.addAction(QQPlayerService.META_CHANGED);
				f.addAction(QQPlayerService.PLAYBACK_COMPLETE);
				// Registered on every start and unregistered again in onStop.
				registerReceiver(stateReceiver, new IntentFilter(f));
			
				// Paints the screen straight away. If the service is not connected yet,
				// updateSongInfo does nothing and refreshProgress returns 500, so the first
				// MSG_REFRESH comes 500 ms later.
				updateSongInfo();
				long next = refreshProgress();
				scheduleRefresh(next);
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		// Stores the new intent so later getIntent calls, such as the parentApp read in onStart,
		// see it instead of the first one.
		setIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!AppConfig.mExiting) {
			// Redraws the song text and play button each time the screen comes to the front.
			updateSongInfo();
			updatePlayButton();
		}
	}

	@Override
	public void onStop() {
		// Set before removing queued refreshes, so no later scheduleRefresh call can post one
		// while stopped.
		paused = true;
		messageHandler.removeMessages(MSG_REFRESH);
		try {
			unregisterReceiver(stateReceiver);
			QQMusicServiceUtils.unbindFromService(this);
		} catch (Exception e) {
			MusicLog.e(logTag, e);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {

		try {
			try {
				unregisterReceiver(stateReceiver);
				QQMusicServiceUtils.unbindFromService(this);
			} catch (Exception e) {
				MusicLog.e(logTag, e);
			}
			// The lyric singleton stops posting to this screen's lyric handler, and anything
			// already queued on that handler is dropped.
			LyricManager.getInstance().setHandler((Handler) null);
			lyricHandler.removeCallbacksAndMessages(null);
			lyricHandler = null;
			super.onDestroy();
		} finally {
			// Clears the flag that finish set, even if destruction throws.
			LyricManager.closing = false;
		}
	}
	
	@Override
	public void finish() {
		// Frees the album bitmaps and marks the lyric singleton as closing before the activity
		// ends; onDestroy resets that flag.
		albumView.recycleBitmaps();
		LyricManager.closing = true;
		super.finish();
	}


	/** background image ids **/
	private int[] skinDrawableIds = { R.drawable.light1_bg,
			R.drawable.light2_bg, R.drawable.light3_bg, R.drawable.light4_bg,
			R.drawable.light5_bg, R.drawable.light6_bg, R.drawable.light7_bg,
			R.drawable.light8_bg };

	/**
	 * Picks one of the eight backgrounds. The index comes from a random value in [0, 10) taken
	 * modulo 8: for example, 9.3 gives 1.3, which becomes index 1. Values in [0, 2) and [8, 10)
	 * both land on indexes 0 and 1, so those two come up twice as often as the others.
	 */
	final int randomBackgroundId() {
		double index = Math.random() * 10;
		return skinDrawableIds[(int) (index % skinDrawableIds.length)];
	}

	@Override
	public SongInfo getCurrentSongInfo() {
		SongInfo proxy = null;
		if (playerService != null) {
			try {
				proxy = playerService.getCurrentSong();
			} catch (RemoteException re) {
				MusicLog.e(logTag, re);
			}
		}
		return proxy;
	}

	// some data saved during editing
	SongInfo pendingSong;
	private AlertDialog editDialog;

	/**
	 * While true, refreshProgress leaves the current time text and seek progress alone, so a drag
	 * in progress is not overwritten.
	 */
	protected boolean seeking;

	Context context;

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        SongInfo song = getCurrentSongInfo();
        if (song != null) {
            // For a song with a local copy: locate and edit appear only when its error code is
            // zero or more. The two share items (ids 15 and 14) appear only when isQqSong is true.
            if (song.isLocalAvailable()) {
                boolean hasError = song.getErrorCode() < 0;
                if (!hasError) {
                    menu.add(0, 12, 1, R.string.locate_song);
                    menu.add(0, 16, 2, R.string.edit_song_meta);
                }
                if (song.isQqSong()) {
                    menu.add(0, 15, 3,
                            R.string.dialog_share_friend);
                    menu.add(0, 14, 4,
                            R.string.dialog_share_weibo);
                }
                menu.setHeaderTitle(song.getSongName());
            } else {
                // downloading task
                boolean isTaskRunning = DownloadManager_Songs
                        .getInstance().findSongTask(song) != null;
                int titleId = isTaskRunning ? R.string.download_cancel
                        : R.string.download_resume;

                boolean hasSdcard = Util.hasSdcard();
                String filePath = song.getFilePathEnsured();
                boolean localFileNotExist = filePath == null
                        || filePath.trim().length() == 0
                        || !new File(filePath).exists();
                localFileNotExist = hasSdcard && localFileNotExist;

                boolean available = DownloadManager_Songs
                        .getInstance().canDownloadSong(song.getId(),
                                song.getSongType());
                boolean showDownloadOption = (isTaskRunning || (localFileNotExist && available));

                menu.setHeaderTitle(song.getSongName());
                if (showDownloadOption) {
                    menu.add(0, 4, 1, titleId);
                }
                menu.add(0, 16, 2, R.string.edit_song_meta);
                if (song.isQqSong()) {
                    menu.add(0, 15, 3,
                            R.string.dialog_share_friend);
                    menu.add(0, 14, 4,
                            R.string.dialog_share_weibo);
                }
            }
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        try {
            // Ids 2, 7 and 13 are also handled, though this class's onCreateContextMenu adds only
            // 4, 12, 14, 15 and 16.
            switch (item.getItemId()) {
            case 2:
                togglePlayPause();
                break;

            case 4: {
                SongInfo currentSong = getCurrentSongInfo();
                // A status of 1 shows an "added" toast with the song name, 2 shows a "cancelled"
                // toast, and any other status shows nothing.
                int returnStatus = DownloadManager_Songs
                        .getInstance().addSong(currentSong, false);
                if (returnStatus == 1 || returnStatus == 2) {

                    Toast toast = Toast.makeText(this, "", 2000);
                    toast.setGravity(0, 0, 0);
                    if (returnStatus == 1)
                        toast.setText("《" + currentSong.getSongName() + "》"
                                + getString(R.string.download_add_download));
                    else
                        toast.setText(R.string.download_cancel_download);
                    toast.show();
                }
                break;
            }

            case 7:
                addToFavorites(getCurrentSongInfo());
                break;

            case 12:
                locateSong();
                break;

            case 13:
                showId3Dialog(this, getCurrentSongInfo());
                break;

            case 14: {
                SongInfo currentSong = getCurrentSongInfo();
                // Both share items go to their share screen when logged in and to the account
                // screen otherwise; item 15 also passes 10 to the account screen.
                if (UserManager.isLogin()) {
                    launchActivityWithSong(this, WeiboActivity.class, 1,
                            currentSong);
                } else {
                    launchActivityWithSong(this,
                            AccountInfoSummary.class, 1, currentSong);
                }
                break;
            }
            case 15: {
                SongInfo currentSong = getCurrentSongInfo();
                if (UserManager.isLogin()) {
                    openFriendShow(this, 1, currentSong);
                } else {
                    launchActivityWithSongAndTo(this,
                            AccountInfoSummary.class, 1, currentSong, 10);
                }
            }
                break;

            case 16:
                showEditDialog();
                break;
            default:
                break;
            }

        } catch (final Exception e) {
            MusicLog.e(logTag, e);
        }
        return super.onContextItemSelected(item);
    }

	/** Plays the song of the file the intent opened (null: none, or not readable). */
	void startPlaybackFromIntent(SongInfo song) {
		if (playerService != null) {
			// Playback starts only for an opened file; the UI refresh below runs either way.
			if (song != null) {
				try {
					// don't restart playback when the activity is only
					// recreated for a configuration change
					if (!configChanging) {

						LocalMusicManager.getInstance().playSong(song);
						if (playStateBar != null) {
							playStateBar
									.setBackgroundResource(R.drawable.music_runplay_bgShape);
						}
					}
				} catch (Exception ex) {
					MusicLog.d(logTag,
							"couldn't start playback: " + ex);
				}
			}
			updateSongInfo();
			long next = refreshProgress();
			scheduleRefresh(next);
		}
	}

	/**
	 * Adds the song to the like folder, as the like icon of the local list rows does.
	 */
	final void addToFavorites(SongInfo song) {
		// A toast appears only when addSongToFolder reports more than zero; a result of zero or
		// less, or a null song, shows nothing.
		if (song != null && LocalMusicManager.getInstance().addSongToFolder(song,
				LocalDBAdapter.getLikeFolder()) > 0)
			showToast(this, R.string.add_fav_success);
	}

	/**
	 * Opens the local list, scrolled to the current song's row when the list shown there holds it.
	 */
	final void locateSong() {
		SongInfo song = getCurrentSongInfo();
		SongInfo[] songs = LocalMusicManager.getInstance().getSongsInList();
		// Each list index whose song equals the current one sets the scroll state, so the last
		// match wins. The local list opens whether or not a match was found.
		for (int i = 0; songs != null && i < songs.length; i++)
			if (songs[i].equals(song))
				LocalMusicManager.getInstance().setScrollState(i, 0);
		launchActivityFromApp(this, LocalMusicActivity.class, 1);
	}

    void returnToParentApp() {
        // With no intent for parentApp3, this returns without finishing, and onKeyDown still
        // reports the back key as handled.
        Intent intent = getIntent(this, parentApp3);
        if (intent == null) {
            return;
        }
        this.finish();
        // Clears the activities above an existing instance of the target, so going back reuses it
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ReflectActivity.overridePendingTransition(this, android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

	final void togglePlayPause() {
		try {
			if (playerService != null) {
				if (playerService.isPlaying()) {
					playerService.pause();
					if (playStateBar != null) {
						playStateBar
								.setBackgroundResource(R.drawable.music_stopplay_bgShape);
					}
				} else {
					// Play states 1 and 6 go through resume() instead of play(); the same pair
					// selects the alternate status text in updatePlayButton.
					if (playerService.getPlayState() == 1
							|| playerService.getPlayState() == 6) {
						// resume the current song
						playerService.resume();
					} else {
						playerService.play();
					}
					if (playStateBar != null) {
						playStateBar
								.setBackgroundResource(R.drawable.music_runplay_bgShape);
					}

				}
				// Redraws at once after the change; the value it returns is ignored, because the
				// refresh loop keeps its own schedule.
				refreshProgress();
				updatePlayButton();
			}
		} catch (RemoteException re) {
		}
	}

	void showToast(Context context, int contentResId) {
		Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setText(contentResId);
		// Places the toast at the default gravity, shifted by the negative of the app's toast
		// offset.
		toast.setGravity(0, 0, -AppConfig.getToastYOffset());
		toast.show();
	}

	void updatePlayModeButton(ImageButton button, boolean showToast) {
		// Reads the mode from the service utility's static service rather than playerService.
		if (QQMusicServiceUtils.sService != null) {
			try {
				int mod = QQMusicServiceUtils.sService.getPlayMode();

				// Modes 11 and 13 set both the given button and repeatButton. Mode 15 changes only
				// repeatButton. Any other mode changes nothing. A toast naming the mode appears
				// only when showToast is true.
				switch (mod) {
				case 11:
					if (showToast)
						showToast(this,
								R.string.repeat_current_song);
					button.setBackgroundDrawable(SkinManager.getDrawable(
							context, 2130837899));
					repeatButton.setBackgroundResource(2130837960);
					break;
				case 13:
					if (showToast)
						showToast(this,
								R.string.repeat_full_playlist);
					button.setBackgroundDrawable(SkinManager.getDrawable(
							context, 2130837898));
					repeatButton.setBackgroundResource(2130837960);
					break;
				case 15:
					if (showToast) {
						showToast(this,
								R.string.shuffle_playlist);
					}
					repeatButton.setBackgroundResource(2130837959);
					break;
				default:
					break;
				}
			} catch (RemoteException ex) {
			}
		}
	}

	private ProgressDialog loadingDialog = null;

	/**
	 * Guards loadingDialog, so showing and dismissing cannot interleave on it.
	 */
	private final Object dialogLock = new Object();

	private void showLoadingDialog() {
		synchronized (dialogLock) {
			try {
				// A dialog that is already showing is reused, so repeated calls from
				// updatePlayButton show just one.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					return;
				}
				loadingDialog = null;
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage( getString( R.string.waitting ) );
				// The user cannot cancel the dialog; it stays until dismissLoadingDialog runs.
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			} catch (Exception e) {
				MusicLog.e("@OL:", e);
			}
		}
	}

	private void dismissLoadingDialog() {
		synchronized (dialogLock) {
			try {
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					loadingDialog = null;
				}
			} catch (Exception e) {
				MusicLog.e("@OL:", e);
			}

		}
	}

	final void updatePlayButton() {
		try {
			int statusId;
			if (playerService != null) {
				// A list load in progress (any state other than -1) takes priority over the play
				// state: it starts the button animation and shows the loading dialog.
				if (playerService.getListLoadingState() != -1) {
					statusId = R.string.loading_song;
					// start the background animation
					playButton.setBackgroundDrawable(Resource
							.getDrawable(2130968586));
					startBackgroundAnimation(playButton);
					showLoadingDialog();
				} else {
					int status = playerService.getPlayState();
					// States 1, 2, 3 and 6 show the play drawable and close the dialog. States 4
					// and 5 keep the dialog up and leave the button as it is. Any other state
					// shows pause_bg and counts as empty.
					if (status == 1 || status == 6
							|| status == 3 || status == 2) {
						if (status != 6 && status != 1)
							statusId = 2131492930;
						else
							statusId = 2131492931;
						playButton.setBackgroundDrawable(SkinManager
								.getDrawable(context,
										R.drawable.play_selector));
						dismissLoadingDialog();
					} else if (status == 4 || status == 5) {
						statusId = R.string.loading_song;
						showLoadingDialog();
					} else {
						playButton.setBackgroundDrawable(SkinManager
								.getDrawable(context, R.drawable.pause_bg));
						dismissLoadingDialog();
						statusId = R.string.empty_song;
					}
				}
			} else {
				playButton.setBackgroundDrawable(SkinManager.getDrawable(
						context, R.drawable.play_selector));
				dismissLoadingDialog();
				statusId = R.string.empty_song;
			}
			if (statusId != -1) {
				if (playerService != null) {
					Bundle bundle = playerService.getPlayListFlagKey();
					if (bundle != null) {
						// A play list of type 5 with text returns early, so the empty-song icon
						// message below is not sent.
						String stateString = bundle.getString("playListText");
						if (bundle.getInt("playListType") == 5
								&& stateString != null) {
							return;
						}
					}
				}
				// Only the empty case sends MSG_ICON_START (7) to statusHandler.
				if (statusId == R.string.empty_song) {
					statusHandler.sendEmptyMessage(MSG_ICON_START);
				}
			}
		} catch (RemoteException ex) {
		}
	}

	void scheduleRefresh(long delay) {
		if (!paused) {

			// The message is obtained before the removal but is not queued yet, so the removal
			// only clears older refreshes. At most one refresh is ever pending.
			Message m = messageHandler.obtainMessage(MSG_REFRESH);
			messageHandler.removeMessages(MSG_REFRESH);
			messageHandler.sendMessageDelayed(m, delay);

		}
	}

	private void showStatusText(boolean show, String text) {

		// The status line replaces the title and artist lines while shown, and they return when it
		// is hidden.
		if (show) {
			artistView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			statusView.setVisibility(View.VISIBLE);

			statusView.setText(text);
		} else {
			artistView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			statusView.setVisibility(View.GONE);

		}

	}

	// update the view to reflect the current playing status,
	// returns the delay until the next refresh
	final long refreshProgress() {
		long next = 500;
		if (playerService == null) {
			return next;
		}
		try {
			// A duration of 0 means the song length is not known yet; only then are loading and
			// buffering messages shown.
			if (lastDuration == 0 && lyricView != null) {
				if (playerService.getListLoadingState() != -1) {
					lyricView.setMessage(waitingText);
					showStatusText(true, waitingText);
				} else {
					artistView.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.GONE);

					switch (playerService.getPlayState()) {
					case 1:
					case 5:
					case 6: {
						String lod = playerService.getBufferPercent();

						// A new buffer percent text replaces the message. The same text again
						// keeps the old message, except "100%", which clears it. For example,
						// "42%" twice leaves "42%" on screen, while a repeated "100%" hides it.
						if (!lod.equals(lastStatusText)) {
							lastStatusText = lod;

							lyricView.setMessage(String.format(loadingFormat,
									lastStatusText));
							showStatusText(true,
									String.format(loadingFormat, lastStatusText));
						} else if ("100%".equals(lod)) {
							lyricView.setMessage(null);
							showStatusText(false, null);
						}
						break;
					}
					case 4: {
						lyricView.setMessage(bufferingText);
						showStatusText(true, bufferingText);
						break;

					}
					default:
						lyricView.setMessage(null);
						showStatusText(false, null);
					}
				}
			} else {
				lyricView.setMessage(null);
				showStatusText(false, null);
			}

			long duration = playerService.getTotalLength();
			long bufferedDuration = playerService.getBufferLength();
			// Secondary progress is buffered over total, scaled to 10000. For example, 30000 of
			// 240000 gives 1250. A full buffer is set to exactly 10000, and an unknown total shows
			// 0.
			if (duration > 0) {
				if (bufferedDuration == duration)
					seekBar.setSecondaryProgress(MAX_PROGRESS_LENGTH);
				else
					seekBar.setSecondaryProgress((int) (MAX_PROGRESS_LENGTH
							* bufferedDuration / duration));
			} else {
				seekBar.setSecondaryProgress( 0 );
			}

			long pos = pendingPosition < 0 ? playerService.getCurrentTime()
					: pendingPosition;
			// Negative durations are treated as unknown (0).
			lastDuration = playerService.getDuration();
			if (lastDuration < 0)
				lastDuration = 0;

			totalTimeView.setText(QQMusicServiceUtils
					.transalateTime(lastDuration / 1000));

			// always keeping pos perfectly synced to wall clock
			next = 1000 - (pos % 1000);
			// Progress is 10000 times pos over duration, worked out in long arithmetic. For
			// example, 60000 of 240000 gives 2500. An unknown duration or negative position resets
			// the display to "00:00" and 0.
			if (pos >= 0 && lastDuration > 0) {
				if (!seeking) {
					long displayPos = pos / 1000;
					if (displayPos < 0)
						displayPos = 0;
					if (displayPos > lastDuration)
						displayPos = lastDuration;

					currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getResources()
									.getDimension(R.dimen.normal_font_size));
					totalTimeView.setTextColor(textColor);

					currentTimeView
							.setText(QQMusicServiceUtils.transalateTime(pos / 1000));
				}
				if (!seeking)
					seekBar.setProgress((int) (MAX_PROGRESS_LENGTH * pos / lastDuration));
			} else {
				currentTimeView.setText( "00:00" );
				seekBar.setProgress( 0 );
			}
		} catch (RemoteException ex) {
			// If the service call fails, the screen tries again after 500 ms.
			next = 500;
		}
		return next;
	}

	// slides the album view out (hide) or back in
	void animateAlbum(boolean hide) {
		if (albumView != null) {
			// setFillAfter keeps the view at the animation's end position; the visibility is then
			// set to match.
			Animation animation = AnimationUtils.loadAnimation(this,
					hide ? 2130968581 : 2130968580);
			animation.setFillAfter(true);
			albumView.startAnimation(animation);
			if (hide) {
				albumView.setVisibility(View.INVISIBLE);
			} else {
				albumView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void updateSongInfo() {
		if (playerService != null) {
			try {
				SongInfo song = playerService.getCurrentSong();
				// With no current song, the time, seek bar, title, artist, lyric and album are all
				// cleared, and both managers are reset.
				if (song == null) {
					totalTimeView.setText(QQMusicServiceUtils.makeTimeString(
							this, 0L));
					seekBar.setProgress(0);
					seekBar.setSecondaryProgress(0);
					titleView.setText(2131492922);
					artistView.setText("");
					lyricView.clearLyric();
					albumView.setAlbumDrawable((Drawable) null);
					AlbumManager.getInstance().reset();
					LyricManager.getInstance().reset();
					return;
				}
				String songName = song.getSongName();
				String artist = song.getArtist();
				if (songName != null) {
					titleView.setText(songName.trim());
				}
				// While a list is loading, the loading title replaces the song name.
				if (playerService.getListLoadingState() != -1) {
					titleView.setText(2131493055);
				}
				// Artists that are blank or read "unknown" or "<unknown>" (any case, after
				// trimming) are shown as a fixed fallback string.
				if (artist != null && artist.trim().length() != 0
						&& !artist.trim().equalsIgnoreCase("unknown")
						&& !artist.trim().equalsIgnoreCase("<unknown>")) {
					artistView.setText(artist.trim());
				} else {
					artistView.setText("\u672a\u77e5\u6b4c\u624b");
				}
			} catch (RemoteException ex) {
				// A failed remote call closes the screen.
				finish();
			}
			if (titleView != null) {
				titleView.requestFocus();
			}
		}
	}

	/**
	 * Song length from the last refresh, 0 when unknown. refreshProgress uses it to choose what
	 * status text to show.
	 */
	long lastDuration;
	/**
	 * The buffer percent text last shown, used to skip redrawing the same value.
	 */
	private String lastStatusText;

	TextView currentTimeView;
	private TextView totalTimeView;
	ImageButton playButton;
	private RepeatingImageButton forwardButton, backButton;
	private ImageButton favoriteButton;
	ImageButton menuButton, repeatButton, shuffleButton;
	private SeekBar seekBar;
	private TextView titleView, artistView, statusView;
	private AlbumView albumView;

	// slide the screen to show the first/second page
	// album view or lyric view
	GestureDetector gestureDetector;
	ViewFlipper viewFlipper;
	private ImageView indicatorLeft, indicatorRight;

	// use to respond to the flipper change event
	private void updateIndicators() {
		// Child 0 highlights the left dot; any other child highlights the right one.
		if (viewFlipper.getDisplayedChild() == 0) {
			indicatorLeft.setImageResource(R.drawable.flipper_left_selected);
			indicatorRight.setImageResource(R.drawable.flipper_right_unselect);
		} else {
			indicatorLeft.setImageResource(R.drawable.flipper_left_unselect);
			indicatorRight.setImageResource(R.drawable.flipper_right_selected);
		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Leftward travel over 100 px shows the next page. For example, a fling from x=300 to
		// x=150 travels 150, which is enough if horizontal speed is above 50. Each accepted fling
		// also toggles the lyric view between visible and gone, whichever way it goes.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// slide right to left
			viewFlipper.setInAnimation(this.inFromRightAnimation());
			viewFlipper.setOutAnimation(this.outToLeftAnimation());
			viewFlipper.showNext();
			if (lyricView != null && lyricView.getVisibility() == View.VISIBLE)
				lyricView.setVisibility(View.GONE);
			else
				lyricView.setVisibility(View.VISIBLE);
			updateIndicators();
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// slide left to right
			viewFlipper.setInAnimation(this.inFromLeftAnimation());
			viewFlipper.setOutAnimation(this.outToRightAnimation());
			viewFlipper.showPrevious();
			updateIndicators();
			if (lyricView != null && lyricView.getVisibility() == View.VISIBLE)
				lyricView.setVisibility(View.GONE);
			else
				lyricView.setVisibility(View.VISIBLE);
		}
		// Returning false leaves the fling unconsumed by the detector.
		return false;
	}

    @Override
    public boolean onDown(final MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
            final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

	LinearLayout playStateBar;

    protected Animation inFromLeftAnimation() {
        // Slides in from one parent width to the left, over 200 ms with acceleration. The other
        // three builders differ only in start and end offsets.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    protected Animation inFromRightAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    protected Animation outToRightAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    protected Animation outToLeftAnimation() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    /**
     * Passed to bindToService in onStart.
     */
    private ServiceConnection serviceConnection = new PlayerServiceConnection( this );

    final void showEditDialog() {

        // Captures the current song into pendingSong and opens the name and artist editor. Any
        // failure while building the dialog is logged.
        if (playerService != null) {
            try {
                pendingSong = playerService.getCurrentSong();
                if (pendingSong != null) {
                    View sline = LayoutInflater.from(this).inflate(
                            R.layout.editsong, null);
                    EditText name = (EditText) sline
                            .findViewById(R.id.editsong_name);
                    name.setText(pendingSong.getSongName());
                    // Puts the cursor at the trimmed name's length, which sits before any trailing
                    // spaces.
                    name.setSelection(pendingSong.getSongName().trim().length());
                    name.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    EditText artist = (EditText) sline
                            .findViewById(R.id.editsong_artist);
                    artist.setText(pendingSong.getArtist());
                    // The artist field's send action goes to editorActionListener; the name
                    // field's action moves on to the next field.
                    artist.setOnEditorActionListener(editorActionListener);
                    artist.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    editDialog = new AlertDialog.Builder(this).setTitle(
                            R.string.edit_song_meta).setView(sline)
                            .setPositiveButton(2131492878, dialogClickListener).create();
                    editDialog.show();
                }
            } catch (Exception e) {
                MusicLog.e(logTag, e);
            }
        }
        // Closes the option menu held in optionMenu, whether or not the dialog opened.
        if (optionMenu != null) {
            optionMenu.dismiss();
            optionMenu = null;
        }
    }

    final void saveSongEdit() {
        if (editDialog != null && pendingSong != null && playerService != null) {
            try {
                EditText name = (EditText) editDialog
                        .findViewById(R.id.editsong_name);
                String title = name.getText().toString();
                // An empty title saves nothing and returns before editDialog is cleared.
                if (title == null || title.length() <= 0)
                    return;

                EditText artist = (EditText) editDialog
                        .findViewById(R.id.editsong_artist);
                String artistStr = artist.getText().toString();
                if (artistStr == null)
                    artistStr = "";
                artistStr = artistStr.trim();

                if (editDialog != null) {
                    editDialog.dismiss();
                    editDialog = null;
                }

                // The edit counts as changed when the trimmed title or artist differs from the
                // stored values. A change also clears the album, and it reaches the database only
                // when the song has a file path.
                boolean changed = !pendingSong.getSongName().trim()
                        .equals(title.trim())
                        || !pendingSong.getArtist().trim()
                                .equals(artistStr);
                SongInfo current = playerService.getCurrentSong();
                boolean isCurrentSong = current != null
                        && pendingSong.equals(current);
                if (changed) {
                    pendingSong.setTitle(title);
                    pendingSong.setArtist(artistStr);
                    pendingSong.setAlbum("");

                    if (pendingSong.getFilePath() != null
                            && pendingSong.getFilePath().length() > 0) {
                        LocalMusicManager manager = LocalMusicManager
                                .getInstance();
                        manager.updateSong(pendingSong);
                    }
                    // The visible text and the album broadcast update only when the edited song is
                    // the one playing now.
                    if (isCurrentSong) {
                        updateSongInfo();
                        AlbumManager.sendAlbumBroadcast(context, 7);
                    }
                }

                if (isCurrentSong) {
                    int currentStatus = playerService.getPlayState();
                    // Lookups restart only for the current song, and only when the play state is
                    // not 3.
                    if (currentStatus != 3) {

                        boolean lyricLoading = true;
                        boolean albumLoading;
                        // Without a change, the lyric is fetched again only if its manager's state
                        // is 1, 4 or 5, and the album only if its state is 3, 4 or 5. A change
                        // refetches both.
                        if (!changed) {
                            currentStatus = LyricManager
                                    .getInstance().getState();
                            lyricLoading = currentStatus == 1
                                    || currentStatus == 4
                                    || currentStatus == 5;

                            currentStatus = AlbumManager.getInstance().getState();
                            albumLoading = currentStatus == 3
                                    || currentStatus == 4
                                    || currentStatus == 5;
                        } else {
                            albumLoading = true;
                        }
                        
                        UserStatistics.getInstance()
                                .countSearchLyric();

                        // request lyric if no lyric/changed title
                        if (lyricLoading || changed) {
                            lyricView.clearLyric();
                            LyricManager.getInstance().reset();
                            Thread loader = new LyricLoadThread(this);
                            loader.start();
                        }
                        // request Album info
                        if (albumLoading || changed) {
                            Thread loader = new AlbumLoadThread(this);
                            loader.start();
                        }

                    }
                }
            } catch (Exception e) {
                MusicLog.e(logTag, e);
            }
        }

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SongInfo current = null;
		if (playerService != null) {
			try {
				current = playerService.getCurrentSong();
			} catch (RemoteException ex) {
				MusicLog.e(logTag, ex);
			}
		}
		// The edit item (id 111) appears only while a current song exists.
		if (current != null){
			menu.add(0, 111, 1, R.string.edit_song_meta)
					.setIcon(R.drawable.edit_tags_selector);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 111:
			showEditDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Number of steps on the seek bar for both progress and secondary progress.
	 */
	private static final int MAX_PROGRESS_LENGTH = 10000;

	/**
	 * Back to existing application
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event goes back to the parent screen; held-key repeats fall through
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			returnToParentApp();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Opens the volume panel through the icon's click if it is hidden, then moves its
			// slider one step, staying within 0 and the slider's max. Both volume keys are
			// reported as handled.
			if (!VolumeController.getVolumeController().isVolumePanelShowing()) {
				volumeView.performClick();
			}
			SlideBar volumeBar = VolumeController.getVolumeController()
					.getVolumePanel().getSlideBar();
			int progess = volumeBar.getProgress();
			if (progess > 0) {
				progess = progess - 1;
				volumeBar.setProgress(progess);
				volumeBar.refreshSize();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (!VolumeController.getVolumeController().isVolumePanelShowing()) {
				volumeView.performClick();
			}
			SlideBar volumeBar = VolumeController.getVolumeController()
					.getVolumePanel().getSlideBar();
			int progess = volumeBar.getProgress();
			if (progess < volumeBar.getMax()) {
				progess = progess + 1;
				volumeBar.setProgress(progess);
				volumeBar.refreshSize();
			}
		} else
			return super.onKeyDown(keyCode, event);
		return true;
	}

    @Override
    public int getDefaultParentApp() {
        return 1;
    }
    
}
