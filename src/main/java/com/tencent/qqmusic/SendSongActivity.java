/*
 * Screen for sending one song, with a short message, to a single buddy. onCreate reads the parent
 * app index, the song, the nickname and the qq value from the launching intent. It then hides the
 * bottom bar, shows the play buttons frame, and wires the send button and the text watcher. The
 * listeners and handlers each receive this activity, so they can reach its fields. The progress
 * dialog is shown and dismissed under dialogLock, so at most one dialog is kept.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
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

public class SendSongActivity extends ModelActivity{
  private ProgressDialog progressDialog;
  private int parentApp4 = 2;
  SongInfo songInfo2 = null;
  static int mCallBackIndex = -1;

  private TextView songInfoView;
  EditText messageInput;
  TextView remainingView;
  TextView hintView;
  private Button sendButton;
  protected TextView titleView;

  private String nickname;  
  long qq;  
  private ImageView backButton;

  private static final int MSG_RESIZE = 1;  
  private static final int SMALLER = 2;
  private static final int BIGGER = 1;
  private static final int HEIGHT_THREADHOLD = 30;
  private final String logTag = "SendSongActivity";
  final int maxLength = 100;
  /**
   * charLimit starts at maxLength (100), is set to it again when a song is present, and is what
   * remainingView shows at startup.
   */
  int charLimit = maxLength;

  ICallbackListener callbackListener = new SendSongCallbackListener(this);
  Handler resizeHandler = new SendSongHandler(this);


  private final Object dialogLock = new Object();
  private SendSongDefaultHandler progressHandler = new SendSongDefaultHandler(this);

  public void onCreate(Bundle paramBundle){
    super.onCreate(paramBundle);
    setContentView(2130903129);
    
    backButton = ((ImageView)findViewById(2131230880));
    if (backButton != null){
      backButton.setOnClickListener(new SendSongClickListener(this));
    }
    songInfoView = (TextView)findViewById(2131230979);
    Intent localIntent = getIntent();
    if (localIntent != null){
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null){
        // Extras are read only when the intent carries a bundle. A missing parentApp gives 0 and
        // replaces the default of 2. qq must be a decimal string, because Long.parseLong throws on
        // null or non-numeric text.
        this.parentApp4 = localBundle.getInt("parentApp");
        this.songInfo2 = ((SongInfo)localBundle.getParcelable("songInfo"));
        this.nickname = localBundle.getString("nickname");
        this.qq = Long.parseLong(localBundle.getString("qq"));
        if (this.songInfo2 != null){
          this.charLimit = this.maxLength;          
          // The label is fixed text around the quoted song name and artist, joined by a hyphen,
          // followed by the nickname and a colon. For example, song A by artist B for nickname N
          // gives ...A-B... N:.
          songInfoView.setText("\u70b9\"" + this.songInfo2.getSongName() + "-" + 
            this.songInfo2.getArtist() + "\"" + " \u9001\u7ed9" + " " + 
            nickname + ":");
        }
      }
    }
        
    ((BottomBar)findViewById(2131230734)).setVisibility(View.GONE);
        
    // The play buttons frame is shown while the bottom bar stays hidden.
    View playButtons = findViewById(2131230725);
    playButtons.setVisibility(View.VISIBLE);
    
    titleView = (TextView)findViewById(2131230881);
    titleView.setText(2131493164);
    
    sendButton = ((Button)findViewById(2131230823));    
    messageInput = ((EditText)findViewById(2131230983));    
    hintView = ((TextView)findViewById(2131230818));
    remainingView = ((TextView)findViewById(2131230817));
    remainingView.setText(charLimit + "");
    
    sendButton.setOnClickListener(new SendSongSubmitClickListener(this));    
    messageInput.addTextChangedListener(new SendSongTextWatcher(this));
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  void closeScreen()
  {
    finish();
  }

  final void backToParent(){
    // getIntent(Context, int) looks up the parent screen for parentApp4; when it returns null,
    // this screen stays open.
    Intent localIntent = getIntent(this, this.parentApp4);
    if (localIntent != null){
      finish();
      // FLAG_ACTIVITY_CLEAR_TOP: any activities above an existing parent instance
      // are removed when it is reopened.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(localIntent);
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event){
    boolean ret = false;
    // Back only finishes this screen; it does not reopen the parent the way backToParent
    // does.
    if (keyCode == KeyEvent.KEYCODE_BACK){
      ret = true;
      this.closeScreen();
    }
    else {
        ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  /**
   * A dialog is created only when none is showing; cancelling it runs SendSongCancelListener.
   */
  final void showProgressDialog(){
    synchronized(this.dialogLock){
      if (this.progressDialog == null || !this.progressDialog.isShowing()){
        this.progressDialog = null;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(2131493178));
        this.progressDialog.setOnCancelListener(new SendSongCancelListener(this));
        this.progressDialog.show();
      }
      return;
    }
  }

  /**
   * Clears the reference even when the dialog was not showing, so the next showProgressDialog
   * creates a new one.
   */
  final void dismissProgressDialog(){
    synchronized(this.dialogLock){
      if (this.progressDialog != null){
        if (this.progressDialog.isShowing())
          this.progressDialog.dismiss();
        this.progressDialog = null;
      }
      return;
    }    
  }

  /**
   * Returns the parent app index from the intent extras, or 2 when no extras bundle arrived.
   */
  public int getAppIndex(){
    return parentApp4;
  }
}
