package com.tencent.qqmusic;

import static com.tencent.qqmusic.PlayerFixture.tap;
import static com.tencent.qqmusic.PlayerFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The sleep timer: chosen in the settings, it warns before the time and closes the player. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    @Test
    public void chosenTimeWarnsAndClosesThePlayer() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001);
        tap(list, 0);
        assertTrue(until(0));
        SettingActivity settings = SettingActivityTest.openSettings();
        assertNotNull(settings);
        SettingActivityTest.tapRow(settings, 2);
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        long now = System.currentTimeMillis();
        shadowOf(times).clickOnItem(0);
        assertTrue(AppHost.settle(() -> !times.isShowing(), 10000));
        String at = new SimpleDateFormat("HH:mm").format(new Date(now + 10 * 60 * 1000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(at
                + settings.getString(R.string.set_dialog_message_auto_close_part3)));
        assertEquals(0, AutoCloseItemManager.getInstance().getSelectedIndex());
        String chosen = settings.getResources().getStringArray(R.array.auto_close_item1)[0];
        assertTrue(AppHost.texts(settings.adapter.getView(SettingActivityTest.rowTypes(settings).indexOf(2), null, settings.listView)).contains(chosen));

        // The test does not wait ten minutes: the same close is scheduled 10.3 s ahead, so the
        // warning comes after 0.3 s.
        AutoCloseManager.getInstance().cancelTimer();
        AutoCloseManager.getInstance().scheduleClose(10300);
        assertTrue(AppHost.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != times
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.set_dialog_message_its_time_to_auto_close),
                shadowOf(warning).getMessage().toString());
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        assertTrue(service.isPlaying());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 10000));
        assertTrue(settings.isFinishing());
        assertEquals(2, service.getPlayerState());
    }
}
