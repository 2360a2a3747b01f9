package com.tencent.qqmusic.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.OnLineMusicActivity;
import com.tencent.qqmusic.R;

import musicserver.PluginHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The companion-app prompts: the online screen's handshake with the plugin server (a stand-in that
 * offers what is published to it) and the dialogs its answer leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ManagedDialogs.class)
public class PluginDialogTest {

    private static final String PKG = "com.example.companion";

    @After
    public void unpublish() {
        PluginHandler.clear();
    }

    /** The app started (a later start) up to the online screen, whose handshake may prompt at once. */
    private static void start() throws Exception {
        AppHost.laterStart(4, 0, true);
        assertTrue(AppHost.settle(() -> AppHost.current() instanceof OnLineMusicActivity
                || AppHost.current() instanceof PluginDialogActivity, 10000));
    }

    /** Settles until the prompt shows a dialog with this text; returns the dialog. */
    private static Dialog prompt(String text) throws Exception {
        assertTrue(text, AppHost.settle(() -> AppHost.current() instanceof PluginDialogActivity
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog()).startsWith(text), 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        TextView advice = dialog.findViewById(R.id.textadvice);
        return advice == null ? "" : advice.getText().toString();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    private static boolean installed(String pkg) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Test
    public void offerIsDownloadedWithProgressAndInstalledThenOpenIsDeclinedAndReported() throws Exception {
        PluginHandler.offer(PKG, "伴侣", PluginHandler.Way.DOWNLOAD);
        start();
        press(prompt("发现伴侣，是否下载？"), R.id.button_accept);
        Dialog progress = prompt("正在下载...");
        assertTrue(AppHost.settle(() -> ((TextView) progress.findViewById(R.id.download_status_info)).getText()
                .toString().matches("正在下载\\d+K/\\d+K"), 5000));
        press(prompt("是否安装"), R.id.button_accept);
        assertTrue(AppHost.settle(() -> installed(PKG), 5000));

        start();
        press(prompt("伴侣已安装，是否打开？"), R.id.button_abort);
        assertTrue(AppHost.settle(() -> PluginHandler.reports().size() == 1, 5000));
        assertTrue(PluginHandler.reports().get(0).matches("\\d+:0:1:" + PKG));
    }

    @Test
    public void failedDownloadOffersRetryThatFailsAgain() throws Exception {
        PluginHandler.offer(PKG, "伴侣", PluginHandler.Way.BROKEN);
        start();
        press(prompt("发现伴侣，是否下载？"), R.id.button_accept);
        press(prompt("下载失败！"), R.id.button_accept);
        prompt("正在下载...");
        Dialog failed = prompt("下载失败！");
        press(failed, R.id.button_abort);
        assertTrue(AppHost.settle(() -> AppHost.current() instanceof OnLineMusicActivity, 5000));
    }

    @Test
    public void onWifiTheOfferIsFetchedSilentlyAndAtTheNextStartInstalledReportedThenOpened() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PluginHandler.offer(PKG, "伴侣", PluginHandler.Way.SILENT);
        start();
        press(prompt("伴侣已在Wi-Fi下下载好，是否安装？"), R.id.button_abort);

        start();
        press(prompt("伴侣已下载，是否安装？"), R.id.button_accept);
        assertTrue(AppHost.settle(() -> installed(PKG), 5000));
        assertTrue(AppHost.settle(() -> PluginHandler.reports().size() == 1, 5000));
        assertTrue(PluginHandler.reports().get(0).matches("\\d+:1:1:" + PKG));

        start();
        press(prompt("伴侣已安装，是否打开？"), R.id.button_accept);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(PKG, PKG + ".Main"), opened.getComponent());
    }

    @Test
    public void webOfferOpensTheBrowserAtItsPage() throws Exception {
        PluginHandler.offer(PKG, "伴侣", PluginHandler.Way.BROWSER);
        start();
        press(prompt("是否前往网页了解伴侣？"), R.id.button_accept);
        Application app = RuntimeEnvironment.getApplication();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.QQBrowser.action.VIEW", browser.getAction());
        assertTrue(browser.getDataString().endsWith("/plugin/" + PKG + ".html"));
    }
}
