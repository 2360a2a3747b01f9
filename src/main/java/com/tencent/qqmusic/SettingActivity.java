/*
 * Settings screen: a list of setting rows from SettingListAdapter, with boolean options stored in
 * MusicPreferences, login or logout, auto-close, back navigation and an upgrade check. After each
 * change the code posts code 0 to localHandler, and onCreate posts code 1 once. An upgrade check
 * shows a progress dialog, asks UpgradeManager to check, and starts a Loading thread. That thread
 * polls the manager's state until it leaves 1, and handleUpgradeState turns the result into a
 * message for parentAppHandler. The progress dialog field is shared with that thread; it is
 * created and cleared under dialogLock.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.qqmusic.ui.AutoCloseItemManager;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.autoclose.AutoCloseListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

public class SettingActivity
        extends ModelMusicList
        implements AutoCloseListener
{
    private static final int HANDLE_AUTO_CLOSE_CANCEL = 2;
    private static final int HANDLE_REBUILD = 1;
    private static final int HANDLE_REPAINT = 0;
    /**
     * These are message codes for parentAppHandler, chosen in handleUpgradeState from
     * UpgradeManager states 2, 3 and 4 in that order.
     */
    private static final int HANDLE_STATE_SHOW_NO_UPDATE_DIALOG = 0;
    private static final int HANDLE_STATE_SHOW_UPDATE_DIALOG = 1;
    private static final int HANDLE_STATE_SHOW_UPDATE_FAILED_DIALOG = 2;
    private static final int ITEMVIEWTYPE_ABOUT = 4;
    private static final int ITEMVIEWTYPE_AUTO_CLOSE = 2;
    private static final int ITEMVIEWTYPE_DOWNLOAD_ALBUM = 1;
    private static final int ITEMVIEWTYPE_DOWNLOAD_BY_PLAY = 0;
    private static final int ITEMVIEWTYPE_FEEDBACK = 7;
    private static final int ITEMVIEWTYPE_LOGININFO = 6;
    private static final int ITEMVIEWTYPE_SKIN = 3;
    private static final int ITEMVIEWTYPE_UPDATE = 5;
    private static final String TAG = "@SettingActivity";
    /**
     * Equals the number of ITEMVIEWTYPE values, which run from 0 through 7.
     */
    private static final int VIEWTYPE_COUNT = 8;
    /**
     * Holds four skin colours filled by setColors. It stays null until setColors gets a non-null
     * context, and each call replaces the array rather than updating it.
     */
    public static int[] colors;
    /**
     * Preference keys flipped by toggleCheckPreference; CHECK_LINE1S and CHECK_LINE2S hold ids at
     * the same index, and all three arrays have six entries.
     */
    static final String[] CHECK_KEYS = { "favorAutoSave", "autoDownloadAlbum", "autoDisplayMiniAlbum", "autoDownloadMiniAlbumAtGPRS", "autoDownloadLyric", "lyricFullscreenPowerOn" };
    static final int[] CHECK_LINE1S = { 2131493099, 2131493090, 2131493092, 2131493094, 2131493096, 2131493098 };
    /**
     * The last entry holds -1 in place of an id.
     */
    static final int[] CHECK_LINE2S = { 2131493100, 2131493091, 2131493093, 2131493095, 2131493097, -1 };
    View.OnClickListener actionClickListener;
    SettingListAdapter adapter = null;
    protected View.OnClickListener avatarClickListener;
    View.OnClickListener checkClickListener;
    private final Object dialogLock = new Object();
    private AdapterView.OnItemClickListener itemClickListener;
    Handler localHandler = new SettingHandler(this);
    private Handler parentAppHandler;
    /**
     * Back-navigation target, 2 by default; onCreate overwrites it whenever the intent has extras.
     */
    int parentApp = 2;
    int pendingAction = -1;
    ProgressDialog progressDialog;
    final Object progressLock = new Object();

    /**
     * The listeners and the upgrade handler are built here, and each one keeps this activity.
     * parentAppHandler receives the upgrade-result codes from handleUpgradeState.
     */
    public SettingActivity()
    {
        this.checkClickListener = new SettingCheckClickListener(this);
        this.actionClickListener = new SettingAutoCloseClickListener(this);
        this.parentAppHandler = new SettingUpgradeHandler(this);
        this.avatarClickListener = new SettingViewClickListener(this);
        this.itemClickListener = new SettingItemClickListener(this);
    }

    /**
     * The static access methods forward their arguments to private methods of the given activity,
     * so classes outside it, such as Loading, can reach them.
     */
    static void access$1300(SettingActivity paramSettingActivity, ImageView paramImageView)
    {
        paramSettingActivity.loadAvatar(paramImageView);
    }

    static void access$1600(SettingActivity paramSettingActivity, int paramInt, String paramString)
    {
        paramSettingActivity.showMessageDialog(paramInt, paramString);
    }

    static void access$1800(SettingActivity paramSettingActivity, int paramInt)
    {
        paramSettingActivity.handleUpgradeState(paramInt);
    }

    static void access$500(SettingActivity paramSettingActivity, String paramString)
    {
        paramSettingActivity.toggleCheckPreference(paramString);
    }

    /**
     * Reads four skin integers into a new array and publishes it through the static colors field;
     * a null context leaves the previous array in place.
     */
    public static void setColors(Context paramContext)
    {
        if (paramContext != null)
        {
            int[] arrayOfInt = new int[4];
            arrayOfInt[0] = SkinManager.getInteger(paramContext, 2131296276);
            arrayOfInt[1] = SkinManager.getInteger(paramContext, 2131296277);
            arrayOfInt[2] = SkinManager.getInteger(paramContext, 2131296278);
            arrayOfInt[3] = SkinManager.getInteger(paramContext, 2131296279);
            colors = arrayOfInt;
        }
    }

    @Override
    public int getAppIndex()
    {
        return 5;
    }

    public int getParentApp()
    {
        return this.parentApp;
    }

    public int getSourceType()
    {
        return 5;
    }

    /**
     * Opens the auto-close choices dialog, with this activity as both the context and the
     * listener, and posts code 0 as other changes do.
     */
    final void onAutoCloseClicked()
    {
        AutoCloseItemManager.getInstance().showItemsDialog(this, this);
        this.localHandler.sendEmptyMessage(0);
    }

    public void onAutoClose()
    {
    }

    /**
     * AutoCloseListener callback; it posts code 0 in the same way as the other settings changes.
     */
    @Override
    public void onClose()
    {
        this.localHandler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setColors(this);
        setContentView(2130903139);
        super.initListView();
        Intent localIntent = getIntent();
        if (localIntent != null)
        {
            Bundle localBundle = localIntent.getExtras();
            if (localBundle != null)
            {
                // Bundle.getInt returns 0 for a missing key, so extras without "parentApp" set
                // parentApp to 0, not the default 2.
                this.parentApp = localBundle.getInt("parentApp");
                this.fromApp = localBundle.getInt("fromApp");
            }
        }
        setupTopBar();
        findViewById(2131230734).setVisibility(View.GONE);
        setTitle(2131493085);
        this.adapter = new SettingListAdapter(this, this, 17367043);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        // Code 1 is posted only here; onStart and every later change post code 0.
        this.localHandler.sendEmptyMessage(1);
        ImageView localImageView = (ImageView)findViewById(2131230880);
        if ((localImageView != null) && (this.avatarClickListener != null))
            localImageView.setOnClickListener(this.avatarClickListener);
    }

    @Override
    protected Cursor queryCursor(AsyncQueryHandler paramAsyncQueryHandler, String paramString)
    {
        return null;
    }

    @Override
    public void bindCursor(Cursor paramCursor)
    {
    }

    @Override
    public int getBottomTabIndex()
    {
        return 0;
    }

    @Override
    public void returnToTabRoot()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. When no progress dialog is showing, Back goes to
     * navigateBack and is reported as handled; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        if (paramInt == 4)
        {
            // While the progress dialog is showing it handles the back key itself.
            if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
                bool = this.progressDialog.onKeyDown(paramInt, paramKeyEvent);
            else
            {
                navigateBack();
                bool = true;
            }
        }
        else
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        return bool;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        this.localHandler.sendEmptyMessage(0);
    }

    /**
     * A logged-in user is logged out and code 0 is posted. Otherwise AccountInfoSummary is
     * launched with app index 5 and the list is left as it is.
     */
    final void onLoginClicked()
    {
        if (UserManager.isLogin())
        {
            logoutUser();
            this.localHandler.sendEmptyMessage(0);
        }
        else
            launchActivityFromApp(this, AccountInfoSummary.class, 5);
    }

    /**
     * Flips the boolean stored under the key and posts code 0. Reading and writing are two
     * separate calls, so the new value is the negation of whatever was read.
     */
    private void toggleCheckPreference(String paramString)
    {
        boolean bool = MusicPreferences.getMusicPreferences().getBoolean(paramString);
        MusicPreferences.getMusicPreferences().putBoolean(paramString, !bool);
        this.localHandler.sendEmptyMessage(0);
    }

    /**
     * Reads the file at the user manager's favor file path and decodes the bytes as a bitmap,
     * which becomes the view's background. A missing file or an empty read leaves the view
     * unchanged, and exceptions are only logged.
     */
    private void loadAvatar(ImageView paramImageView)
    {
        File localFile = new File(UserManager.getUserManager().getFavorFilePath());
        if (localFile.exists())
        {
            try
            {
                byte[] arrayOfByte = Util.file2Bytes(localFile);
                if ((arrayOfByte != null) && (arrayOfByte.length > 0))
                {
                    Bitmap localBitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
                    paramImageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
                }
            }
            catch (Exception localException)
            {
                MusicLog.e("@SettingActivity", localException);
            }
        }
    }

    /**
     * Back goes to the fromApp screen only when no user is logged in, parentApp is 10 and fromApp
     * is non-zero. For example, a logged-out user with parentApp 10 and fromApp 3 goes to screen
     * 3; every other case uses parentApp. A null intent leaves this activity open.
     */
    final void navigateBack()
    {
        int i = getFromApp();
        Object localObject;
        if ((!UserManager.isLogin()) && (this.parentApp == 10) && (i != 0))
            localObject = getIntent(this, i);
        else
            localObject = getIntent(this, this.parentApp);
        if (localObject != null)
        {
            // The activity finishes before the target starts. FLAG_ACTIVITY_CLEAR_TOP brings an
            // existing target instance forward and closes the activities above it.
            finish();
            ((Intent)localObject).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity((Intent)localObject);
        }
    }

    /**
     * The dialog must be showing before Loading starts, because Loading's loop exits as soon as no
     * dialog is showing. Every state except 1 starts a new check.
     */
    final void checkForUpgrade()
    {
        showProgressDialog();
        // State 1 means a check is already running, so only the polling thread is started.
        switch (UpgradeManager.getInstance().getState())
        {
        case 0:
        case 4:
            UpgradeManager.getInstance().checkUpgrade();
            new SettingActivity.Loading(this).start();
            break;
        case 1:
            new SettingActivity.Loading(this).start();
            break;
        default:
            UpgradeManager.getInstance().checkUpgrade();
            new SettingActivity.Loading(this).start();
            break;
        }
    }

    /**
     * State 2 sends code 0, state 3 marks the upgrade as checked and sends code 1, and state 4
     * sends code 2; any other state sends nothing.
     */
    private void handleUpgradeState(int paramInt)
    {
        switch (paramInt)
        {
        case 2:
            this.parentAppHandler.sendEmptyMessage(0);
            break;
        case 3:
            UpgradeManager.getInstance().markChecked();
            this.parentAppHandler.sendEmptyMessage(1);
            break;
        case 4:
            this.parentAppHandler.sendEmptyMessage(2);
            break;
        default:
            break;
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated checks reuse the visible one.
     * Cancelling the dialog goes to a SettingCancelListener for this activity.
     */
    private void showProgressDialog()
    {
        synchronized (this.dialogLock)
        {
            if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
            {
                this.progressDialog = null;
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(getString(2131493129));
                this.progressDialog.setOnCancelListener(new SettingCancelListener(this));
                this.progressDialog.show();
            }
        }
    }

    /**
     * The field is set to null even when the dialog was already hidden, which ends a running
     * Loading loop at its next check.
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

    /**
     * Builds the dialog with the given title id and message, a fixed button text id and a null
     * listener, and shows it at once.
     */
    private void showMessageDialog(int paramInt, String paramString)
    {
        MusicDialogFragment.buildDialog(this, paramInt, paramString, 2131492878, null).show();
    }

    /**
     * Static nested thread, so it reaches the activity only through its field and the static
     * access methods.
     */
    public static class Loading extends Thread
    {
        final SettingActivity activity;

        public Loading(SettingActivity paramSettingActivity)
        {
            this.activity = paramSettingActivity;
        }

        /**
         * Treats a null dialog the same as a hidden one, so polling stops once
         * dismissProgressDialog has cleared the field.
         */
        private static boolean isDialogShowing(ProgressDialog paramProgressDialog)
        {
            return (paramProgressDialog != null) && (paramProgressDialog.isShowing());
        }

        @Override
        public void run()
        {
            // Polls the upgrade state once a second while the progress dialog is shown.
            while (isDialogShowing(this.activity.progressDialog))
            {
                try
                {
                    // An interrupted sleep is logged, and the state is read anyway.
                    Thread.sleep(1000L);
                }
                catch (Exception localException)
                {
                    MusicLog.e("@SettingActivity", localException);
                }
                // State 1 means the check is still running. Any other state is passed to
                // handleUpgradeState once and ends the loop; a dismissed or cancelled dialog ends
                // it without a result.
                int i = UpgradeManager.getInstance().getState();
                if (i != 1)
                {
                    SettingActivity.access$1800(this.activity, i);
                    break;
                }
            }
        }
    }
}
