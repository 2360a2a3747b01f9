/*
 * Shared base for the list screens. initListView looks up the common views once, attaches the
 * shared click and touch listeners, and fills the account name. The base also manages the user
 * panel, the avatar and the logout dialog. imHandler is added to IMUIManager in onCreate and
 * removed in onDestroy, so those two calls must stay paired. Subclasses supply the cursor query
 * that MusicCursorAdapter runs, bind its result, and give the bottom tab index. updateProgress,
 * setupTopBar and setCountBadge do nothing here and are hooks for subclasses to override.
 */
package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusic.ui.PopupTips;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

/**
 * Abstract base for the music list screens. Subclasses supply the cursor query, bind the result,
 * and return the bottom tab to select from getBottomTabIndex.
 */
public abstract class ModelMusicList extends MiniPlayer{
  public static final String TAG = ModelMusicList.class.getSimpleName();
  protected ImageView leftIcon;
  protected ImageView rightIcon;
  protected ImageView thirdIcon;
  protected ListView listView;
  protected TextView titleView;
  private BottomBar bottomBar;
  /**
   * Each listener and handler below is built once per instance, receives this activity, and is
   * shared by every view it is attached to; delayHandler is private and is used here only for the
   * delayed album tip message.
   */
  protected View.OnTouchListener touchListener = new ModelMusicListTouchListener(this);
  private final Handler delayHandler = new ModelMusicListHandler(this);
  protected View.OnClickListener clickListener = new ModelMusicListClickListener(this);
  protected Handler imHandler = new ModelMusicListImHandler(this);
  AlertDialog mDialog;
  PopupTips popupTips;

  /**
   * Must run after the content view is set, since every lookup uses findViewById. The bottom bar
   * and the icons are optional, but the layout assigned to localLinearLayout is expected to exist.
   */
  protected void initListView() {
    super.initViews(this);
    this.bottomBar = ((BottomBar)findViewById(2131230734));
    // The tab selection and the updateProgress and setupTopBar hooks run only when the layout
    // includes a bottom bar.
    if (this.bottomBar != null) {
      this.bottomBar.setActivity(this);
      this.bottomBar.setSelectedTab(getBottomTabIndex());
      updateProgress();
      setupTopBar();
    }
    this.titleView = ((TextView)findViewById(2131230881));
    this.listView = ((ListView)findViewById(2131230759));
    this.leftIcon = ((ImageView)findViewById(2131230880));
    this.rightIcon = ((ImageView)findViewById(2131230879));
    this.thirdIcon = ((ImageView)findViewById(2131230877));
    // Only leftIcon is checked for null; rightIcon is expected to be present whenever leftIcon is.
    if (this.leftIcon != null) {
      this.leftIcon.setOnClickListener(this.clickListener);
      this.rightIcon.setOnClickListener(this.clickListener);
      this.leftIcon.setOnTouchListener(this.touchListener);
      this.rightIcon.setOnTouchListener(this.touchListener);
    }
    LinearLayout localLinearLayout = (LinearLayout)findViewById(2131230878);
    localLinearLayout.setOnClickListener(this.clickListener);
    localLinearLayout.setOnTouchListener(this.touchListener);
    // When the album tip preference is 0, message 0 is posted to delayHandler after 100 ms instead
    // of being handled during setup.
    if (MusicPreferences.getMusicPreferences().getAlbumTips() == 0) {
      this.delayHandler.sendEmptyMessageDelayed(0, 100L);
    }
    showAccountName();
  }

  public void updateProgress() {
  }

  public void setupTopBar() {
  }

  protected void onDestroy() {
    super.onDestroy();
    IMUIManager.getInstance().removeHandler(this.imHandler);
  }

  protected abstract Cursor queryCursor(AsyncQueryHandler paramAsyncQueryHandler, String paramString);

  public abstract int getBottomTabIndex();

  public abstract void returnToTabRoot();

  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    IMUIManager.getInstance().addHandler(this.imHandler);
  }

  public abstract void bindCursor(Cursor paramCursor);

  public void setTitle(int paramInt) {
    this.titleView.setText(paramInt);
  }

  public void setTitleText(String title) {
      titleView.setText(title);
  }

  /**
   * The bottom bar and the other frame are shown alternately: true shows the bar and hides the
   * frame, false does the reverse, and a view missing from the layout is skipped. Only the hide
   * path attaches clickListener to the icons again.
   */
  private void setBottomBarVisible(boolean visible) {
    View osyncFrame = findViewById(2131230725);
    View osyncBar = findViewById(2131230734);
    if (visible) {
      if (osyncBar != null) {
        osyncBar.setVisibility(View.VISIBLE);
      }
      if (osyncFrame != null) {
        osyncFrame.setVisibility(View.GONE);
      }
    } else {
      if (osyncBar != null) {
        osyncBar.setVisibility(View.GONE);
      }
      if (osyncFrame != null)
        osyncFrame.setVisibility(View.VISIBLE);
      if (this.leftIcon != null) {
        this.leftIcon.setOnClickListener(this.clickListener);
        this.rightIcon.setOnClickListener(this.clickListener);
      }
    }
  }

  public void showBottomBar() {
    setBottomBarVisible(true);
  }

  public void hideBottomBar() {
    setBottomBarVisible(false);
  }

  /**
   * When logged in with a null or empty token, the token is set to the user id as text, so id
   * 12345 becomes "12345" and the name field shows it. The current list gets the highlighted
   * background and the setFavoriteMusic flag: favorites for FavoriteMusicActivity, send history
   * for every other screen.
   */
  protected void setupUserPanel() {
    loadUserAvatar();
    if (UserManager.isLogin()) {
      if ((User.getInstance().getToken() == null) || ("".equals(User.getInstance().getToken())))
        User.getInstance().setToken("" + User.getInstance().getUserId());
      ((TextView)findViewById(2131230826)).setText(User.getInstance().getToken());
    }
    ((ImageView)findViewById(2131230825)).setOnClickListener(new ModelMusicListRefreshListener(this));
    Button favorButton = (Button)findViewById(2131230829);
    Button historyButton = (Button)findViewById(2131230830);
    historyButton.setOnClickListener(new ModelMusicListSendHistoryListener(this));
    favorButton.setOnClickListener(new ModelMusicListFavoriteListener(this));
    if((this instanceof FavoriteMusicActivity)) {
      setFavoriteMusic(true);
      favorButton.setBackgroundResource(2130838017);
    }else{
      setFavoriteMusic(false);
      historyButton.setBackgroundResource(2130838017);
    }
  }

  /**
   * Logs out, puts the panel back in favorites mode and empties the send-song history kept by
   * SendSongHistoryManager.
   */
  protected void logoutUser() {
    UserManager.getUserManager().logout();
    setFavoriteMusic(true);
    SendSongHistoryManager.getInstance().clearSongs();
  }

  /**
   * The dialog is kept in mDialog. The positive button runs ModelMusicListAccountListener and the
   * negative button runs ModelMusicListNoopDialogListener. Back or a touch outside can also close
   * it.
   */
  void showLogoutDialog() {
    mDialog = MusicDialogFragment.buildDialog(this, 2131492869, 2131492870, 2131492878, new ModelMusicListAccountListener(this), 2131492879, new  ModelMusicListNoopDialogListener(this));
    mDialog.setCancelable(true);
    mDialog.show();
  }

  protected void loadUserAvatar() {
    setAvatarBackground(getWindow().getDecorView());
  }

  /**
   * Reads the bytes at the favorites file path and decodes them as the avatar background. A
   * missing or empty file leaves the current background unchanged, and any read or decode
   * exception is caught and ignored.
   */
  protected void setAvatarBackground(View parent) {
    Bitmap bt = null;
    ImageView avater = (ImageView)parent.findViewById(2131230825);
    File favorite = new File(UserManager.getUserManager().getFavorFilePath());
    if (favorite.exists()) {
      try {
        byte[] buffer = null;
        buffer = Util.file2Bytes(favorite);
        if ((buffer != null) && (buffer.length > 0)) {
          bt = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
          BitmapDrawable bd = new BitmapDrawable(bt);
          avater.setBackgroundDrawable(bd);
        }
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Shows the unread IM message count, at most 99; the screens that have a badge override this.
   */
  protected void setCountBadge(int count) {
  }

  void hidePopup() {
    if (popupTips != null)
      popupTips.hide();
  }

  protected void showInfoDialog() {
    MusicDialogFragment.buildDialog(this, 2131493009, new StringBuffer().append(getText(2131493010)).toString(), 2131493011, null).show();
  }

  /**
   * If reading the account name throws, the exception is caught and the name view keeps its
   * current text.
   */
  protected void showAccountName() {
    try {
      String accoutName = AccountInfoSummary.mSamsungAccount.name;
      ((TextView)findViewById(2131230828)).setText(accoutName);
    }
    catch (Exception localException) {
    }
  }
}
