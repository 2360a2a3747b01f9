package com.tencent.qqmusic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.conn.HttpEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start from the launcher: the first run and a later one. */
@RunWith(RobolectricTestRunner.class)
public class AppStarterTest {

    @Test
    public void firstRunGoesThroughGuideAndDisclaimerToOnlineScreen() throws Exception {
        AppHost.launch();
        GuideActivity guide = AppHost.settleOn(GuideActivity.class, 10000);
        assertNotNull(guide);
        assertNotNull(QQMusicServiceUtils.sService);
        assertNotNull(HttpEngine.sService);
        for (int page = 0; page < 2; page++) {
            fling(guide.findViewById(R.id.guide_flipper));
            AppHost.settle(() -> AppHost.current() != guide, 1000);
        }
        DisclamierActivity disclaimer = AppHost.settleOn(DisclamierActivity.class, 5000);
        assertNotNull(disclaimer);
        assertTrue(MusicPreferences.getMusicPreferences().isGuideFinished());
        disclaimer.findViewById(R.id.agree_text).performClick();
        assertNotNull(AppHost.settleOn(OnLineMusicActivity.class, 5000));
    }

    @Test
    public void laterStartOpensSavedScreen() throws Exception {
        MusicPreferences prefs = MusicPreferences.getMusicPreferences();
        prefs.markGuideFinished();
        prefs.setOpenTimes44(true);
        prefs.updateLastOpenTime();
        prefs.saveAppState(6, 0, null);
        AppHost.launch();
        AppHost.settle(() -> !(AppHost.current() instanceof AppStarterActivity), 10000);
        assertTrue(AppHost.current() instanceof DownloadActivity);
    }

    private static void fling(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
