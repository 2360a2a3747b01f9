package com.tencent.qqmusiccommon.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.session.SessionManager;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The play log's upload: '@', the length and the gzipped lines; kept on failure, trimmed once sent. */
@RunWith(RobolectricTestRunner.class)
public class StaticsManagerTest {

    @Test
    public void logIsKeptWhenTheUploadFailsAndTrimmedOnceTheServerHasItsLines() throws Exception {
        AppHost.startOnOnlineScreen(true);
        assertTrue(AppHost.settle(() -> SessionManager.getInstance().session.getSid().length() > 0, 5000));
        StaticsManager statics = StaticsManager.getInstance();
        List<String> lines = new ArrayList<>();
        for (long song = 1001; song <= 1003; song++) {
            PlayLogInfo play = new PlayLogInfo();
            play.setSongId(song);
            play.setPlayListType("105");
            play.setStartTime(1000 * song);
            play.setEndTime(1000 * song + 60000);
            play.setNetworkType("w");
            statics.addLogInfo(play);
            lines.add(play.getLogInfo().trim());
        }
        statics.flushLogBuffer();
        File log = new File(Setting.getSetting().getRootPath() + "playLog");
        long length = log.length();
        assertTrue(length > 0);

        SharedPreferences kept = RuntimeEnvironment.getApplication()
                .getSharedPreferences("staticsPreference", 0);
        MusicServer.stop();
        statics.scheduleSendDelayed(0);
        assertTrue(AppHost.settle(() -> kept.getLong("logPos", -1) == length && !statics.sending, 10000));
        assertEquals(length, log.length());

        AppHost.startServer();
        statics.scheduleSendDelayed(0);
        assertTrue(AppHost.settle(() -> log.length() == 0 && kept.getLong("logPos", 0) == -1, 10000));
        assertEquals(lines, MusicServer.statistics());
    }
}
