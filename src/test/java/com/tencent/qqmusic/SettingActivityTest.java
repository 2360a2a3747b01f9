package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.session.SessionManager;

import musicserver.MusicServer;
import musicserver.SettingHandlers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** Settings from the options menu: its rows and switches, the upgrade check and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void newestIsTheAppsVersion() {
        SettingHandlers.setNewestVersion(null);
    }

    /** The options menu's settings item on the screen on top. */
    public static SettingActivity openSettings() throws Exception {
        shadowOf(AppHost.current()).clickMenuItem(104);
        return AppHost.settleOn(SettingActivity.class, 5000);
    }

    static List<Integer> rowTypes(SettingActivity settings) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < settings.adapter.getCount(); i++) {
            types.add(((SettingItem) settings.adapter.getItem(i)).type);
        }
        return types;
    }

    /** Taps the row of this type. */
    public static void tapRow(SettingActivity settings, int type) {
        shadowOf(settings.listView).performItemClick(rowTypes(settings).indexOf(type));
    }

    /** The showing dialog whose message holds this text, once one shows, or null. */
    public static AlertDialog settleOnDialog(String text, long timeoutMs) throws Exception {
        AppHost.settle(() -> shown(text) != null, timeoutMs);
        return shown(text);
    }

    private static AlertDialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && message((AlertDialog) dialog).contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    private static CheckBox check(SettingActivity settings, int type) {
        int position = rowTypes(settings).indexOf(type);
        return (CheckBox) settings.adapter.getView(position, null, settings.listView).findViewById(R.id.check_setting);
    }

    @Test
    public void settingsRowsSwitchesKeptAcrossRestartAndBack() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivity settings = openSettings();
        assertNotNull(settings);
        assertEquals(List.of(6, 0, 2, 1, 3, 7, 5, 4), rowTypes(settings));

        tapRow(settings, 0);
        check(settings, 1).performClick();
        assertFalse(check(settings, 0).isChecked());
        assertFalse(check(settings, 1).isChecked());
        assertFalse(Setting.getSetting().isFavorAutoSave());
        assertFalse(Setting.getSetting().isAutoDownloadAlbum());

        User.getInstance().setNickname("小林");
        User.getInstance().setUserId(88001);
        settings.adapter.notifyDataSetChanged();
        List<String> login = AppHost.texts(settings.adapter.getView(0, null, settings.listView));
        assertTrue(login.toString(), login.contains("小林") && login.contains("88001"));
        tapRow(settings, 6);
        assertFalse(UserManager.isLogin());
        assertFalse(AppHost.texts(settings.adapter.getView(0, null, settings.listView)).contains("小林"));
        tapRow(settings, 6);
        assertNotNull(AppHost.settleOn(AccountInfoSummary.class, 5000));

        MusicPreferences.programStart(RuntimeEnvironment.getApplication());
        AppHost.startOnOnlineScreen(true);
        settings = openSettings();
        assertFalse(check(settings, 0).isChecked());
        assertFalse(check(settings, 1).isChecked());
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(AppHost.settleOn(OnLineMusicActivity.class, 5000));
    }

    @Test
    public void upgradeCheckWithoutAndWithNewerVersion() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivity settings = openSettings();
        AppHost.settle(() -> UpgradeManager.getInstance().getState() == UpgradeManager.UPGRADE_STATE_NO_UP, 10000);
        String newer = "版本号 " + (AppConfig.getAppVersion() + 1);

        tapRow(settings, 5);
        assertTrue(settings.progressDialog.isShowing());
        AlertDialog none = settleOnDialog("最新版本", 10000);
        assertNotNull(none);
        assertNull(settings.progressDialog);
        none.dismiss();

        SettingHandlers.setNewestVersion(AppConfig.getAppVersion() + 1);
        tapRow(settings, 5);
        AlertDialog upgrade = settleOnDialog(newer, 10000);
        assertNotNull(upgrade);
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(MusicServer.base() + "/files/upgrade-" + (AppConfig.getAppVersion() + 1) + ".apk",
                browse.getDataString());

        MusicServer.stop();
        tapRow(settings, 5);
        assertNotNull(settleOnDialog(settings.getString(R.string.help_dialog_message_update_failed), 10000));
    }

    @Test
    public void sessionCheckFindingNewerVersionShowsDialogOnceAtScreenStart() throws Exception {
        SettingHandlers.setNewestVersion(AppConfig.getAppVersion() + 1);
        String newer = "版本号 " + (AppConfig.getAppVersion() + 1);
        AppHost.startOnOnlineScreen(true);
        AlertDialog upgrade = settleOnDialog(newer, 10000);
        assertNotNull(upgrade);
        assertTrue(AppHost.current() instanceof OnLineMusicActivity);
        assertTrue(UpgradeManager.getInstance().isChecked());
        upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        openSettings();
        AppHost.settle(() -> false, 1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && message((AlertDialog) d).contains(newer)).count());
    }

    @Test
    public void aboutShowsVersionAndLinkAndReturnsToSettings() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivity settings = openSettings();
        AppHost.settle(() -> UpgradeManager.getInstance().getState() == UpgradeManager.UPGRADE_STATE_NO_UP, 10000);
        tapRow(settings, 4);
        AboutActivity about = AppHost.settleOn(AboutActivity.class, 5000);
        assertNotNull(about);
        List<String> texts = AppHost.texts(about);
        assertTrue(texts.toString(), texts.contains(about.getString(R.string.about_message2, AppConfig.getVersionName()))
                && texts.contains(about.getString(R.string.about_upgrade_none)));
        TextView link = about.findViewById(R.id.TextViewLink);
        URLSpan[] spans = link.getUrls();
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MusicServer.base() + "/", shadowOf(app).getNextStartedActivity().getDataString());
        about.findViewById(R.id.topButton).performClick();
        assertNotNull(AppHost.settleOn(SettingActivity.class, 5000));
    }

    @Test
    public void sleepTimerIsCountedAndTheCountsSentAfterTheNextSession() throws Exception {
        AppHost.startOnOnlineScreen(true);
        SettingActivity settings = openSettings();
        tapRow(settings, 2);
        AlertDialog times = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(times).clickOnItem(2);
        AppHost.settle(() -> !times.isShowing(), 2000);
        shadowOf(settings).clickMenuItem(103);
        AppHost.settle(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 5000);
        AutoCloseManager.getInstance().cancelTimer(); // the killed process takes its timer along

        AppHost.startOnOnlineScreen(true);
        String uid = SessionManager.getInstance().session.getUserId();
        assertTrue(AppHost.settle(() -> MusicServer.statistics().stream().anyMatch(s -> s.contains("UID=" + uid)), 10000));
        String form = MusicServer.statistics().stream().filter(s -> s.contains("UID=" + uid)).findFirst().get();
        assertTrue(form, form.startsWith("user_stat=OS=") && form.contains("\r\nAUTOCLOSE=30:1\r\n") && form.contains("[USE]"));
    }
}
