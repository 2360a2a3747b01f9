/*
 * Skin download screen built on SkinListAdapter, with handleDownloadTask choosing whether to stop,
 * start, resume, install or apply a skin task from its state and skin state. The handler receives
 * code 1 once at creation and 0 on each onStart, and installApk posts code 2 when it cannot launch
 * the installer. Two static access methods expose installApk and handleDownloadTask to other
 * classes. Back reopens SettingActivity instead of finishing this screen.
 */
package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;

import java.io.File;

/**
 * Skin download list. Its handler is registered with DownloadManager_Skins and the music service
 * is bound, both from onCreate until onDestroy.
 */
public class SkinActivity
        extends ModelMusicList
{
    private static final int ITEMVIEWTYPE_DOWNLOADING = 0;
    private static final int ITEMVIEWTYPE_DOWNLOAD_FINISH = 1;
    SkinListAdapter adapter;
    private Handler handler;
    private AdapterView.OnItemClickListener itemClickListener = new SkinItemClickListener(this);
    /**
     * Default of 2, overwritten by the "parentApp" extra when present and passed on to
     * SettingActivity when Back is pressed.
     */
    int parentApp = 2;
    final Object taskLock = new Object();

    public SkinActivity()
    {
        this.handler = new SkinHandler(this);
    }

    /**
     * Static bridges that forward to the private installApk and handleDownloadTask methods of the
     * given activity.
     */
    static boolean access$200(SkinActivity paramSkinActivity, File paramFile)
    {
        return paramSkinActivity.installApk(paramFile);
    }

    static void access$400(SkinActivity paramSkinActivity, DownloadTask paramDownloadTask)
    {
        paramSkinActivity.handleDownloadTask(paramDownloadTask);
    }

    @Override
    public int getAppIndex()
    {
        return 8;
    }

    public int getParentApp()
    {
        return this.parentApp;
    }

    public int getSourceType()
    {
        return 8;
    }

    public void onAutoClose()
    {
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(2130903143);
        super.initListView();
        Intent localIntent = getIntent();
        if (localIntent != null)
        {
            Bundle localBundle = localIntent.getExtras();
            if (localBundle != null)
                this.parentApp = localBundle.getInt("parentApp");
        }
        findViewById(2131230734).setVisibility(View.GONE);
        setTitle(2131493119);
        this.adapter = new SkinListAdapter(this, this, 17367043);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
        DownloadManager_Skins.getInstance().registerHandler(this.handler);
        // Code 1 is posted only here; onStart posts code 0 each time the screen starts.
        this.handler.sendEmptyMessage(1);
        QQMusicServiceUtils.bindToService(this, this);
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
        // Unregistering here pairs with the registration in onCreate, so the manager is not left
        // holding the handler of a destroyed activity.
        DownloadManager_Skins.getInstance().unregisterHandler(this.handler);
        QQMusicServiceUtils.unbindFromService(this);
    }

    /**
     * Back (key code 4) calls returnToSettings, which launches SettingActivity with this screen's
     * parentApp, and reports the key as handled; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        if (paramInt == 4)
        {
            returnToSettings();
            bool = true;
        }
        else
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        return bool;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        this.handler.sendEmptyMessage(0);
    }

    private void returnToSettings()
    {
        launchActivityFromApp(this, SettingActivity.class, this.parentApp);
    }

    /**
     * A null task does nothing. State 10 stops the task. State 0 branches on skin state: 0 shows
     * the skin dialog, 1 uses the skin, 2 installs it, and any other value starts the task with
     * true. State 30 starts with true only when paused, and state 50 installs. Every other state,
     * including an unpaused 30, starts with false.
     */
    private void handleDownloadTask(DownloadTask paramDownloadTask)
    {
        if (paramDownloadTask != null)
        {
            if (paramDownloadTask.getState() == 10)
                DownloadManager_Skins.getInstance().stop(paramDownloadTask);
            else if (paramDownloadTask.getState() == 0)
            {
                // The cast requires that every task in state 0 is a DownloadTask_Skin; any other
                // type would throw ClassCastException.
                DownloadTask_Skin localDownloadTask_Skin = (DownloadTask_Skin)paramDownloadTask;
                if (localDownloadTask_Skin.getSkinState() == 0)
                    showSkinDialog(localDownloadTask_Skin);
                else if (localDownloadTask_Skin.getSkinState() == 1)
                    DownloadManager_Skins.getInstance().useSkin(localDownloadTask_Skin);
                else if (localDownloadTask_Skin.getSkinState() == 2)
                    DownloadManager_Skins.getInstance().installSkin(localDownloadTask_Skin);
                else
                    DownloadManager_Skins.getInstance().start(paramDownloadTask, true);
            }
            else if ((paramDownloadTask.getState() == 30) && (paramDownloadTask.isPaused()))
                DownloadManager_Skins.getInstance().start(paramDownloadTask, true);
            else if (paramDownloadTask.getState() == 50)
                DownloadManager_Skins.getInstance().installSkin((DownloadTask_Skin)paramDownloadTask);
            else
                DownloadManager_Skins.getInstance().start(paramDownloadTask, false);
        }
    }

    /**
     * Opens the system package installer with an ACTION_VIEW intent carrying the file URI and the
     * APK MIME type. FLAG_ACTIVITY_NEW_TASK is added to that intent. Returns true once
     * startActivity returns, and false for a null or missing file or when starting throws.
     */
    private boolean installApk(File paramFile)
    {
        if ((paramFile != null) && (paramFile.exists()))
        {
            try
            {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
                startActivity(localIntent);
                return true;
            }
            catch (Exception localException)
            {
                // Code 2 is posted only on this failure path, and the method then returns false.
                this.handler.sendEmptyMessage(2);
            }
        }
        return false;
    }

    /**
     * Cancelable dialog for one task. The button with text 2131493068 runs a
     * SkinDeleteClickListener bound to that task, and the button with text 2131492879 runs a
     * SkinDialogCancelListener.
     */
    public void showTaskDialog(DownloadTask paramDownloadTask)
    {
        AlertDialog localAlertDialog = MusicDialogFragment.buildDialog(this, 2131493064, 2131493066, 2131493068, new SkinDeleteClickListener(this, paramDownloadTask), 2131492879, new SkinDialogCancelListener(this));
        localAlertDialog.setCancelable(true);
        localAlertDialog.show();
    }

    public void showSkinDialog(DownloadTask_Skin paramDownloadTask_Skin)
    {
        // The message is two string resources with the task key placed between them.
        String str = getResources().getString(2131493080) + paramDownloadTask_Skin.getTaskKey() + getResources().getString(2131493081);
        AlertDialog localAlertDialog = MusicDialogFragment.buildDialog(this, 2131493079, str, 2131492878, new SkinDownloadClickListener(this, paramDownloadTask_Skin), 2131492879, new SkinDialogDismissListener(this));
        localAlertDialog.setCancelable(true);
        localAlertDialog.show();
    }
}
