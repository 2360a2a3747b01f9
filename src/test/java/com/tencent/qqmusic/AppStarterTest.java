package com.tencent.qqmusic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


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
            AppHost.fling(guide.findViewById(R.id.guide_flipper));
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
        AppHost.laterStart(6, 0, false);
        AppHost.settle(() -> !(AppHost.current() instanceof AppStarterActivity), 10000);
        assertTrue(AppHost.current() instanceof DownloadActivity);
    }
}
