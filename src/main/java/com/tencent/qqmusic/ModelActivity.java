/*
 * Base class for the app's screens that shares their lifecycle, navigation, exit and dialog
 * behaviour. onCreate applies the skin to the layout inflater and registers the media-scan and
 * auto-close receivers, which onDestroy unregisters. It may also queue one startup message for the
 * unsupported-IP or upgrade notice. Navigation goes through launchActivityWithExtras, which writes
 * the parentApp, songInfo, toApp and fromApp extras; readIntentExtras and buildIntentExtras read
 * and rebuild them, treating zero or null as absent. exitApp sets global exit flags, saves state,
 * releases managers and finishes, and onResume finishes any other screen once those flags are set.
 */
package com.tencent.qqmusic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusic.ui.OptionMenu;
import com.tencent.qqmusic.ui.PopVolume;
import com.tencent.qqmusic.ui.QQMusicMenuUtil;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.CacheSongManager;
import com.tencent.qqmusiccommon.IAppIndexer;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.ConnectionServiceHelper;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.db.DBManager;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.favorites.FavorMusicManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.im.ChatHistoryManager;
import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.SkinFactory;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.splash.SplashManager;
import com.tencent.qqmusiccommon.upload.StaticsManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;
import com.tencent.qqmusiccommon.util.ID3ParserUtil;
import com.tencent.qqmusiccommon.util.ReflectActivity;
import com.tencent.qqmusiccommon.volume.VolumeController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ModelActivity
        extends Activity
        implements QQMusicMenuUtil.OptionMenuDef, QQMusicMenuUtil.PopMenuDef, IAppIndexer {
    /**
     * Tag string for this class; the log calls below pass their own literal tags instead.
     */
    private static final String TAG = "ModelActivity";

    /**
     * Message codes for dialogHandler; onCreate sends the same values as literals, so the literals
     * and these constants must stay equal.
     */
    private static final int HANDLE_DECIDE_UNSUPPORTED_IP = 323846;
    private static final int HANDLE_STATE_SHOW_UPDATE_DIALOG = 358979;
    /**
     * Static, so every screen shares it; getIntent case 3 uses it to choose between the
     * favorite-music screen and the send-history screen.
     */
    private static boolean favoriteMusic = true;
    public OptionMenu optionMenu;
    /**
     * Labels from the latest showFolderChooser call, in the same order as the chooser's items.
     */
    String[] folderNames;
    /**
     * Private, starts true and is never changed in this class, so volume keys go to the system
     * unless a later change sets it to false.
     */
    private boolean useSystemVolume = true;
    private BroadcastReceiver mediaScanReceiver = new ModelActivityMediaScanReceiver(this);
    private BroadcastReceiver autoCloseReceiver = new ModelActivityAutoCloseReceiver(this);

    public View.OnClickListener clickListener = new ModelActivityOptionMenuListener(this);
    private Handler exitHandler = new ExitHandler(this);
    private Handler dialogHandler = new ModelActivityHandler(this);

    protected DialogInterface.OnClickListener dialogClickListener = new ModelActivityAddToFolderListener(this);
    /**
     * Navigation state read from and written back to intent extras; 0 or null means "not given",
     * and parentApp defaults to 2, the same value as getDefaultParentApp.
     */
    protected int parentApp = 2;
    protected SongInfo songInfo = null;
    protected int toApp = 0;
    protected int fromApp = 0;
    protected boolean login = false;

    public static boolean isFavoriteMusic() {
        return favoriteMusic;
    }

    public static void setFavoriteMusic(boolean favorite) {
        favoriteMusic = favorite;
    }

    public static void setInflaterFactory(LayoutInflater inflater, LayoutInflater.Factory factory) {
        // LayoutInflater.setFactory throws if a factory is already set, so an inflater that
        // already has one is left alone.
        if (inflater.getFactory() != null) {
            return;
        }
        inflater.setFactory(factory);
    }

    public static void changeSkin(LayoutInflater inflater) {
        // The "default" skin needs no factory; any other skin name gets a SkinFactory for that
        // name.
        if (!SkinManager.skinName.equals("default")) {
            setInflaterFactory(inflater, new SkinFactory(SkinManager.skinName));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content view is set, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(1);
        changeSkin(getLayoutInflater());
        registerReceivers();
        // The unsupported-IP notice takes precedence, so at most one message is queued per create.
        // The upgrade condition must stay identical to the one in runScheduledTask.
        if ((SessionManager.unsupportedIp) && (!SessionManager.hasSendUnsupportedMsg)) {
            this.dialogHandler.sendEmptyMessage(323846);
        } else if ((!UpgradeManager.getInstance().isChecked()) && (UpgradeManager.getInstance()
                .getState() == 3) && (!UpgradeManager.getInstance().isVersionUnchanged())) {
            this.dialogHandler.sendEmptyMessage(358979);
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        // A filter with a data scheme only matches intents carrying data of that scheme, so this
        // catches scanner-finished broadcasts that carry a file URI.
        filter.addDataScheme("file");
        // Registered once in onCreate and unregistered in onDestroy.
        registerReceiver(this.mediaScanReceiver, new IntentFilter(filter));
        filter = new IntentFilter();
        filter.addAction(AutoCloseManager.SHOW_AUTOCLOSECANCEL_DIALOG);
        filter.addAction(AutoCloseManager.EXIT_NOW);
        registerReceiver(this.autoCloseReceiver, new IntentFilter(filter));
    }

    protected void onResume() {
        super.onResume();
        // exitApp sets this flag, so any screen still in the back stack finishes as soon as it
        // comes to the front again.
        if (AppConfig.mExiting) {
            finish();
        }
    }

    protected void onDestroy() {
        VolumeController.getVolumeController().hideVolumePanel();
        try {
            // unregisterReceiver throws if the receiver is not registered; each call has its own
            // try so a failure on the first still lets the second run.
            unregisterReceiver(this.mediaScanReceiver);
        } catch (Exception e) {
            MusicLog.e("unregisterReceiver mMedialibChangeReceiver throw:", e);
        }
        try {
            unregisterReceiver(this.autoCloseReceiver);
        } catch (Exception e) {
            MusicLog.e("unregisterReceiver mAutoCloseManagerListener throw:", e);
        }
        super.onDestroy();
    }

    public void finish() {
        // finish and startActivity both hide the volume panel so it is not left showing over a
        // screen that is going away.
        VolumeController.getVolumeController().hideVolumePanel();
        super.finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu item 104 (order 2) opens settings and item 103 (order 3) exits;
        // onOptionsItemSelected switches on these same ids.
        MenuItem item = menu.add(0, 104, 2, 2131492884);
        item.setIcon(2130837729);
        item = menu.add(0, 103, 3, 2131492886);
        item.setIcon(2130837726);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 104:
                // Opens settings without a target app and passes this screen's fromApp, so fromApp
                // is only written as an extra when it is nonzero.
                launchActivityWithAppIds(getApplicationContext(), SettingActivity.class, 0, this.fromApp);
                break;
            case 103:
                exitApp();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void openFriendShow(Activity activity, int appIndex, SongInfo song) {
        // Keeps the current screen and sends the song with appIndex as parentApp and fromApp and
        // no toApp.
        launchActivityWithSongAndIds(activity, QQFriendShowActivity.class, appIndex, song, 0, appIndex);
    }

    protected void hideSoftInput() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");

            View focusedView = getCurrentFocus();
            // Hides the keyboard only when the service exists, is active and a view has focus; any
            // exception is logged and ignored.
            if ((inputManager != null) && (inputManager.isActive()) && (focusedView != null)) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            MusicLog.e("ModelAct", ex);
        }
    }

    private void launchActivityWithExtras(Context context,
                                          Class<?> classToLaunch,
                                          boolean bUseFromApp,
                                          int fromAppIndex,
                                          boolean keepCurrent,
                                          boolean finishAfterLaunch,
                                          SongInfo song,
                                          int targetApp,
                                          int explicitFromApp) {
        // Clears the album manager's handler before leaving the screen, then hides the keyboard
        // while the focused view still exists.
        AlbumManager.getInstance().setHandler(null);
        hideSoftInput();
        // With keepCurrent false and finishAfterLaunch false (launchActivity,
        // launchActivityFromApp, launchActivityNoExtras, launchActivityWithAppIds), the current
        // screen finishes before the new one starts; the song variants pass keepCurrent true and
        // stay on the stack.
        if (!keepCurrent && !finishAfterLaunch) {
            finish();
        }
        Intent intent = new Intent(context, classToLaunch);
        // CLEAR_TOP reuses an instance of the target already on the stack and drops the screens
        // above it instead of stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Example: launchActivityFromApp(ctx, X, 4) writes parentApp 4; launchActivity writes
        // getDefaultParentApp(), which is 2 unless a subclass overrides it.
        int chosenParent = bUseFromApp ? fromAppIndex : getDefaultParentApp();
        bundle.putInt("parentApp", chosenParent);
        if (song != null) {
            bundle.putParcelable("songInfo", song);
        }
        // Zero target and source ids are left out, matching readIntentExtras, which ignores zero
        // values.
        if (targetApp != 0) {
            bundle.putInt("toApp", targetApp);
        }
        if (explicitFromApp != 0) {
            bundle.putInt("fromApp", explicitFromApp);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        boolean shouldFinish = !keepCurrent && finishAfterLaunch;
        if (shouldFinish) {
            finish();
        }
        // Only the player screen gets a fade-in and fade-out transition; other targets use the
        // default animation.
        if (classToLaunch == PlayerActivity.class) {
            ReflectActivity.overridePendingTransition(this, android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected void launchActivity(Context context, Class<?> activityClass) {
        // Same arguments as launchActivityNoExtras: default parent, no song and no app ids.
        launchActivityWithExtras(context, activityClass, false, 0, false, false, null, 0, 0);
    }

    protected void launchActivityFromApp(Context context, Class<?> activityClass, int parent) {
        launchActivityWithExtras(context, activityClass, true, parent, false, false, null, 0, 0);
    }

    protected void launchActivityWithSongAndIds(Context context, Class<?> activityClass, int parent, SongInfo song,
                                                int targetApp, int sourceApp) {
        launchActivityWithExtras(context, activityClass, true, parent, true, false, song, targetApp, sourceApp);
    }

    protected void launchActivityWithSongAndTo(Context context, Class<?> activityClass, int parent, SongInfo song, int targetApp) {
        launchActivityWithExtras(context, activityClass, true, parent, true, false, song, targetApp, 0);
    }

    protected void launchActivityWithSong(Context context, Class<?> activityClass, int parent, SongInfo song) {
        // Same as launchActivityWithSongAndTo with a fixed toApp of 9.
        launchActivityWithExtras(context, activityClass, true, parent, true, false, song, 9, 0);
    }

    protected void launchActivityNoExtras(Context context, Class<?> activityClass) {
        launchActivityWithExtras(context, activityClass, false, 0, false, false, null, 0, 0);
    }

    protected void launchActivityWithAppIds(Context context, Class<?> activityClass, int targetApp, int sourceApp) {
        launchActivityWithExtras(context, activityClass, false, 0, false, false, null, targetApp, sourceApp);
    }

    public void startActivity(Intent intent) {
        VolumeController.getVolumeController().hideVolumePanel();
        super.startActivity(intent);
    }

    public void exitApp() {
        try {
            // The flags are set first so that screens resuming during shutdown finish themselves
            // in onResume.
            AppConfig.mNewLogin = true;
            AppConfig.mIsLogin = false;
            AppConfig.mExiting = true;
            if (QQMusicServiceUtils.sService != null) {
                Bundle params = QQMusicServiceUtils.sService.getPlayListFlagKey();
                // The play-list type defaults to 1 when the service returns no bundle.
                int nPlayType = (params != null) ? params.getInt("playListType", 1) : 1;
                MusicPreferences.getMusicPreferences().savePlayList(QQMusicServiceUtils.sService.getCurrentSong(), nPlayType);
            }
            sendBroadcast(new Intent(QQPlayerService.SERVICE_EXIT));
            AutoCloseItemManager.getInstance().cancelCloseTimer();
            // Saves the screen index, play type and list name from the overridable getters before
            // the managers below are released.
            MusicPreferences.getMusicPreferences().saveAppState(getAppIndex(), getSavedPlayType(), getPlayListName());
            MusicLog.save();
            UserManager.close();
            LyricManager.getInstance().reset();
            AlbumManager.getInstance().reset();
            UserStatistics.getInstance().saveToTable();
            releaseManagers();
            PlayerActivity.mLyricExpand = false;
            // Its own try, so a failed unbind is logged and the connection, database and user
            // shutdown still run.
            try {
                HttpEngine.unbindFromService(getApplicationContext());
            } catch (Exception e) {
                MusicLog.e("", e);
            }
            ConnectionServiceHelper.getInstance().shutdown();
            DBManager.close();
            UserManager.close();
            if (optionMenu != null) {
                optionMenu.dismiss();
                optionMenu = null;
            }
            finish();
            // Posts message 0 to exitHandler 500 ms after finish; if any earlier step throws, the
            // outer catch only logs it and the remaining steps and this message are skipped.
            this.exitHandler.sendEmptyMessageDelayed(0, 500L);
        } catch (Exception e) {
            MusicLog.e("", e);
        }
    }

    /**
     * Base defaults that exitApp and the back key pass to saveAppState; screens with a play list
     * override them.
     */
    public int getSavedPlayType() {
        return 0;
    }

    public String getPlayListName() {
        return null;
    }

    private void releaseManagers() {
        // The log buffer and audio statistics are flushed here, and saveToTable ran earlier in
        // exitApp before this release.
        StaticsManager.getInstance().flushLogBuffer();
        MiniAlbumManager.getInstance().clear();
        FavorMusicManager.getInstance().release();
        DownloadManager_Songs.getInstance().clear();
        DownloadManager_Skins.getInstance().clear();
        SkinManager.getInstance().onSkinChanged();
        CacheSongManager.getInstance().clearCache();
        NetPageManager.getInstance().clearPages();
        UserStatistics.getInstance().flushAudioStatistics();
        LocalMusicManager.getInstance().release();
        SplashManager.getInstance().release();
        Setting.getSetting().clear();
        SessionManager.getInstance().resetUnsupportedIp();
        UpgradeManager.getInstance().onResume();
        ChatHistoryManager.getInstance().clear();
        IMManager.getInstance().clearUsers();
        IMUIManager.getInstance().clearNotification();
        HeadManager.getInstance().clearCache();
        SendSongHistoryManager.getInstance().clearSongs();
    }

    public int getDefaultParentApp() {
        return 2;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not finish the screen: it saves the app state and sends the whole task to
            // the background, then onKeyDown returns true.
            MusicPreferences.getMusicPreferences().saveAppState(getAppIndex(), getSavedPlayType(), getPlayListName());
            moveTaskToBack(true);
        } else {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                // The search key is consumed and does nothing.
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                if (this.useSystemVolume) {
                    return super.onKeyDown(keyCode, event);
                }

                // With the custom panel in use, the keys toggle the panel anchored on this view;
                // if the layout lacks the view, the system handles the key.
                View volumeAnchor = findViewById(2131230725);
                if (volumeAnchor != null) {
                    toggleVolumePanel(keyCode == KeyEvent.KEYCODE_VOLUME_UP, volumeAnchor);
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Static lookup from an app index to the screen that shows it; unlike Activity.getIntent() it
     * builds a new intent and may return null, so callers must check the result.
     */
    public static Intent getIntent(Context context, int appIndex) {
        Intent intent = null;
        switch (appIndex) {
            case 1:
                // A screen whose manager is in its closing state yields no intent, and the same
                // holds in the cases below.
                if (!LyricManager.closing) {
                    intent = new Intent(context, PlayerActivity.class);
                }
                break;
            case 2: {
                // Example: downloads not closing and preferDownloadList true opens
                // DownloadActivity; otherwise LocalMusicActivity, unless local music is closing,
                // which gives null.
                boolean useAlbum = DownloadManager_Songs.closing || !LocalMusicManager.getInstance().preferDownloadList ? false : true;
                if (useAlbum) {
                    intent = new Intent(context, DownloadActivity.class);
                } else if (!LocalMusicManager.closing) {
                    intent = new Intent(context, LocalMusicActivity.class);
                }
                break;
            }
            case 3:
                // A user who is not logged in gets the account summary whether or not a sync is
                // running; a logged-in user gets the current favorite folder, or else the screen
                // chosen by isFavoriteMusic.
                if (!UserManager.isLogin()) {
                    if (UserManager.getUserManager().isSyncing()) {
                        intent = new Intent(context, AccountInfoSummary.class);
                    } else {
                        Log.v("ModelActivity", "");
                        intent = new Intent(context, AccountInfoSummary.class);
                    }
                } else if (UserManager.getUserManager().getFavorManager().hasCurrentFolder()) {
                    if (!FavorMusicManager.closing) {
                        intent = new Intent(context, FavoriteSongActivity.class);
                    }
                } else if (isFavoriteMusic()) {
                    intent = new Intent(context, FavoriteMusicActivity.class);
                } else {
                    intent = new Intent(context, SendSongHistoryActivity.class);
                }
                break;
            case 4:
                if (!NetPageManager.closing) {
                    intent = new Intent(context, OnLineMusicActivity.class);
                    // Indices 4 and 20 open the same screen and tell it apart with the
                    // AppParentIndex extra.
                    intent.putExtra("AppParentIndex", 4);
                }
                break;
            case 5:
                intent = new Intent(context, SettingActivity.class);
                break;
            case 6:
                if (!DownloadManager_Songs.closing) {
                    intent = new Intent(context, DownloadActivity.class);
                }
                break;
            // Any index without its own case, including 0, falls back to local music; index 7
            // returns null.
            default:
                if (!LocalMusicManager.closing) {
                    intent = new Intent(context, LocalMusicActivity.class);
                }
                break;
            case 7:
                break;
            case 8:
                intent = new Intent(context, SkinActivity.class);
                break;
            case 9:
                intent = new Intent(context, WeiboActivity.class);
                break;
            case 10:
                intent = new Intent(context, QQFriendShowActivity.class);
                break;
            case 11:
                intent = new Intent(context, SendSongHistoryActivity.class);
                break;
            case 20:
                if (!NetPageManager.closing) {
                    intent = new Intent(context, OnLineMusicActivity.class);
                    intent.putExtra("AppParentIndex", 20);
                }
                break;
        }
        return intent;
    }

    public void toggleVolumePanel(boolean volumeUp, View anchor) {
        // Toggles the shared panel: shows it when hidden, passing a PopVolume only if the
        // controller asks for one, and hides it when shown.
        if (!VolumeController.getVolumeController().isVolumePanelShowing()) {
            PopVolume popVolume = null;
            if (VolumeController.getVolumeController().usePopVolume()) {
                popVolume = new PopVolume();
            }
            VolumeController.getVolumeController().showVolumePanel(this, anchor, popVolume);
        } else {
            VolumeController.getVolumeController().hideVolumePanel();
        }
    }

    void runPendingTask() {
        if ((SessionManager.unsupportedIp) &&
                (!SessionManager.hasSendUnsupportedMsg)) {
            // The static flag is set before the dialog is shown, so neither onCreate nor this
            // method shows the unsupported-IP notice again while the flag stays true.
            SessionManager.hasSendUnsupportedMsg = true;
            showUnsupportedIpDialog();
        }
    }

    void runScheduledTask() {
        // Same condition as the upgrade branch in onCreate; markChecked runs before the dialog is
        // built.
        if ((!UpgradeManager.getInstance().isChecked()) &&
                (UpgradeManager.getInstance().getState() == 3) &&
                (!UpgradeManager.getInstance().isVersionUnchanged())) {
            UpgradeManager.getInstance().markChecked();
            showUpgradeDialog(UpgradeManager.getInstance().getUpgradeMessage(),
                    UpgradeManager.getInstance().getUpgradeUrl(), true);
        }
    }

    protected void showUpgradeDialog(String upgradeMessage, String upgradeUrl, boolean force) {
        // The positive button gets a listener holding the upgrade URL; the negative button has no
        // listener and only closes the dialog.
        DialogInterface.OnClickListener ok = new ModelActivityOpenUriListener(this, upgradeUrl);
        MusicDialogFragment.buildDialog(this, 2131493127, upgradeMessage, 2131493186, ok,
                2131493187, null).show();
    }

    private void showUnsupportedIpDialog() {
        MusicDialogFragment.buildDialog(this, 2131493134, 2131493135, 2131493136, null).show();
    }

    protected SongInfo getCurrentSongInfo() {
        // Base returns null; checkLocalSongFile and showDeleteSongDialog use the result without a
        // null check, so screens that call them must override this.
        return null;
    }

    /**
     * The song the add-to-folder chooser acts on: the current song unless a screen has a selection.
     */
    public SongInfo getSelectedSong() {
        return getCurrentSongInfo();
    }

    public abstract int getAppIndex();

    /**
     * getCurrentSongInfo() must return a song here; it is used without a null check. A path that
     * is missing or does not exist marks the song with error code -1 and stores the update. An
     * existing file is set as the ringtone: success shows a dialog, failure a toast.
     */
    protected void checkLocalSongFile() {
        SongInfo song = getCurrentSongInfo();
        String path = song.getFilePathEnsured();
        if ((path != null) && (new File(path).exists())) {
            if (LocalMusicManager.getInstance().setAsRingtone(song)) {
                MusicDialogFragment.buildDialog(this, 2131492937,
                        new StringBuffer().append(getText(2131492967))
                                .append(song.getSongName()).append(getText(2131492968)).toString(), 2131492880, null).show();
            } else {
                showToastResId(2131493005);
            }
        } else {
            song.setErrorCode(-1);
            LocalMusicManager.getInstance().updateSong(song);
            showToastResId(2131493006);
        }
    }

    protected void showDeleteSongDialog() {
        SongInfo song = getCurrentSongInfo();
        // The message is prefix text, song name, suffix text; the remove listener holds the song
        // read when the dialog opens.
        MusicDialogFragment.buildDialog(this, 2131492944,
                new StringBuffer().append(getText(2131492969)).append(song.getSongName())
                        .append(getText(2131492970)).toString(), 2131492878, new ModelActivityRemoveSongListener(this, song), 2131492879,
                null).show();
    }

    public void showConfirmDialog() {
        DialogInterface.OnClickListener positiveButton = new ModelActivityWirelessSettingsListener(this);
        MusicDialogFragment.buildDialog(this, 2131492907, 2131492908, 2131492906, positiveButton, 2131492879, null).show();
    }

    protected void startBackgroundAnimation(View view) {
        // The view's background must be an AnimationDrawable or the cast throws; new Handler()
        // needs a Looper on the calling thread, so call this from the UI thread.
        final AnimationDrawable animation = (AnimationDrawable) view.getBackground();
        new Handler().postDelayed(new ModelActivityAnimationRunnable(this, animation), 200L);
    }

    public void showId3Dialog(Activity context, SongInfo song) {
        try {
            // The two lists are filled in step so that index i of the display list matches index i
            // of the ID3 list.
            ArrayList idList = new ArrayList();
            ArrayList displayList = new ArrayList();
            ID3 mediaId3 = MediaScanner.getId3FromMediaStore(context, song.getFilePath());
            idList.add(mediaId3);
            displayList.add(mediaId3.getDisplayText());
            ID3 fileId3 = ID3ParserUtil.getID3(song.getFilePath());
            // An unreadable file tag is replaced by an empty ID3 so the list still gets a second
            // entry.
            if (fileId3 == null) {
                fileId3 = new ID3();
            }
            idList.add(fileId3);
            displayList.add(fileId3.getDisplayText());
            ID3 fileNameId3 = new ID3();
            fileNameId3.setFromFileName(song.getFileBaseName());
            idList.add(fileNameId3);
            displayList.add(fileNameId3.getDisplayText());
            ID3 songId3 = song.getId3();
            // The song's own tag is added as a fourth choice only when it equals none of the other
            // three, so the dialog shows three or four items.
            if ((!mediaId3.equals(songId3)) && (!fileNameId3.equals(songId3)) && (!fileId3.equals(songId3))) {
                idList.add(songId3);
                displayList.add(songId3.getDisplayText());
            }
            String[] items = new String[displayList.size()];
            displayList.toArray(items);
            DialogInterface.OnClickListener confirm = new ModelActivityID3ConfirmListener(this, song);
            MusicDialogFragment.buildDialog(this, 2131492943, items, confirm).show();
        } catch (Exception e) {
            MusicLog.e("showSetID3Dialog", e);
        }
    }

    public void showFolderChooser(DialogInterface.OnClickListener listener) {
        List<FolderInfo> folderList = LocalMusicManager.getInstance().getCustomFolders();
        Bundle bundle = LocalMusicManager.getInstance().getArgs();
        FolderInfo folderInfo = null;
        // Folder info passed in through LocalMusicManager's args; when present, the folder it
        // describes is left out of the chooser.
        if (bundle != null) {
            folderInfo = (FolderInfo) bundle.getSerializable("BUNDLE_FOLDERINFO");
        }
        int size = folderList.size();
        List<String> nameList = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            FolderInfo folder = folderList.get(i);
            // A folder is skipped only when both its update time and its id match; example: three
            // custom folders, one of them the current one, give two items.
            if ((folderInfo == null) || (folderInfo.getUpdateTime() != folder.getUpdateTime()) ||
                    (folderInfo.getFolderId() != folder.getFolderId())) {
                // The folder with this fixed name is shown with a string resource label instead of
                // its stored name.
                if (folder.getFolderName().equals("我最爱听")) {
                    nameList.add(getString(2131492973));
                } else {
                    nameList.add(folder.getFolderName());
                }
            }
        }
        String[] items = new String[nameList.size()];
        nameList.toArray(items);
        // Stored in folderNames in the same order as the dialog items.
        folderNames = items;
        MusicDialogFragment.buildDialog(this, 2131492936, folderNames, listener).show();
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Zero or null extras keep the current values, for example parentApp 2; login is
                // always overwritten and becomes false when the key is missing.
                if (bundle.getInt("parentApp") != 0) {
                    this.parentApp = bundle.getInt("parentApp");
                }
                if (bundle.getParcelable("songInfo") != null) {
                    this.songInfo = ((SongInfo) bundle.getParcelable("songInfo"));
                }
                if (bundle.getInt("toApp") != 0) {
                    this.toApp = bundle.getInt("toApp");
                }
                if (bundle.getInt("fromApp") != 0) {
                    this.fromApp = bundle.getInt("fromApp");
                }
                this.login = bundle.getBoolean("login");
            }
        }
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setToApp(int toApp) {
        this.toApp = toApp;
    }

    public int getFromApp() {
        return this.fromApp;
    }

    public void setParentApp(int parentApp) {
        this.parentApp = parentApp;
    }

    protected Bundle buildIntentExtras() {
        Bundle bundle = new Bundle();
        // Mirrors readIntentExtras: parentApp is always written, while login, songInfo, toApp and
        // fromApp are written only when true, non-null or nonzero.
        if (this.login) {
            bundle.putBoolean("login", this.login);
        }
        bundle.putInt("parentApp", this.parentApp);
        if (this.songInfo != null) {
            bundle.putParcelable("songInfo", this.songInfo);
        }
        if (this.toApp != 0) {
            bundle.putInt("toApp", this.toApp);
        }
        if (this.fromApp != 0) {
            bundle.putInt("fromApp", this.fromApp);
        }
        return bundle;
    }

    protected void showToast(String message) {
        // The toast is created with empty text and the message is set afterwards; the resource-id
        // variant below does the same with a string resource.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.setGravity(0, 0, 0);
        toast.show();
    }

    public void showToastResId(int messageId) {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setText(messageId);
        toast.setGravity(0, 0, 0);
        toast.show();
    }
}
