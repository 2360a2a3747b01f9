/*
 * Shows plugin prompts (download, install, open, go to browser, download progress, completion and
 * failure) as dialogs in an activity without a title bar. onCreate reads a dialog type from the
 * launching intent's extras and passes it, with the whole extras bundle as arguments, to
 * showDialog, which reaches onCreateDialog. That method builds a QqDialog, or an ApkDownloadDialog
 * for progress, and gives it a confirm listener, a negative-button listener and the shared
 * cancelListener, all built around this activity. openFile hands a local file to whichever
 * activity views its MIME type.
 */
package com.tencent.qqmusic.plugin;

import com.tencent.qqmusic.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;

import java.io.File;

/**
 * 插件相关的对话框均通过本类实现
 */
public class PluginDialogActivity extends Activity {

    /**
     * 提示下载 
     */
    public static final int DIALOG_TYPE_DOWNLOAD_TIP = 0;
    
    /**
     * 提示安装
     */
    public static final int DIALOG_TYPE_INSTALL_TIP = 1;
    
    /**
     * 正在下载时显示的进度条对话框 
     */
    public static final int DIALOG_TYPE_DOWNLOAD_PROGRESS = 2;
    
    /**
     * 下载完成时提示安装 
     */
    public static final int DIALOG_TYPE_DOWNLOAD_COMPLETE = 3;
    
    /**
     * 下载失败对话框 
     */
    public static final int DIALOG_TYPE_DOWNLOAD_FAILED = 4;

    /**
     * 提示启动
     */
    public static final int DIALOG_TYPE_OPEN_TIP = 5;
    
    /**
     * 提示前往浏览器
     */
    public static final int DIALOG_TYPE_GOTOBROWSER = 6;
    
    /**
     * 后台静默下载完成 
     */
    protected static final int DOWNLOAD_SILENTLY_COMPLETE = 8;
    
    /**
     * Handler 消息：刷新ProgressDialog对话框
     */
    private final static int MSG_WHAT_REFRESH_PROGRESS = 0x0000;
    
    /**
     * Handler 消息：设置进度最大值 
     */
    private final static int MSG_WHAT_SET_MAX_SIZE = 0x0005;
    
    /**
     * Handler 消息：下载失败 
     */
    private final static int MSG_WHAT_DOWNLOAD_FAILED = 0x0002;
    
    /**
     * Handler 消息：下载成功 
     */
    private final static int MSG_WHAT_DOWNLOAD_SUCCESS = 0x0001;
    
    /**
     * Handler 消息：开始下载 
     */
    private final static int MSG_WHAT_START_DOWNLOAD = 0x0003;
    
    /**
     * Handler 消息：取消下载
     */
    private final static int MSG_WHAT_CANCEL_DOWNLOAD = 0x0004;
    
    /**
     * 显示文字：通用文字框 
     */
    private String messageText = null;
    
    /**
     * 显示包名
     */
    private String packageName = null;
    
    /**
     * 当前显示的是何种对话框 
     */
    int dialogType;
    
    /**
     * 消失时的事件 
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogCancelListener(this);
    
    /**
     * The path is wrapped as given; nothing here checks that the file exists.
     * FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
     */
    public void openFile(String filePath){
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The intent's type comes from PluginUtils.getMIMEType, so the file's type decides which
        // activity can open it.
        String type = PluginUtils.getMIMEType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before any content is set, so it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without mounted external storage the activity finishes at once and shows no dialog.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            finish();
            return;
        }
        Bundle b = getIntent().getExtras();
        // The extras bundle doubles as the args of onCreateDialog; a missing "dialogtype" key
        // reads as 0, which is DIALOG_TYPE_DOWNLOAD_TIP. With no extras at all the activity just
        // finishes.
        if (b != null){
            showDialog(b.getInt("dialogtype"), b);
        } else {
            finish();
        }
    }
    
    /**
     * showDialog calls this only when no dialog is cached yet for that id, so the args are read
     * once, when the dialog is created.
     */
    @Override
    protected Dialog onCreateDialog(int id, final Bundle args) {
        Dialog dialog = null;
        try {
            // With null args the three values become empty strings; with args but a missing key,
            // getString gives null instead.
            String msg = args == null ? "" : args.getString("msgshow");
            // This local shadows the packageName field, which this method never changes.
            String packageName = args == null ? "" : args.getString("installpkg");
            String url = args == null ? "" : args.getString("downloadurl");
            
            switch (id) {
            case DIALOG_TYPE_DOWNLOAD_TIP:
                // Confirm hands the whole args bundle to RetryDialogClickListener; the 否 button
                // and a back-key cancel each get their own listener.
                QqDialog downloadTip = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, msg, "是", "否");
                dialog = downloadTip;
                downloadTip.setConfirmListener(new RetryDialogClickListener(this, args));
                downloadTip.setCancelListener(new DismissDefaultDialogListener(this));
                downloadTip.setOnCancelListener(cancelListener);
                break;
                
            case DIALOG_TYPE_INSTALL_TIP:
                QqDialog installTip = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, msg, "是", "否");
                dialog = installTip;
                // Confirm receives the "installpkg" package name; the 否 button gets
                // DisableAutoCheckListener1.
                installTip.setConfirmListener(new EnableAutoCheckClickListener(this, packageName));
                installTip.setCancelListener(new DisableAutoCheckListener1(this));
                installTip.setOnCancelListener(cancelListener);
                break;
                
            case DIALOG_TYPE_DOWNLOAD_PROGRESS:
                // The progress dialog uses the dialog_progress layout and receives the download
                // URL; both of its listeners get the dialog itself as well as this activity.
                ApkDownloadDialog downloadProgress = new ApkDownloadDialog(this, this, R.layout.dialog_progress, 2131493237, QqDialog.TYPE_ALERT,
                        "正在下载...", "取消", null, url);
                dialog = downloadProgress;
                downloadProgress.setConfirmListener(new MarkCancelledClickListener(this, downloadProgress));
                downloadProgress.setCancelListener(new MarkCancelledDismissListener(this, downloadProgress));
                downloadProgress.setOnCancelListener(cancelListener);
                break;
                
            case DIALOG_TYPE_DOWNLOAD_COMPLETE:
                String msgshow;
                // Unlike the other cases, missing values stay null here: without "msgshow" the
                // text falls back to 是否安装 plus the file path, and if "filepath" is missing too it
                // reads 是否安装null.
                String filePath = args == null ? null : args.getString("filepath");
                msgshow = args == null ? null : args.getString("msgshow");
                
                QqDialog installConfirm = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, 
                        msgshow == null ? "是否安装" + filePath : msgshow, "是", "否");
                dialog = installConfirm;
                // Confirm passes the file path to PluginActionClickListener.
                installConfirm.setConfirmListener(new PluginActionClickListener(this, filePath));
                installConfirm.setCancelListener(new DismissDialog3Listener(this));
                installConfirm.setOnCancelListener(cancelListener);
                break;
                
            case DIALOG_TYPE_DOWNLOAD_FAILED:
                // The text and both button labels are fixed; 重试 passes the original args bundle to
                // RetryDownloadClickListener, and 以后再说 goes to DismissFinishClickListener.
                QqDialog downloadRetry = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, "下载失败！", "重试", "以后再说");
                dialog = downloadRetry;
                downloadRetry.setConfirmListener(new RetryDownloadClickListener(this, args));
                downloadRetry.setCancelListener(new DismissFinishClickListener(this));
                downloadRetry.setOnCancelListener(cancelListener); 
                break;
                
            case DIALOG_TYPE_OPEN_TIP:
                QqDialog openTip = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, msg, "是", "否");
                dialog = openTip;
                // Confirm receives the package name from "installpkg".
                openTip.setConfirmListener(new OpenPluginClickListener(this, packageName));
                openTip.setCancelListener(new DisableAutoCheckListener5(this));
                openTip.setOnCancelListener(cancelListener);
                break;
                
            case DIALOG_TYPE_GOTOBROWSER:
                QqDialog gotoBrowser = new QqDialog(this, 2131493237, QqDialog.TYPE_ALERT, msg, "是", "否");
                dialog = gotoBrowser;
                // Confirm receives the URL from "downloadurl".
                gotoBrowser.setConfirmListener(new OpenBrowserClickListener(this, url));
                gotoBrowser.setCancelListener(new DisableAutoCheckListener6(this));
                gotoBrowser.setOnCancelListener(cancelListener);
                break;
                
            default:
                // Ids this switch does not handle go to Activity's default, which returns null.
                dialog = super.onCreateDialog(id);
                break;
            }
        } catch (Exception e) {
            // Any exception while building, such as a missing view or resource, is printed and
            // turned into a null dialog, so nothing is shown.
            e.printStackTrace();
            dialog = null;
        }
        
        return dialog;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
