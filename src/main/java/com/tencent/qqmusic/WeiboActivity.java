/*
 * Screen for writing a post about a song. It reads the song and the return target from the intent
 * extras, shows "name-artist", and tracks how many of 108 characters remain. The send button, text
 * watcher, back button and callback listener are separate classes, and each is given this
 * activity. A progress dialog, created and cleared under dialogLock, can be shown and dismissed
 * through two methods. Back and the back path both go through goBack, which reopens the parentApp
 * screen.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.pojo.SongInfo;

public class WeiboActivity
        extends ModelActivity
{

    static int mCallBackIndex = -1;
    protected TextView titleView;
    private Button sendButton;
    private ImageView backButton;
    EditText contentEdit;
    ICallbackListener callbackListener;
    TextView remainCountView;
    TextView limitHintView;
    private TextView songTitleView;
    private final String logTag = "WeiboActivity";
    Handler handler;
    private final Object dialogLock;
    private final int maxLength = 108;
    /**
     * Characters left for the text. It starts at maxLength and is reduced in onCreate when a song
     * is present.
     */
    int remainingLength = 108;
    private ProgressDialog progressDialog;
    private int parentApp = 2;
    SongInfo songInfo = null;

    public WeiboActivity()
    {
        this.callbackListener = new WeiboCallbackListener(this);
        this.handler = new WeiboMessageHandler(this);
        this.dialogLock = new Object();
    }

    /**
     * Returns the parentApp read from the extras, 2 by default, rather than a fixed index.
     */
    @Override
    public int getAppIndex()
    {
        return this.parentApp;
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(2130903150);
        this.backButton = ((ImageView) findViewById(2131230880));
        WeiboButtonClickListener localWeiboButtonClickListener;
        if (this.backButton != null)
        {
            localWeiboButtonClickListener = new WeiboButtonClickListener(this);
            this.backButton.setOnClickListener(localWeiboButtonClickListener);
        }
        this.songTitleView = ((TextView) this.findViewById(2131230979));
        Intent localIntent = this.getIntent();
        if (localIntent != null)
        {
            Bundle localBundle = localIntent.getExtras();
            if (localBundle != null)
            {
                // Bundle.getInt gives 0 for a missing key, so extras without "parentApp" replace
                // the default 2 with 0.
                this.parentApp = localBundle.getInt("parentApp");
                this.songInfo = ((SongInfo) localBundle.getParcelable("songInfo"));
                if (this.songInfo != null)
                {
                    // The song title is part of the post, so it counts against the length limit.
                    this.remainingLength = 108 - this.songInfo.getSongName().length() - this.songInfo.getArtist().length();
                    this.songTitleView.setText(this.songInfo.getSongName() + "-" + this.songInfo.getArtist());
                }
            }
        }
        BottomBar localBottomBar = (BottomBar) this.findViewById(2131230734);
        View localView = this.findViewById(2131230725);
        localBottomBar.setVisibility(View.GONE);
        localView.setVisibility(View.VISIBLE);
        this.titleView = ((TextView) this.findViewById(2131230881));
        TextView localTextView1 = this.titleView;
        localTextView1.setText(2131493138);
        this.sendButton = ((Button) this.findViewById(2131230823));
        this.contentEdit = ((EditText) this.findViewById(2131230983));
        this.limitHintView = ((TextView) this.findViewById(2131230818));
        this.remainCountView = ((TextView) this.findViewById(2131230817));
        TextView localTextView2 = this.remainCountView;
        // Shows the starting count before the text watcher is attached below.
        localTextView2.setText("" + this.remainingLength);
        Button localButton = this.sendButton;
        WeiboSendClickListener localWeiboSendClickListener = new WeiboSendClickListener(this);
        localButton.setOnClickListener(localWeiboSendClickListener);
        EditText localEditText = this.contentEdit;
        WeiboTextCounterWatcher localWeiboTextCounterWatcher = new WeiboTextCounterWatcher(this);
        localEditText.addTextChangedListener(localWeiboTextCounterWatcher);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        // Key code 4 is KeyEvent.KEYCODE_BACK; it goes to goBack and is always reported as
        // handled.
        if (paramInt == 4)
        {
            goBack();
            bool = true;
        }
        else
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        return bool;
    }

    final void goBack()
    {
        // Finishes this activity and starts the parentApp screen with FLAG_ACTIVITY_CLEAR_TOP.
        // When getIntent yields null, nothing happens and this screen stays open.
        Intent localIntent = this.getIntent(this, this.parentApp);
        if (localIntent != null)
        {
            this.finish();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(localIntent);
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated calls reuse the visible one;
     * cancelling it goes to a WeiboCancelListener.
     */
    final void showProgressDialog()
    {
        synchronized (this.dialogLock)
        {
            if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
            {
                this.progressDialog = null;
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(this.getString(2131493147));
                this.progressDialog.setOnCancelListener(new WeiboCancelListener(this));
                this.progressDialog.show();
            }
        }
    }

    /**
     * The field is cleared even when the dialog was already hidden, so the next showProgressDialog
     * always builds a new one.
     */
    final void dismissProgressDialog()
    {
        synchronized (this.dialogLock)
        {
            if (this.progressDialog != null)
            {
                if (this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        }
    }

}
