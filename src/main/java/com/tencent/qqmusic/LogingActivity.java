package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.favorites.UserManagerListener;

/**
 * Sends the login LoginQQActivity has checked (the "login" extra) and waits for its answer, with
 * the "loging" animation and a progress dialog that can be cancelled. Success closes it with
 * RESULT_OK; an error shows its dialog, whose buttons go back to the login form.
 */
public class LogingActivity extends ModelActivity implements UserManagerListener {

    private Handler handler = new LogingHandler(this);
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loging_activity);
        readIntentExtras();
        View splash = findViewById(R.id.splashview);
        splash.setBackgroundResource(R.anim.loging);
        // An AnimationDrawable starts only once its view is attached to the window.
        handler.postDelayed(new AnimationRestartRunnable(this, (AnimationDrawable) splash.getBackground()), 200L);
        findViewById(R.id.LoginMsg).setOnClickListener(new LogingRetryClickListener(this));
        // Listens before the login is sent, so an answer that comes quickly is not missed.
        UserManager.getUserManager().addListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.favor_message_loging));
        progressDialog.setOnCancelListener(new LogingCancelListener(this));
        progressDialog.show();
        if (login && savedInstanceState == null) {
            UserManager.getUserManager().startLogin(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        UserManager.getUserManager().removeListener(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void returnToLoginQQ() {
        finish();
    }

    void showLoginError(int code) {
        dismissProgressDialog();
        ((TextView) findViewById(R.id.LoginMsg)).setText(LoginQQActivity.getErrorMessage(code));
        AlertDialog dialog;
        // A network failure (transport codes below -1) offers the wireless settings.
        if (code < -1) {
            dialog = MusicDialogFragment.buildDialog(this, R.string.dialog_title_net_conn_failed,
                    R.string.dialog_message_net_conn_failed, R.string.dialog_button_check_net,
                    new LogingWirelessSettingsListener(this), R.string.dialog_button_cancel,
                    new LogingDismissClickListener(this));
            dialog.setOnCancelListener(new LogingCancelDismissListener(this));
        } else {
            dialog = MusicDialogFragment.buildDialog(this, R.string.favor_dialog_title_login_failed,
                    LoginQQActivity.getErrorMessage(code), R.string.dialog_button_ok, new LogingConfirmListener(this));
            dialog.setOnCancelListener(new LogingCancelRetryListener(this));
        }
        dialog.show();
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
            returnToLoginQQ();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getAppIndex() {
        return 3;
    }
}
