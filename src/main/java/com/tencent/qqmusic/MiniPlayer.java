/*
 * Abstract activity base that shows a mini player bar (title, artist, progress, prev/play/next)
 * driven by an IQQPlayerService binder. A subclass calls initViews to wire the views, and the
 * binder arrives through onServiceConnected, which also plays the intent's URI and applies pending
 * ID3 updates from MediaScanner. Between onStart and onStop, refreshNow updates the progress bar
 * and returns a delay, and queueNextRefresh posts MSG_REFRESH to mProgressHandler with that delay.
 * Play-state codes from the service choose the play button drawable or a loading dialog, and every
 * service call swallows or handles RemoteException locally.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.Iterator;
import java.util.List;

public abstract class MiniPlayer extends ModelActivity implements
        ServiceConnection {
    private static final int MSG_REFRESH = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_OPEN_ALBUM = 3;
    private static final int MSG_CLOSE_ALBUM = 4;
    /**
     * Progress bar scale. For example, 30 s buffered of 120 s maps to a secondary progress of
     * 2500.
     */
    private static final int MAX_PROGRESS_LENGTH = 10000;

    protected IQQPlayerService mService = null;
    private ProgressBar mProgressBar;

    /**
     * -1 means no pending seek, so refreshNow reads the service's current time.
     */
    private long mPendingPosition = -1;
    /**
     * Set in onStop, and checked by queueNextRefresh, so no refresh is queued while stopped.
     */
    private boolean mStopped;
    protected boolean mPaused = false;

    private TextView mTitleView;
    private TextView mArtistView;

    private ImageButton mPlayButton;
    private ImageButton mPrevButton;
    private ImageButton mNextButton;
    private boolean mPlaylistLoaded;
    private ProgressDialog mProgressDialog;

    private View.OnClickListener mClickListener = new MiniPlayerCommandClickListener(this);

    private BroadcastReceiver mMediaReceiver = new MiniPlayerReceiver(this);

    private AlbumView.AlbumTouchAction mAlbumTouchListener = new MiniPlayerAlbumTouchAction(this);

    private View.OnClickListener mPrevClickListener = new MiniPlayerPrevClickListener(this);

    private View.OnClickListener mNextClickListener = new MiniPlayerNextClickListener(this);

    protected View.OnClickListener mPlayClickListener = new MiniPlayerRefreshClickListener(this);

    /**
     * Serialises creating and dismissing mProgressDialog.
     */
    private final Object mLock = new Object();

    private final Handler mProgressHandler = new MiniPlayerHandler(this);

    /**
     * While true, refreshNow leaves the primary progress alone so a drag is not overwritten.
     */
    protected boolean mTrackingTouch;

    /**
     * Last duration read in refreshNow, clamped to at least 0.
     */
    private long mDuration;

    protected void initViews(Context context) {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setSelected(true);
        mArtistView = (TextView) findViewById(R.id.artist);
        mArtistView.setSelected(true);
        View albumBack = findViewById(R.id.album);
        albumBack.setOnClickListener(new MiniPlayerOpenPlayerClickListener(this));

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // The progress bar is optional in the layout, and every later use null-checks it.
        if (mProgressBar != null) {
            mProgressBar.setOnTouchListener(new MiniPlayerTouchListener(this));
            mProgressBar.setMax(MAX_PROGRESS_LENGTH);
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        mPrevButton = (ImageButton) findViewById(R.id.miniprev);
        mPrevButton.setOnClickListener(mPrevClickListener);
        mPlayButton = (ImageButton) findViewById(R.id.miniplay);
        mPlayButton.setOnClickListener(mPlayClickListener);
        mPlayButton.setVisibility(View.VISIBLE);
        mNextButton = (ImageButton) findViewById(R.id.mininext);
        mNextButton.setOnClickListener(mNextClickListener);
        // default focus on play button
        mPlayButton.requestFocus();
    }

    public void onSaveInstanceState(Bundle outcicle) {
        // Records whether the save is due to a configuration change.
        outcicle.putBoolean("configchange", getChangingConfigurations() != 0);
        super.onSaveInstanceState(outcicle);
    }

    public void onStart() {
        super.onStart();
        // While the app is exiting, neither the receiver nor the refresh loop is started.
        if (AppConfig.mExiting)
            return;
        try {
            mStopped = false;

            IntentFilter f = new IntentFilter();
            f.addAction(QQPlayerService.PLAYSTATE_CHANGED);
            f.addAction(QQPlayerService.META_CHANGED);
            f.addAction(QQPlayerService.ID3_CHANGED);
            f.addAction(QQPlayerService.CLEAR_PLAYLIST);
            f.addAction(QQPlayerService.PLAYBACK_COMPLETE);
            // Registered here and unregistered in both onStop and onDestroy. A second unregister
            // throws IllegalArgumentException, which is swallowed.
            registerReceiver(mMediaReceiver, new IntentFilter(f));

            refreshSongInfo();
            // Starts the refresh loop with the delay refreshNow computes.
            queueNextRefresh(refreshNow());
        } catch (Exception e) {
        }
    }

    protected void onNewIntent(Intent intent) {
        // Stores the new intent so playIntentData reads the latest URI.
        setIntent(intent);
    }

    protected void onResume() {
        super.onResume();
        if (AppConfig.mExiting)
            return;

        refreshSongInfo();
        updatePlayState();
    }

    protected void onStop() {
        // Set before removing messages so queueNextRefresh queues nothing new while stopped.
        mStopped = true;
        mProgressHandler.removeMessages(MSG_REFRESH);
        try {
            unregisterReceiver(mMediaReceiver);
        } catch (Exception e) {
        }
        super.onStop();
    }

    protected void onDestroy() {
        try {
            try {
                unregisterReceiver(mMediaReceiver);
            } catch (Exception e) {
            }
            super.onDestroy();
        } finally {
            // Runs in finally so the flag set by finish is cleared even if super.onDestroy throws.
            LyricManager.closing = false;
        }
    }

    @Override
    public void finish() {
        LyricManager.closing = true;
        super.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * With a null song the bar resets and shows the no-music text. While the service's list is
     * loading, the loading tip replaces title and artist. A RemoteException finishes the activity.
     */
    protected void refreshSongInfo() {
        if (mService == null)
            return;
        try {
            SongInfo song = mService.getCurrentSong();
            if (song == null) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(0);
                    mProgressBar.setSecondaryProgress(0);
                }
                mTitleView.setText(getResources().getString(R.string.no_music));
                mArtistView.setText("");
                return;
            }
            String songname = song.getSongName();
            String artistname = song.getArtist();
            song.getAlbum();
            if (songname != null) {
                mTitleView.setText(songname.trim());
                mArtistView.setText(artistname.trim());
            }
            if (mService.getListLoadingState() != -1) {
                mTitleView.setText(R.string.playdlg_ol_tip_loading);
                mArtistView.setText("");
            }
        } catch (RemoteException ex) {
            finish();
        }
        if (mTitleView != null)
            mTitleView.requestFocus();
    }

    /**
     * Playing pauses, state codes 1 and 6 resume, and any other state starts play. The UI is then
     * refreshed immediately instead of waiting for the next tick.
     */
    void onPlayButtonClicked() {
        try {
            if (mService != null) {
                if (mService.isPlaying()) {
                    mService.pause();
                } else if (mService.getPlayState() != 1
                        && mService.getPlayState() != 6) {
                    mService.play();
                } else {
                    mService.resume();
                }
                refreshNow();
                updatePlayState();
            }
        } catch (RemoteException ex) {
        }
    }

    private void playIntentData() {
        if (mService != null) {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            // Only a non-empty data URI restarts playback, and only when mPlaylistLoaded is false.
            if (uri != null && uri.toString().length() > 0) {
                try {
                    if (!mPlaylistLoaded) {
                        mService.stop();
                        mService.play();
                    }
                } catch (Exception e) {
                }
            }
            refreshSongInfo();
            queueNextRefresh(refreshNow());
        }
    }

    /**
     * Copies the ID3 of each update onto every equal song in the service list, checking each
     * update against each song. The song info is refreshed once, and only if something matched. A
     * null service list does nothing.
     */
    private void applyUpdatedSongs(SongInfo[] serviceSongs, List updates) {
        if (serviceSongs != null) {
            boolean changed = false;
            Iterator iter = updates.iterator();
            while (iter.hasNext()) {
                SongInfo updateSong = (SongInfo) iter.next();
                for (int i = 0; i < serviceSongs.length; i++) {
                    SongInfo song = (SongInfo) serviceSongs[i];
                    if (updateSong.equals(song)) {
                        song.setId3(updateSong.getId3());
                        changed = true;
                    }
                }
            }
            if (changed) {
                refreshSongInfo();
            }
        }
    }

    public void onServiceConnected(ComponentName classname, IBinder obj) {
        mService = IQQPlayerService.Stub.asInterface(obj);
        // The first connected activity also becomes the shared static service reference.
        if (QQMusicServiceUtils.sService == null)
            QQMusicServiceUtils.sService = mService;

        playIntentData();

        try {
            if (MediaScanner.UPDATE_HISTORY_LIST != null && mService != null) {
                SongInfo[] serviceSongs = mService.getList();
                List songs = MediaScanner.UPDATE_HISTORY_LIST;
                applyUpdatedSongs(serviceSongs, songs);
                // Clearing and nulling the list means pending updates are applied once, by the
                // first connection that sees them.
                MediaScanner.UPDATE_HISTORY_LIST.clear();
                MediaScanner.UPDATE_HISTORY_LIST = null;
            }
            // The play state is refreshed only when the service has a current position, song,
            // playback or state 6.
            if (mService.getCurPos() >= 0 || mService.isPlaying()
                    || mService.getPlayState() == 6
                    || mService.getCurrentSong() != null) {
                updatePlayState();
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {

    }

    void showMessage(Context context, int message) {
        // The toast is created with empty text and then given the resource string. It is shifted
        // up by AppConfig's offset.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.setGravity(Gravity.NO_GRAVITY, 0, -1 * AppConfig.getToastYOffset());
        toast.show();
    }

    @SuppressWarnings("deprecation")
    private void showProgressDialog(int id) {
        synchronized (mLock) {
            try {
                // A new dialog is made only when none is showing, so repeated loading states do
                // not stack dialogs.
                if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                    mProgressDialog = null;
                    mProgressDialog = new ProgressDialog(MiniPlayer.this);
                    mProgressDialog.setMessage(getString(id));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            } catch (Exception e) {
                MusicLog.e("@OL:", e);
            }
        }
    }

    private void dismissProgressDialog() {
        synchronized (mLock) {
            try {
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (Exception e) {
                MusicLog.e("@OL:", e);
            }
        }
    }

    /**
     * With no service the button shows the playing drawable. While the list loads, or in states 4
     * and 5, the loading dialog appears. States 1, 2, 3 and 6 show the playing drawable, and any
     * other state shows the pause drawable.
     */
    void updatePlayState() {
        try {
            if (mService == null) {
                mPlayButton.setBackgroundDrawable(Resource.getDrawable(R.drawable.playing));
                dismissProgressDialog();
                return;
            }
            // loading
            if (mService.getListLoadingState() != -1) {
                showProgressDialog(R.string.album_ol_tip_loading);
            } else {
                int playState = mService.getPlayState();
                switch (playState) {
                    case 1:
                    case 6:
                    case 3:
                    case 2:
                        mPlayButton.setBackgroundDrawable(Resource.getDrawable(R.drawable.playing));
                        dismissProgressDialog();
                        break;

                    case 4:
                    case 5:
                        showProgressDialog(R.string.album_ol_tip_loading);
                        break;

                    default:
                        mPlayButton.setBackgroundDrawable(Resource.getDrawable(R.drawable.pause));
                        dismissProgressDialog();
                        break;
                }
            }
        } catch (RemoteException ex) {

        }
    }

    void queueNextRefresh(long delay) {
        if (!mStopped) {
            // The message is obtained first and then stale MSG_REFRESH messages are removed, so
            // only this one stays queued.
            Message msg = mProgressHandler.obtainMessage(MSG_REFRESH);
            mProgressHandler.removeMessages(MSG_REFRESH);
            mProgressHandler.sendMessageDelayed(msg, delay);
        }
    }

    void showLoading(boolean tracking) {

    }

    /**
     * Returns the delay in milliseconds until the next refresh. It is 500 when there is no service
     * or any service call fails, because remaining is only replaced at the end.
     */
    long refreshNow() {
        long remaining = 500;
        if (mService == null)
            return remaining;
        try {
            long totaltime = mService.getTotalLength();
            long buffertime = mService.getBufferLength();
            if (totaltime > 0) {
                if (buffertime == totaltime) {
                    if (mProgressBar != null)
                        mProgressBar.setSecondaryProgress(MAX_PROGRESS_LENGTH);
                } else {
                    if (mProgressBar != null)
                        mProgressBar.setSecondaryProgress((int) (MAX_PROGRESS_LENGTH * (long) buffertime / totaltime));
                }
            } else {
                if (mProgressBar != null)
                    mProgressBar.setSecondaryProgress(0);
            }
            // A pending seek position takes priority over the service's current time.
            long pos = mPendingPosition < 0 ? mService.getCurrentTime() : mPendingPosition;
            mDuration = mService.getDuration();
            if (mDuration < 0)
                mDuration = 0;

            // Aligns the next refresh with the next whole second. For example, pos 12345 gives 655
            // ms.
            long nextDelay = 1000 - (pos % 1000);
            // A zero duration leaves progress at 0 and avoids dividing by zero.
            if ((pos >= 0) && (mDuration > 0)) {
                if (!mTrackingTouch && ((pos / 1000) < 0 ? 0 : (pos / 1000)) > mDuration) {
                    long clamped = mDuration;
                }
                if (!mTrackingTouch && mProgressBar != null) {
                    // For example, pos 30000 of a 120000 duration gives 2500.
                    mProgressBar.setProgress((int) (MAX_PROGRESS_LENGTH * pos / mDuration));
                }
            } else {
                if (mProgressBar != null)
                    mProgressBar.setProgress(0);
            }
            remaining = nextDelay;

        } catch (RemoteException ex) {
        }
        return remaining;
    }

}
