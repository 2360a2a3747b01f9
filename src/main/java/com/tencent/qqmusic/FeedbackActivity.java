/*
 * Collects a feedback message and an optional contact, checks their lengths, and posts them as a
 * form-encoded request through HttpEngine's service. submitFeedback validates the input and opens
 * a progress dialog, sendFeedback builds the request string, and postRequest hands it to the
 * service with callbackListener, keeping the returned index in mCallBackIndex.
 * dismissProgressDialog closes the dialog and clears that index, and a RemoteException reaches
 * handler as SEND_FAIL_UNKNOWN. Back returns to SettingActivity with the parent app id taken from
 * the launching intent.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import java.net.URLEncoder;

public class FeedbackActivity extends ModelActivity {

    private ImageView backButton;
    protected TextView titleView;
    private Button sendButton;
    private EditText contactEdit;
    private EditText contentEdit;
    TextView remainingCountView;
    TextView hintView;

    /**
     * Starts at 2 and is replaced by the intent's "parentApp" extra whenever extras exist;
     * Bundle.getInt reads a missing key as 0.
     */
    private int parentApp2 = 2;

    private final String tag = "WeiboActivity";

    private final int maxInputLength = 100;

    private final int minContentLength = 5;

    Handler handler = new FeedbackHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbacklayout);

        backButton = (ImageView) findViewById(R.id.back_button);
        if (null != backButton) {

            backButton.setOnClickListener(new FeedbackSubmitClickListener(this));

        }

        Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                parentApp2 = extras.getInt("parentApp");
            }
        }
        final BottomBar bottomBar = (BottomBar) findViewById(R.id.bottombar);
        final View topBar = findViewById(R.id.topbar);
        bottomBar.setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.userfeedback);

        contactEdit = (EditText) findViewById(R.id.contact_edit);
        contactEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done on the contact field goes to editorActionListener; the content field uses the send
        // action instead.
        contactEdit.setOnEditorActionListener(editorActionListener);

        sendButton = (Button) findViewById(R.id.feedback_btn_send);
        contentEdit = ((EditText) findViewById(R.id.sr_text_editpad));
        contentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        hintView = ((TextView) findViewById(R.id.sr_text_hint));
        remainingCountView = ((TextView) findViewById(R.id.sr_text_singleremain));
        // The remaining-count view starts at the full limit before FeedbackTextWatcher is
        // attached.
        remainingCountView.setText(maxContentLength + "");
        sendButton.setOnClickListener(new FeedbackButtonClickListener(this));
        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));

    }

     final void submitFeedback() {

        // Checks run in order and stop at the first failure: content over 100, content under 5,
        // then contact over 15. Example: a 3-character message shows the under-5 toast formatted
        // with 3, and the contact is not checked.
        if (contentEdit.length() > maxContentLength) {
            showToast(getResources()
                    .getString(R.string.sr_text_show_greatthan_100));
            return;

        } else if (contentEdit.length() < minContentLength) {
            showToast(String
                    .format(
                            getResources().getString(
                                    R.string.sr_text_show_smallthan_5),
                            contentEdit.length()));
            return;

        }

        else if (contactEdit.length() > maxContactLength) {
            showToast(String.format(
                    getResources().getString(
                            R.string.contact_text_show_smallthan_20),
                    contactEdit.length()));
            return;
        }

        // submit feedback text

        // The dialog opens before the request is handed off, so a failed hand-off can close it.
        showProgressDialog();
        // The empty first argument means no qq field is sent.
        sendFeedback("", contactEdit.getText().toString(),
                contentEdit.getText().toString(), AppConfig.getMobileType());
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    final void backToSettings() {
        	launchActivityFromApp(this, SettingActivity.class, parentApp2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final int SEND_SUCCESS = 0;

    /**
     * Posted to handler by postRequest when sendMsg throws RemoteException.
     */
    public static final int SEND_FAIL_UNKNOWN = -100;

    public static final int SEND_FAIL_NETWORK = -200;

    private ProgressDialog progressDialog;

    /**
     * Upper bound for the message text and the starting value of the remaining-count view.
     */
    int maxContentLength = 100;

    /**
     * Both show and dismiss run under this lock, so their check-then-act steps on progressDialog
     * don't interleave.
     */
    private final Object lock = new Object();

    private void showProgressDialog() {
        synchronized (lock) {
            // A dialog that is already showing is kept, so repeated submits do not stack dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = null;
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.sendfeedbacking));
                progressDialog.setOnCancelListener(new FeedbackCancelListener(
                        this));
                progressDialog.show();
            }
        }
    }

    final void dismissProgressDialog() {
        synchronized (lock) {
            // mCallBackIndex is reset only when a showing dialog is closed; the reference is
            // dropped either way.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    mCallBackIndex = -1;
                }
                progressDialog = null;
            }
        }
    }

    private ICallbackListener callbackListener = new FeedbackCallbackListener(
            this);

    @Override
    public int getAppIndex() {
        return parentApp2;
    }


    private final int maxContactLength = 15;

    private TextView.OnEditorActionListener editorActionListener = new FeedbackEditorActionListener(
            this);

    public void sendFeedback(final String email, final String mobile,
            final String content, String mineType) {

        // With no active network, "cmnet" is sent as env; otherwise the network type name is sent,
        // such as WIFI.
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        NetworkInfo info = conMan.getActiveNetworkInfo();
        String network;
        if (info == null) {
            network = "cmnet";
        } else {
            network = info.getTypeName();
        }

        // Every field ends with '&' and the final character is deleted, so the string never ends
        // with a separator. Example: content "hi there" with no contact gives
        // feedinfo=hi+there&uid=...&env=WIFI.
        StringBuffer requestBuffer = new StringBuffer("feedinfo=");
        requestBuffer.append(URLEncoder.encode(content)).append("&uid=")
                .append(SessionManager.getInstance().session.getUserId())
                .append("&time=").append(Util.getCurrentDay())
                .append("&type=").append(mineType).append("&platform=")
                .append("Android").append("&subplatform=")
                .append("PHONE").append("&version=")
                .append(AppConfig.getVersionName()).append("&env=")
                .append(network).append("&");

        if (mobile != null && mobile.length() > 0) {
            requestBuffer.append("mobile=").append(URLEncoder.encode(mobile)).append("&");
        }

        // The qq field takes email as given, without URL encoding.
        if (email != null && email.length() > 0) {
            requestBuffer.append("qq=").append(email).append("&");
        }

        String requestString = requestBuffer
                .deleteCharAt(requestBuffer.length() - 1).toString();
        postRequest(requestString);
    }

    /**
     * Index returned by sendMsg for the pending request, with -1 meaning none; it is static, so
     * every instance shares it.
     */
    static int mCallBackIndex = -1;

    public void postRequest(String request) {
        try {
            // Without HttpEngine.sService nothing is sent and the progress dialog is closed. A
            // RemoteException is logged and reported as an unknown failure, which also closes it.
            if (HttpEngine.sService != null) {
                RequestMsg msg = new RequestMsg(SessionManager.getInstance().session.getUserFeedBackUrl(),
                        request, false);
                MusicLog.e("TEST", request);
                mCallBackIndex = HttpEngine.sService.sendMsg(msg,
                        callbackListener);
            } else {
                dismissProgressDialog();
            }
        } catch (RemoteException e) {
            MusicLog.e(tag, e);
            handler.sendEmptyMessage(SEND_FAIL_UNKNOWN);
        }
        System.gc();
    }

}
