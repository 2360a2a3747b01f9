package com.tencent.qqmusic;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.util.SamsungTencentSSO;

/**
 * The account summary that stands before every job that needs a QQ login: the QQ number (or
 * none) and the device's Samsung account, with the number bound to it fetched through the SSO
 * service. Its sign-in opens LoginQQActivity (request code 1); once logged in it goes on to the
 * requested screen: toApp, else parentApp. Opened without extras it is the logged-out favourites
 * tab and goes on there. Managed dialogs: 1 set up a Samsung account, 2 the Samsung account,
 * 3 fetching the bound number, 4 log in first.
 */
public class AccountInfoSummary extends ModelActivity implements View.OnClickListener {

    /** The account type of the Samsung account app. */
    private static final String SAMSUNG_ACCOUNT_TYPE = "com.osp.app.signin";
    static Account mSamsungAccount = null;
    /** The QQ number bound to the Samsung account, 0 while unknown. */
    static long SSO_uin = 0;

    Handler handler = new AccountInfoHandler(this);
    TextView statusView;
    boolean ssoFetchCancelled = false;
    SamsungTencentSSO.AccountInfo ssoAccountInfo;
    /** The app's credentials at the SSO service: none are part of this tree (the stand-in needs none). */
    String clientId;
    String clientSecret;
    /** The Samsung account's auth code for the SSO service. */
    String authCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_summary);
        // Without extras it stands for the favourites tab (getIntent 3) and goes on there.
        parentApp = 3;
        readIntentExtras();
        statusView = (TextView) findViewById(R.id.account_name_qq);
        findViewById(R.id.button_qq_bind).setOnClickListener(this);
        findViewById(R.id.btn_samsung).setOnClickListener(this);

        AccountManager accountManager = AccountManager.get(this);
        Account[] accounts = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_TYPE);
        mSamsungAccount = accounts.length > 0 ? accounts[0] : null;
        if (mSamsungAccount != null) {
            ((TextView) findViewById(R.id.account_name_samsung)).setText(mSamsungAccount.name);
            try {
                authCode = accountManager.peekAuthToken(mSamsungAccount, SAMSUNG_ACCOUNT_TYPE);
            } catch (SecurityException e) {
                // Only the account's authenticator may read its code; the fetch then fails.
            }
            showDialog(3);
            new LoginSsoThread(this).start();
        }
        if (toApp != 0 && !UserManager.isLogin()) {
            showDialog(4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean loggedIn = UserManager.isLogin();
        if (loggedIn || SSO_uin != 0) {
            statusView.setText(String.valueOf(loggedIn ? User.getInstance().getUserId() : SSO_uin));
        } else {
            statusView.setText(R.string.accountinfo_qquin_default);
        }
        ((Button) findViewById(R.id.button_qq_bind)).setText(loggedIn ? R.string.accountinfo_loginqq_again
                : R.string.accountinfo_bindqq);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.button_qq_bind) {
            startSignIn();
        } else {
            showDialog(mSamsungAccount == null ? 1 : 2);
        }
    }

    void startSignIn() {
        Intent intent = new Intent(this, LoginQQActivity.class);
        intent.putExtras(buildIntentExtras());
        startActivityForResult(intent, 1);
    }

    /** The set-up dialog's button: the system's add-account screen. */
    void onDialogConfirmed() {
        startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        Intent intent = getIntent(this, toApp != 0 ? toApp : parentApp);
        if (intent != null) {
            intent.putExtras(buildIntentExtras());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return MusicDialogFragment.buildDialog(this, R.string.samsung_account,
                        R.string.loginQQActivity_dialog_setup_samsung_account, R.string.loginQQActivity_samsung_account_settings,
                        new AccountInfoDialogListener(this), R.string.dialog_button_cancel,
                        new AccountInfoSummaryDismissListener(this));
            case 2:
                return MusicDialogFragment.buildDialog(this, R.string.samsung_idname_title, mSamsungAccount.name,
                        R.string.dialog_button_ok, new AccountDialogClickListener(this));
            case 3:
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(getString(R.string.loginQQActivity_dialog_fetching_qq_mapto_samsungaccount));
                // A cancel only marks the fetch as cancelled; its answer is then dropped.
                progress.setCancelMessage(handler.obtainMessage(1));
                return progress;
            default:
                return MusicDialogFragment.buildDialog(this, R.string.login_title, R.string.qq_account_info_summary,
                        R.string.accountinfo_bindqq, new AccountInfoSummaryConfirmListener(this),
                        R.string.dialog_button_cancel, new AccountInfoDialogListener2(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the screen below; as the task's root it leaves the app like every tab.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isTaskRoot()) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getAppIndex() {
        return 3;
    }
}
