package com.tencent.qqmusic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

/**
 * The launcher. It shows the splash, binds the player service (the first binder is kept in
 * QQMusicServiceUtils.sService) and, once the splash time is over, AppStarterHandler opens the
 * start screen.
 */
public class AppStarterActivity extends Activity {

    private static final long SPLASH_TIME = 2000L;
    private final Handler handler = new AppStarterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_starter_activity);
        QQMusicServiceUtils.bindToService(this, new AppStarterServiceConnection(this));
        handler.sendEmptyMessageDelayed(0, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        QQMusicServiceUtils.unbindFromService(this);
        super.onDestroy();
    }

    /** The disclaimer comes first; its button opens the screen saved at the last exit. */
    void launchStartScreen() {
        Intent intent = new Intent(this, DisclamierActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
