package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.splash.SplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** The start pictures the session reply names: downloaded, and the next start shows today's. */
@RunWith(RobolectricTestRunner.class)
public class AppStarterSplashTest {

    @Test
    public void sessionSplashesAreDownloadedAndTheNextStartShowsTodays() throws Exception {
        AppHost.startOnOnlineScreen(true);
        LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate();
        String splashes = Setting.getSetting().getSplashPath();
        File todays = new File(splashes, today.format(DateTimeFormatter.BASIC_ISO_DATE) + ".qmp");
        File tomorrows = new File(splashes, today.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + ".qmp");
        File logo = new File(Setting.getSetting().getLogoPath(), "1.qmp");
        assertTrue(AppHost.settle(() -> todays.exists() && tomorrows.exists() && logo.exists(), 10000));

        Activity start = AppHost.launch();
        assertTrue(start instanceof AppStarterActivity);
        assertEquals(todays.getPath(), SplashManager.getInstance().getSplashFile());
        ImageView picture = start.findViewById(R.id.spimage);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
    }
}
