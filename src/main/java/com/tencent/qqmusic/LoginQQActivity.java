package com.tencent.qqmusic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.favorites.UserManagerListener;

/**
 * The QQ login form: number, password and, once the server asks for one, the verify code from its
 * picture. A login that passes UserManager.checkLoginParams is sent by LogingActivity, which waits
 * for its answer (request code 1); on success both close with RESULT_OK. The extras (parentApp,
 * songInfo, toApp) are handed on. Managed dialogs: 1 set up a Samsung account, 2 no network.
 */
public class LoginQQActivity extends ModelActivity implements UserManagerListener {

    UserManager userManager;
    EditText uinEdit;
    EditText passwordEdit;
    EditText scodeEdit;
    CheckBox rememberPasswordBox;
    CheckBox autoLoginBox;
    InputMethodManager inputMethodManager;
    /** The password field holds the saved password's mask; it logs in with the stored encoding. */
    boolean hasSavedPassword = false;
    View.OnClickListener rememberClickListener = new LoginRememberCheckListener(this);
    private Handler handler = new LoginQQHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_qq_activity);
        readIntentExtras();
        userManager = UserManager.getUserManager();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        uinEdit = (EditText) findViewById(R.id.edit_text_uin);
        passwordEdit = (EditText) findViewById(R.id.edit_text_password);
        scodeEdit = (EditText) findViewById(R.id.edit_text_scode);
        rememberPasswordBox = (CheckBox) findViewById(R.id.check_remenber_password);
        autoLoginBox = (CheckBox) findViewById(R.id.check_auto_login);

        // The number bound to the Samsung account comes first, then the last one used.
        long uin = AccountInfoSummary.SSO_uin != 0 ? AccountInfoSummary.SSO_uin
                : userManager.getUserUin().getUin(this);
        if (uin != 0) {
            uinEdit.setText(String.valueOf(uin));
        }
        boolean remember = userManager.getUserUin().isRemember(this);
        String savedPassword = userManager.getUserUin().getDisplayPassword(this);
        if (remember && uin == userManager.getUserUin().getUin(this) && savedPassword.length() > 0) {
            hasSavedPassword = true;
            passwordEdit.setText(savedPassword);
        }
        rememberPasswordBox.setChecked(remember);
        autoLoginBox.setChecked(remember && userManager.getUserUin().canAutoLogin(this));

        findViewById(R.id.Button_login).setOnClickListener(new LoginAutoConfirmListener(this));
        findViewById(R.id.Button_login).setOnFocusChangeListener(new LoginFocusListener(this));
        findViewById(R.id.button_passport).setOnClickListener(new PassportSelectListener(this));
        rememberPasswordBox.setOnClickListener(rememberClickListener);
        findViewById(R.id.check_remenber_password_text).setOnClickListener(new LoginCheckToggleListener(this));
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        scodeEdit.setOnEditorActionListener(new LoginEditorSubmitListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front answers a login result (one sent before LogingActivity was left).
        userManager.addListener(this);
        refreshLoginState();
    }

    @Override
    protected void onPause() {
        userManager.removeListener(this);
        super.onPause();
    }

    /**
     * Shows the verify-code row with the server's picture while a code is asked for, and the
     * no-network dialog when no network is connected.
     */
    void refreshLoginState() {
        View scodeRow = findViewById(R.id.LinearLayout_scode);
        if (userManager.hasLoginToken()) {
            byte[] picture = userManager.getLoginData();
            if (picture != null) {
                ((ImageView) findViewById(R.id.ImageView_scode))
                        .setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
            }
            scodeEdit.setText("");
            scodeRow.setVisibility(View.VISIBLE);
        } else {
            scodeRow.setVisibility(View.GONE);
        }
        if (!ApnManager.isNetworkAvailable(this)) {
            showDialog(2);
        }
    }

    void attemptLogin() {
        long uin = 0;
        try {
            uin = Long.parseLong(uinEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
        }
        String scode = userManager.hasLoginToken() ? scodeEdit.getText().toString() : null;
        int ret = userManager.checkLoginParams(uin, passwordEdit.getText().toString(), scode, hasSavedPassword);
        if (ret != UserManager.RET_SUCC) {
            handler.obtainMessage(12, ret, 0).sendToTarget();
            return;
        }
        userManager.getUserUin().setAutoLogin(autoLoginBox.isChecked());
        hideSoftInput();
        Intent intent = new Intent(this, LogingActivity.class);
        intent.putExtras(buildIntentExtras());
        intent.putExtra("login", true);
        startActivityForResult(intent, 1);
    }

    /** The message for a UserManager code (server 101, 203, 206, form checks 100x, net < 0). */
    static int getErrorMessage(int code) {
        switch (code) {
            case UserManager.RET_Code:
                return R.string.favor_dialog_message_login_failed_need_scode;
            case UserManager.RET_SCODE_ERR:
                return R.string.favor_dialog_message_login_failed_scode_error;
            case UserManager.RET_PASSWROD:
                return R.string.favor_dialog_message_login_failed_password_error;
            case UserManager.RET_NO_UIN:
                return R.string.favor_dialog_message_login_failed_qq_id_error;
            case UserManager.RET_NO_PASS:
                return R.string.favor_dialog_message_login_failed_qq_password_error;
            case UserManager.RET_NO_SCODE:
                return R.string.favor_dialog_message_login_failed_scode_empty;
            default:
                return code < -1 ? R.string.favor_dialog_message_login_failed_connect_error
                        : R.string.favor_dialog_message_login_failed;
        }
    }

    void showErrorDialog(int code) {
        refreshLoginState();
        MusicDialogFragment.buildDialog(this, R.string.favor_dialog_title_login_failed, getErrorMessage(code),
                R.string.dialog_button_ok, null, R.string.samsung_account, new LoginCancelListener(this)).show();
    }

    /** Without a Samsung account on the device offers to set one up, else back to the summary. */
    void startSamsungSignIn() {
        if (AccountInfoSummary.mSamsungAccount == null) {
            showDialog(1);
        } else {
            finish();
        }
    }

    void openAddAccountSettings() {
        startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 1) {
            return MusicDialogFragment.buildDialog(this, R.string.samsung_account,
                    R.string.loginQQActivity_dialog_setup_samsung_account, R.string.loginQQActivity_samsung_account_settings,
                    new LoginExitListener(this), R.string.dialog_button_cancel, new LoginDismissFirstDialogListener(this));
        }
        Dialog dialog = MusicDialogFragment.buildDialog(this, R.string.login_title, R.string.loginQQActivity_dialog_no_network,
                R.string.download_retry, new LoginRetryClickListener(this), R.string.dialog_button_cancel,
                new LoginDismissSecondDialogListener(this));
        dialog.setOnCancelListener(new LoginRetryCancelListener(this));
        return dialog;
    }

    /** Request 0: the passport picker gives the chosen number; 1: the login went through. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        } else if (data != null && data.getStringExtra("uin") != null) {
            uinEdit.setText(data.getStringExtra("uin"));
            passwordEdit.setText("");
        }
    }

    public void onError(int ret) {
        handler.obtainMessage(12, ret, 0).sendToTarget();
    }

    /** Called when the login succeeded. */
    public void onLogout() {
        setResult(RESULT_OK);
        finish();
    }

    public void onUpdate(int fId, int status) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
