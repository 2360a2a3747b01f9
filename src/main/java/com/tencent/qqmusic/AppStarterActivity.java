package com.tencent.qqmusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.qqmusic.common.InitRes;
import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.favorites.FavorMusicManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.favorites.UserUin;
import com.tencent.qqmusiccommon.im.ChatHistoryManager;
import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.splash.SplashManager;
import com.tencent.qqmusiccommon.upload.StaticsManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

/**
 * The launcher. It starts the app's managers and the connection service, shows the splash (the
 * downloaded start picture when there is one), binds the player service
 * (AppStarterServiceConnection) and, once the splash time is over, AppStarterHandler opens the
 * start screen: the guide on the first run, else the disclaimer when it is due, else the screen
 * saved at the last exit; a saved account that may log in by itself is signed in meanwhile.
 */
public class AppStarterActivity extends Activity {

    private static final long SPLASH_TIME = 2000L;
    /** The disclaimer's check box spares it for 90 days. */
    private static final long DISCLAIMER_DAYS_MS = 90L * 24 * 60 * 60 * 1000;
    private final Handler handler = new AppStarterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_starter_activity);
        programStart(getApplicationContext());
        String splash = SplashManager.getInstance().getSplashFile();
        Bitmap picture = splash == null ? null : BitmapFactory.decodeFile(splash);
        if (picture != null) {
            ((ImageView) findViewById(R.id.spimage)).setImageBitmap(picture);
        }
        QQMusicServiceUtils.bindToService(this, new AppStarterServiceConnection(this));
        handler.sendEmptyMessageDelayed(0, SPLASH_TIME);
    }

    /** Every launch: resets the managers to this context and starts the connection service. */
    private static void programStart(Context context) {
        AppConfig.programStart(context);
        Setting.programStart(context);
        InitRes.init();
        ApnManager.init(context);
        SessionManager.programStart(context);
        LocalMusicManager.programStart(context);
        LyricManager.programStart(context);
        AlbumManager.programStart(context);
        MiniAlbumManager.programStart(context);
        com.tencent.qqmusic.album4widget.AlbumManager.programStart(context);
        com.tencent.qqmusic.album4widget.AlbumPreferences.programStart(context);
        NetPageManager.programStart(context);
        com.tencent.qqmusic.netpage4widget.NetPageManager.programStart(context);
        DownloadManager_Songs.programStart(context);
        SkinManager.programStart(context);
        SkinManager.getInstance();
        DownloadManager_Skins.programStart();
        SplashManager.programStart(context);
        UserStatistics.programStart(context);
        StaticsManager.programStart(context);
        IMManager.programStart(context);
        IMUIManager.programStart(context);
        ChatHistoryManager.programStart(context);
        HeadManager.programStart(context);
        SendSongHistoryManager.programStart(context);
        FavorMusicManager.programStart(context);
        AutoCloseManager.programStart(context);
        AutoCloseItemManager.programStart();
        UpgradeManager.programStart(context);
        InitRes.init2();
        SessionManager.getInstance().session.restoreSession(context);
        UserStatistics.getInstance().startStatistics();
        HttpEngine.startServer(context);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        QQMusicServiceUtils.unbindFromService(this);
        super.onDestroy();
    }

    void launchStartScreen() {
        autoLogin();
        MusicPreferences prefs = MusicPreferences.getMusicPreferences();
        Intent intent;
        if (!prefs.isGuideFinished()) {
            intent = new Intent(this, GuideActivity.class);
        } else if (!prefs.isDisclaimerChecked()
                || System.currentTimeMillis() - prefs.getLastOpenTime() >= DISCLAIMER_DAYS_MS) {
            intent = new Intent(this, DisclamierActivity.class);
        } else {
            intent = DisclaimerClickListener.savedScreenIntent(this);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Signs in in the background with the saved number and password when the saved account may
     * log in by itself, as the login screen sends it.
     */
    private void autoLogin() {
        UserManager userManager = UserManager.getUserManager();
        UserUin account = userManager.getUserUin();
        if (account.isRemember(this) && account.canAutoLogin(this)
                && userManager.checkLoginParams(account.getUin(this), account.getDisplayPassword(this), null,
                        true) == UserManager.RET_SUCC) {
            userManager.startLogin(getApplicationContext());
        }
    }
}
