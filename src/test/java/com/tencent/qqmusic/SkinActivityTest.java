package com.tencent.qqmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.SlowFileHost;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;
import com.tencent.qqmusiccommon.skin.SkinManager;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Skins from the settings: download, install and apply one, kept at the next start, and back to
 * the default look.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinActivityTest {
    static final String RED = "tencent.qqmusic.skin.red";
    static final int SKIN_TEXT = 0xffc03030;

    static SkinActivity openSkins() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivity settings = SettingActivityTest.openSettings();
        SettingActivityTest.tapRow(settings, 3);
        return AppHost.settleOn(SkinActivity.class, 5000);
    }

    static DownloadTask_Skin task(SkinActivity skins, int row) {
        return (DownloadTask_Skin) skins.adapter.getItem(row);
    }

    static void tap(SkinActivity skins, int row) {
        shadowOf(skins.listView).performItemClick(row);
    }

    /** The colours of the texts a screen shows. */
    static Set<Integer> textColours(Activity screen) {
        Set<Integer> colours = new HashSet<>();
        collect(screen.getWindow().getDecorView(), colours);
        return colours;
    }

    private static void collect(View view, Set<Integer> colours) {
        if (view instanceof TextView) {
            colours.add(((TextView) view).getCurrentTextColor());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), colours);
            }
        }
    }

    @Test
    public void downloadInstallApplyAndBackToDefault() throws Exception {
        SkinActivity skins = openSkins();
        assertNotNull(skins);
        assertEquals(2, skins.adapter.getCount());
        assertEquals("default", task(skins, 0).skinInfo.packageName);
        assertEquals(DownloadTask.STATE_FINISH, task(skins, 0).getState());
        DownloadTask_Skin red = task(skins, 1);
        assertEquals(RED, red.skinInfo.packageName);
        assertEquals(0, red.getSkinState());

        tap(skins, 1);
        AlertDialog ask = SettingActivityTest.settleOnDialog(red.skinInfo.getTitle(), 5000);
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> red.getState() == DownloadTask.STATE_FINISH, 10000));
        assertEquals(2, red.getSkinState());
        assertTrue(new File(red.savePath + red.getFileName()).exists());

        tap(skins, 1);
        assertTrue(AppHost.settle(() -> SkinManager.pkgInstalled(RED), 5000));
        assertEquals(1, red.getSkinState());
        assertFalse(textColours(skins).contains(SKIN_TEXT));

        tap(skins, 1);
        SkinActivity skinned = AppHost.settleOn(SkinActivity.class, 5000);
        assertNotSame(skins, skinned);
        assertEquals(RED, SkinManager.skinName);
        assertTrue(textColours(skinned).contains(SKIN_TEXT));
        boolean[] redrawn = new boolean[2];
        skinned.adapter.registerDataSetObserver(redrawsInto(redrawn, 0));
        skinned.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SettingActivity settings = AppHost.settleOn(SettingActivity.class, 5000);
        // the closed skin screen no longer follows the downloads
        redrawn[0] = false;
        DownloadManager_Skins.getInstance().onUpdate();
        AppHost.settle(() -> false, 200);
        assertFalse(redrawn[0]);
        assertTrue(textColours(settings).contains(SKIN_TEXT));
        AppHost.startOnOnlineScreen(true);
        settings = SettingActivityTest.openSettings();
        assertTrue(textColours(settings).contains(SKIN_TEXT));

        SettingActivityTest.tapRow(settings, 3);
        skins = AppHost.settleOn(SkinActivity.class, 5000);
        tap(skins, 0);
        SkinActivity plain = AppHost.settleOn(SkinActivity.class, 5000);
        assertNotSame(skins, plain);
        assertEquals("default", SkinManager.skinName);
        assertFalse(textColours(plain).contains(SKIN_TEXT));
        // the skin screen opened again in place of the old one follows them
        plain.adapter.registerDataSetObserver(redrawsInto(redrawn, 1));
        DownloadManager_Skins.getInstance().onUpdate();
        assertTrue(AppHost.settle(() -> redrawn[1], 2000));
    }

    private static DataSetObserver redrawsInto(boolean[] redrawn, int i) {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[i] = true;
            }
        };
    }

    /**
     * The taps by task state: a skin not yet downloaded asks first; a running download pauses and
     * resumes from its partial file; a downloaded package whose file is gone offers to delete the
     * task, which downloads it again.
     */
    @Test
    public void tapsAskPauseResumeAndOfferToDeleteMissingPackage() throws Exception {
        SkinActivity skins = openSkins();
        DownloadTask_Skin red = task(skins, 1);
        tap(skins, 1);
        AlertDialog ask = SettingActivityTest.settleOnDialog(red.skinInfo.getTitle(), 5000);
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle(() -> false, 1500);
        assertEquals(DownloadTask.STATE_NONE, red.getState());
        assertEquals(0, red.getSubState());

        byte[] big = new byte[300000];
        new Random(7).nextBytes(big);
        MusicServer.file("/skin/large.apk", big);
        String host = SlowFileHost.start(500);
        try {
            red.setUrl(host + "/skin/large.apk");
            DownloadManager_Skins.getInstance().startDownload(red, true);
            assertTrue(AppHost.settle(() -> red.getDownloadedSize() > 0, 10000));
            assertEquals(DownloadTask.STATE_DOWNLOADING, red.getState());
            tap(skins, 1);
            assertEquals(DownloadTask.STATE_STOP, red.getState());
            File partial = new File(red.savePath + red.getFileName() + ".tmp");
            long kept = partial.length();
            assertTrue(kept > 0 && kept < big.length);
            tap(skins, 1);
            assertTrue(AppHost.settle(() -> red.getState() == DownloadTask.STATE_FINISH, 15000));
            assertTrue(SlowFileHost.requests.toString(), SlowFileHost.requests.contains("/skin/large.apk bytes=" + kept + "-" + (kept + 102400)));
            File apk = new File(red.savePath + red.getFileName());
            assertArrayEquals(big, Files.readAllBytes(apk.toPath()));

            assertTrue(apk.delete());
            tap(skins, 1);
            AlertDialog missing = SettingActivityTest.settleOnDialog(skins.getString(R.string.download_dialog_message_file_not_find_for_install), 5000);
            assertNotNull(missing);
            missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppHost.settle(() -> red.getState() == DownloadTask.STATE_FINISH
                    && new File(red.savePath + red.getFileName()).exists(), 10000));
            assertTrue(red.getUrl().startsWith(MusicServer.base() + "/skin/102"));
        } finally {
            SlowFileHost.stop();
        }
    }
}
