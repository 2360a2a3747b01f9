package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.common.util.MD5Coding;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.favorites.UserUin;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.List;

import musicserver.AccountHandlers;
import musicserver.Catalogue;
import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Signing in with a QQ number from a login-only job, its verify code and errors, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginQQActivityTest {

    /** From the online screen's "my" tab through the account summary to the login form. */
    static LoginQQActivity openLogin() throws Exception {
        AppHost.startOnOnlineScreen(false).findViewById(R.id.btn_my).performClick();
        AccountInfoSummary summary = AppHost.settleOn(AccountInfoSummary.class, 5000);
        summary.findViewById(R.id.button_qq_bind).performClick();
        return AppHost.settleOn(LoginQQActivity.class, 5000);
    }

    /** Signs in from the start through the "my" tab; the favourite folders come next. */
    static FavoriteMusicActivity signIn(long uin) throws Exception {
        type(openLogin(), uin, "secret");
        return AppHost.settleOn(FavoriteMusicActivity.class, 10000);
    }

    static void type(LoginQQActivity login, long uin, String password) {
        ((EditText) login.findViewById(R.id.edit_text_uin)).setText(uin == 0 ? "" : String.valueOf(uin));
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.Button_login).performClick();
    }

    /** Waits for a dialog with this message and returns it. */
    static AlertDialog dialog(int message) throws Exception {
        String text = RuntimeEnvironment.getApplication().getString(message);
        AppHost.settle(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && text.equals(String.valueOf(shadowOf(d).getMessage()));
        }, 10000);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text, String.valueOf(shadowOf(d).getMessage()));
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void signInFromMyTabGoesOnToFavourites() throws Exception {
        FavoriteMusicActivity favourites = signIn(10001);
        assertNotNull(favourites);
        assertEquals(10001, User.getInstance().getUserId());
        assertEquals("听友10001", User.getInstance().getNickname());
        assertEquals(10001, MusicPreferences.getMusicPreferences().getUin());
        assertTrue(AppHost.settle(() -> AppHost.texts(favourites).containsAll(AccountHandlers.folders(10001).values()), 5000));
        // The head picture the reply names is fetched for the user panel.
        assertTrue(AppHost.settle(() -> new java.io.File(UserManager.getUserManager().getFavorFilePath()).length() > 0, 5000));
    }

    @Test
    public void verifyCodeIsAskedThenTyped() throws Exception {
        LoginQQActivity login = openLogin();
        long uin = AccountHandlers.VERIFY.get(0);
        type(login, uin, "secret");
        dialog(R.string.favor_dialog_message_login_failed_need_scode).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> AppHost.current() == login, 5000));
        assertEquals(View.VISIBLE, login.findViewById(R.id.LinearLayout_scode).getVisibility());
        assertNotNull(((ImageView) login.findViewById(R.id.ImageView_scode)).getDrawable());

        login.findViewById(R.id.Button_login).performClick();
        dialog(R.string.favor_dialog_message_login_failed_scode_empty).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String code = AccountHandlers.code(uin);
        ((EditText) login.findViewById(R.id.edit_text_scode)).setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.Button_login).performClick();
        dialog(R.string.favor_dialog_message_login_failed_scode_error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> AppHost.current() == login, 5000));

        ((EditText) login.findViewById(R.id.edit_text_scode)).setText(AccountHandlers.code(uin));
        login.findViewById(R.id.Button_login).performClick();
        assertNotNull(AppHost.settleOn(FavoriteMusicActivity.class, 10000));
        assertEquals(uin, User.getInstance().getUserId());
    }

    /** Each error code ends in its message; empty fields are refused before anything is sent. */
    @Test
    public void errorCodesShowTheirDialogs() throws Exception {
        LoginQQActivity login = openLogin();
        type(login, 0, "secret");
        dialog(R.string.favor_dialog_message_login_failed_qq_id_error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(login, 10002, "");
        dialog(R.string.favor_dialog_message_login_failed_qq_password_error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.current() instanceof LoginQQActivity);

        type(login, AccountHandlers.REFUSED, "secret");
        assertNotNull(AppHost.settleOn(LogingActivity.class, 5000));
        dialog(R.string.favor_dialog_message_login_failed_password_error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> AppHost.current() == login, 5000));

        MusicServer.stop();
        type(login, 10002, "secret");
        LogingActivity loging = AppHost.settleOn(LogingActivity.class, 5000);
        dialog(R.string.dialog_message_net_conn_failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wireless = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, wireless.getAction());
        assertTrue(loging.isFinishing());
        assertFalse(UserManager.isLogin());
    }

    /**
     * Signed in (记住密码 and 自动登录 ticked), the next start signs in by itself with the saved
     * password's MD5 and "my" opens the folders; 记住密码 unticked on the form keeps the start after
     * that logged out.
     */
    @Test
    public void savedAccountSignsInAtTheNextStart() throws Exception {
        signIn(10001);
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("102");
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(true);
        assertTrue(AppHost.settle(UserManager::isLogin, 10000));
        assertEquals(MD5Coding.encode2HexStr("secret".getBytes()), asked.get(0).field("pwd"));
        online.findViewById(R.id.btn_my).performClick();
        FavoriteMusicActivity favourites = AppHost.settleOn(FavoriteMusicActivity.class, 5000);
        assertNotNull(favourites);

        favourites.findViewById(R.id.userHead).performClick();
        dialog(R.string.dialog_message_logout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settleOn(AccountInfoSummary.class, 5000).findViewById(R.id.button_qq_bind).performClick();
        LoginQQActivity login = AppHost.settleOn(LoginQQActivity.class, 5000);
        login.rememberPasswordBox.performClick();
        assertFalse(login.autoLoginBox.isChecked());
        AppHost.startOnOnlineScreen(true);
        AppHost.settle(() -> false, 3000);
        assertFalse(UserManager.isLogin());
        assertEquals(1, asked.size());
    }

    /** Cancelling the progress stops the login: the answer that comes later signs nobody in. */
    @Test
    public void cancelStopsTheLogin() throws Exception {
        LoginQQActivity login = openLogin();
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("102");
        synchronized (AccountHandlers.class) {
            // The server's login waits until the progress has been cancelled.
            type(login, 10002, "secret");
            assertNotNull(AppHost.settleOn(LogingActivity.class, 5000));
            assertTrue(AppHost.settle(() -> !asked.isEmpty(), 5000));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            progress.cancel();
        }
        AppHost.settle(() -> false, 1500);
        assertFalse(UserManager.isLogin());
        assertTrue(AppHost.current() instanceof LogingActivity);
        AppHost.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.settle(() -> AppHost.current() == login, 5000));
    }

    /** A share while logged out asks for the login first, then goes on to the share with the song. */
    @Test
    public void shareGoesOnAfterSignIn() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        SongInfo song = new SongInfo(2, 1003);
        song.setTitle(Catalogue.song(1003).title);
        song.setArtist(Catalogue.song(1003).singer.name);
        online.selectedItem = song;
        online.onContextItemSelected(new RoboMenuItem(14));
        AccountInfoSummary summary = AppHost.settleOn(AccountInfoSummary.class, 5000);
        dialog(R.string.qq_account_info_summary).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(AppHost.settleOn(LoginQQActivity.class, 5000), 10001, "secret");
        WeiboActivity weibo = AppHost.settleOn(WeiboActivity.class, 10000);
        assertNotNull(weibo);
        assertEquals(song, weibo.songInfo);
        assertTrue(summary.isFinishing());
    }

    /**
     * The user panel's log-out: the user cleared, back to the summary; the login form then offers
     * the remembered number and password, and another user signs in to their own folders.
     */
    @Test
    public void logoutFromUserPanel() throws Exception {
        FavoriteMusicActivity favourites = signIn(10002);
        favourites.findViewById(R.id.userHead).performClick();
        dialog(R.string.dialog_message_logout).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountInfoSummary summary = AppHost.settleOn(AccountInfoSummary.class, 5000);
        assertNotNull(summary);
        assertFalse(UserManager.isLogin());
        assertNull(User.getInstance().getCookie());
        assertTrue(AppHost.texts(summary).contains(summary.getString(R.string.accountinfo_qquin_default)));

        summary.findViewById(R.id.button_qq_bind).performClick();
        LoginQQActivity login = AppHost.settleOn(LoginQQActivity.class, 5000);
        assertEquals("10002", ((EditText) login.findViewById(R.id.edit_text_uin)).getText().toString());
        assertEquals(UserUin.DEFAULT_PASSWORD, ((EditText) login.findViewById(R.id.edit_text_password)).getText().toString());
        assertTrue(login.hasSavedPassword);

        // Another user signs in on the same phone and sees only their own folders.
        type(login, 10001, "secret");
        FavoriteMusicActivity other = AppHost.settleOn(FavoriteMusicActivity.class, 10000);
        assertTrue(AppHost.settle(() -> AppHost.texts(other).containsAll(AccountHandlers.folders(10001).values()), 5000));
        for (String name : AccountHandlers.folders(10002).values()) {
            assertEquals(AccountHandlers.folders(10001).containsValue(name), AppHost.texts(other).contains(name));
        }
    }
}
