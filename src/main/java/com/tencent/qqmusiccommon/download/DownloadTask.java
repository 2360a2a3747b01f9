/*
 * Models one download identified by its url: where it is saved, a state machine over the STATE_*
 * codes, and byte counts that give a progress value. start picks a file name on a fresh run, then
 * startRequest sends a GET through HttpEngine.sService that writes into savePath + fileName +
 * ".tmp", and DownloadCallback reports back. onDownloadComplete renames the temp file to its final
 * name and marks FINISH; fail and markExpired mark ERROR. Subclasses supply request parameters,
 * the default path and the notification hooks, and DownloadManager finds tasks through equals,
 * which compares urls.
 */
package com.tencent.qqmusiccommon.download;

import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

/**
 * 下载的任务
 */
abstract public class DownloadTask
{
    /**
     * DownloadManager sets this while a task is queued.
     */
    private boolean paused = false;  // 是否停止
    /**
     * True only for a FINISH task whose final file was absent when checked; reset clears it.
     */
    private boolean fileMissing = false;  // 文件是否丢失
    protected String url;  // 下载地址
    /**
     * Written by DownloadCallback.handleState and read by canPause; -1 means no report since
     * construction or reset.
     */
    int serviceState = -1;
    final public int type;

    public static final int DOWNLOAD_TYPE_SONG = 0;  // 下载类型为歌曲
    public static final int DOWNLOAD_TYPE_SKIN = 1;  // 下载类型为皮肤包

    public static final int ERRORSTATE_UNKNOWN = -3230;   // 未知错误
    public final static int ERRORSTATE_URL_ERROR = -3231;  // URL错误
    public final static int ERRORSTATE_RENAME_ERROR = -3232;  // 重命名错误
    public final static int ERRORSTATE_LINK_ERROR = -3233;  // 下载链接错误

    /**
     * Progress is kept in hundredths of a percent, so 10000 means 100%.
     */
    public static final int PERCENT_MAX = 10000;  // 下载进度最大值
    private static final String PERCENT_SIGN = "%";
    /**
     * Used both as the path separator and to reject urls that end in it.
     */
    private static final String PERCENT_E = "/";

    public static final int STATE_NONE = 0;  // 新建任务状态为NONE
    public static final int STATE_DOWNLOADING = 10;  // 下载状态为DOWNLOADING
    public static final int STATE_STOP = 30;  // 下载状态为暂停
    public static final int STATE_FINISH = 40;  // 下载状态为完成
    public static final int STATE_ERROR = 50;  // 下载状态为错误

    private String fileName;
    private int state = STATE_NONE;
    private int errorState = ERRORSTATE_UNKNOWN;
    private long totalSize = 0;    // 下载总大小 单位byte
    private long downloadedSize = 0; // 已下载 单位byte
    public final String savePath;

    private final String tempSuffix = ".tmp";  // 临时文件的扩展名
    /**
     * Set by sendSplitMsg; canPause requires it to be 0 or more.
     */
    private int requestId = -1;  // 每个下载任务的请求ID，初始值为-1
    /**
     * Guards start, startRequest and pause; fail, markExpired and onDownloadComplete write state
     * without it.
     */
    private final Object stateLock = new Object();

    /**
     * Filled by getPercentText and cleared whenever either size changes or reset runs.
     */
    private String cachedText;
    private int cachedProgress;
    private String cachedSpeed;

    abstract protected void onCompleted(DownloadTask task, boolean expired);
    abstract protected void notifyProgress();
    abstract protected void onNameChanged();
    abstract protected boolean needsReferer();
    abstract protected void onStateChanged();
    abstract protected String getDefaultPath();
    abstract public String getTaskKey();
    abstract public StringBuffer getRequestParams();

    /*
     * DownloadTask构造函数
     * @param type 下载内容类型
     * @param savePath 存储地址
     * @param fileName 存储的文件名
     * @param url 地址
     * @param state 初始状态
     * @param errorState 错误状态
     * @param totalSize 总长度
     */
    public DownloadTask(int type, String savePath, String fileName, String url, int state, int errorState, long totalSize)
    {
        this.type = type;

        this.url = url;

        // getDefaultPath runs during construction, before any subclass field initializers, so it
        // must not depend on them.
        if(savePath == null || savePath.length() == 0)  // 如果保存路径为空,使用缺省存储路径
        {
            this.savePath = this.getDefaultPath();
        }
        else  // 如果保存路径不为空，确保savePath是路径的形式
        {
            // Ensures a trailing "/" so savePath + fileName forms a path, e.g. "/sdcard/music"
            // becomes "/sdcard/music/".
            if((savePath.endsWith(PERCENT_E)))
            {
                this.savePath = savePath;
            }
            else
            {
                this.savePath = savePath + PERCENT_E;
            }
        }

        if(fileName == null || fileName.length() == 0)  // 设置文件名
        {
            // Takes the url's last segment, so a url ending in "/b.mp3" gives "b.mp3"; an empty
            // url or one ending in "/" gives "error".
            if(this.url != null && this.url.length() > 0 && !this.url.endsWith(PERCENT_E))
            {
                this.fileName = this.url.substring(this.url.lastIndexOf('/') + 1);
            }
            else
            {
                this.fileName = "error";
            }
        }
        else
        {
            this.fileName = fileName;
        }

        this.errorState = errorState;
        // A nonzero total calls the notifyProgress hook during construction.
        this.setTotalSize(totalSize);
        this.state = state;

        // No request runs for a restored task, so it becomes STOP, and start then treats it as a
        // resume.
        if (this.state == STATE_DOWNLOADING)
        {
            this.state = STATE_STOP;
        }

        // For a stopped task with a known total, the existing temp file's length becomes
        // downloadedSize, so progress shows where it stopped.
        if(this.state == STATE_STOP && this.totalSize != 0)
        {
            File tmpFile = new File(this.savePath + this.fileName + this.tempSuffix);
            if(tmpFile.exists())
            {
                this.setDownloadedSize(tmpFile.length());
            }
        }
        this.fileMissing = (this.state == STATE_FINISH &&
                (new File(this.savePath + this.fileName).exists()) == false);
    }

    /*
     * DownloadTask构造函数
     * @param type 下载内容类型
     * @param savePath 存储地址
     * @param fileName 存储的文件名
     * @param url 地址
     * @param totalSize 总长度
     */
    public DownloadTask(int type, String savePath, String fileName, String url, long totalSize)
    {
        this(type, savePath, fileName, url, STATE_NONE, ERRORSTATE_UNKNOWN, totalSize);
    }

    public String getUrl()
    {
        return this.url;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void setPaused(boolean paused)
    {
        // Only a real change matters. Pausing an ERROR task turns it into STOP so the next start
        // resumes the temp file; unpausing leaves state alone.
        if(this.paused != paused)
        {  // 修改暂停状态
            this.paused = paused;
            if(this.paused && state == STATE_ERROR)
            {  // 如果下载状态为暂停且下载错误，置下载状态为暂停
                state = STATE_STOP;
                onStateChanged();
            }
        }
    }

    public void reset()
    {
        // Returns the task to constructor defaults but keeps type, url, savePath and fileName;
        // cachedProgress -1 forces getProgress to compute again.
        state = STATE_NONE;
        errorState = ERRORSTATE_UNKNOWN;
        totalSize = 0;
        downloadedSize = 0;
        requestId = -1;
        serviceState = -1;
        paused = false;
        fileMissing = false;
        cachedProgress = -1;
        cachedText = null;
        cachedSpeed = null;
    }

    public String getFileName()
    {
        return fileName;
    }

    /*
     * 获得下载状态
     */
    public int getState()
    {
        return state;
    }

    public int getErrorState()
    {
        return errorState;
    }
  
    // 获得已经下载的大小
    public long getDownloadedSize()
    {
        return downloadedSize;
    }

    public boolean isFileMissing(boolean recheck)
    {
        // Rechecks only FINISH tasks not already marked missing; once true it stays true until
        // reset.
        if(state == STATE_FINISH && recheck && fileMissing == false)
        {
            fileMissing = !(new File(savePath + fileName).exists());
        }
        return fileMissing;
    }

    // 修改下载大小
    void setDownloadedSize(long downloadedSize)
    {
        // An unchanged value returns at once, so repeated progress reports neither clear caches
        // nor fire notifyProgress.
        if(downloadedSize != this.downloadedSize)
        {
            this.downloadedSize = downloadedSize;

            cachedProgress = -1;
            cachedText = null;
            cachedSpeed = null;

            this.notifyProgress();
        }
    }
  
    // 获得总共的大小
    public long getTotalSize()
    {
        return totalSize;
    }

    boolean setTotalSize(long totalSize)
    {
        boolean changed = false;
        if(totalSize != this.totalSize)
        {
            this.totalSize = totalSize;
            changed = true;

            cachedProgress = -1;
            cachedText = null;
            cachedSpeed = null;

            this.notifyProgress();
        }
        return changed;
    }

    /*
     * 开始下载此任务
     */
    public void start()
    {
        // Already downloading is a no-op. This check is made outside stateLock and again inside it.
        if(state == DownloadTask.STATE_DOWNLOADING)
        {
            return;
        }

        synchronized (stateLock)
        {
            if(state == DownloadTask.STATE_DOWNLOADING)
            {
                return;
            }

            // Fresh for NONE, FINISH, or ERROR with RENAME_ERROR; STOP or any other ERROR resumes
            // with the same fileName and temp file. After a rename failure the temp file has been
            // deleted, so the task gets a new name.
            boolean firstTime = !(state == STATE_STOP || (state == STATE_ERROR && errorState != ERRORSTATE_RENAME_ERROR));

            // Set before the name check so a concurrent start sees DOWNLOADING and returns.
            state = STATE_DOWNLOADING;

            if(firstTime)
            {  // 检测文件名，防止文件名冲突
                String name = Util.getUnRepeatingNameInFile(savePath, fileName);
                // A null or empty name from Util fails the task with LINK_ERROR, and no request is
                // sent.
                if(name != null && name.length() != 0)
                {
                    fileName = name;
                    this.onNameChanged();
                }
                else
                {
                    fail(ERRORSTATE_LINK_ERROR);
                    return;
                }
            }
    
            onStateChanged();
        }
        // Called after stateLock is released; startRequest takes it again itself.
        startRequest();
    }

    private void startRequest()
    {
        synchronized (stateLock)
        {
            // A missing or directory-like url, or no service, fails with URL_ERROR before any
            // request is built.
            if (this.url == null || this.url.length() == 0 || this.url.endsWith(PERCENT_E)
                    || HttpEngine.sService == null)
            {
                fail(ERRORSTATE_URL_ERROR);
                return;
            }
            // getRequestParams output is appended directly after the url, with no separator added.
            StringBuffer url = new StringBuffer(this.url);
            StringBuffer parameters = getRequestParams();
            if(parameters != null)
            {
                url.append(parameters);
            }

            final RequestMsg request = new RequestMsg(url.toString());
            request.setMethod("GET");

            try
            {
                if(needsReferer())
                { // 伪造 cookie 和 referer
                    int begin = this.url.startsWith("http://") ? "http://".length() : 0;
                    int end = this.url.lastIndexOf('/');
                    request.setHeader("cookie", "qqmusic_fromtag=18");
                    if (end >= begin) {
                        request.setHeader("referer", this.url.substring(begin, end));
                    }
                }
                // The service writes into the temp file and reports through callbackListener; the
                // returned id is what cancel and canPause use.
                requestId = HttpEngine.sService.sendSplitMsg(request, savePath + fileName + tempSuffix, callbackListener);
            }
            catch (RemoteException e)
            {
                MusicLog.e(DownloadManager.TAG, e);
                try
                {
                    HttpEngine.sService.cancel(requestId);
                }
                catch (RemoteException ex)
                {
                    MusicLog.e(DownloadManager.TAG, ex);
                }
                fail(ERRORSTATE_LINK_ERROR);
            }
        }
    }

    public void cancelRequest()
    {
        try
        {
            // Catching Exception also covers a null sService; state is not changed here.
            HttpEngine.sService.cancel(requestId);
        }
        catch (Exception e)
        {
            MusicLog.e(DownloadManager.TAG, e);
        }
    }

    /*
     * 暂停下载
     */
    public void pause()
    {
        synchronized (stateLock)
        {
            // Only a running request that the service reported in one of the codes canPause
            // accepts is stopped; otherwise nothing changes.
            if(this.canPause())
            {
                state = STATE_STOP;
                onStateChanged();
    
                try
                {
                    HttpEngine.sService.cancel(requestId);
                }
                catch (RemoteException e)
                {
                    MusicLog.e(DownloadManager.TAG, e);
                }
            }
        }
    }

    public boolean canPause()
    {
        // Needs a sent request (requestId 0 or more) and a serviceState of 10 to 13 from
        // handleState.
        return state == STATE_DOWNLOADING &&
                requestId >= 0 && (serviceState == 10
                || serviceState == 11
                || serviceState == 12
                || serviceState == 13);
    }
  
    /*
     * 下载完成时，将临时文件重命名为目标文件
     */
    protected void onDownloadComplete()
    {
        File file = new File(savePath + fileName + tempSuffix);
        try
        {
            // On a failed rename, fail sets ERROR first, so deleteFile then removes the temp file
            // rather than the final one.
            if(!file.renameTo(new File(savePath + fileName)))
            {
                fail(ERRORSTATE_RENAME_ERROR);
                deleteFile();
                return;
            }
            // State is FINISH before onCompleted runs, and DownloadManager.finishTask reads this
            // state to count a success.
            this.state = STATE_FINISH;
            this.onStateChanged();
            this.onCompleted(this, false);  // 下载完成
        }
        catch(Exception e)
        {
            MusicLog.e(DownloadManager.TAG, e);
            fail(ERRORSTATE_RENAME_ERROR);
            deleteFile();
        }
    }

    public void markFinished()
    {
        // Sets FINISH without renaming any file or calling onCompleted.
        state = STATE_FINISH;
        onStateChanged();
    }

    void fail(int err)
    {
        state = STATE_ERROR;
        this.errorState = err;
        // The expired flag is true only for -6, the code markExpired uses; onCompleted runs before
        // onStateChanged.
        this.onCompleted(this, errorState == -6);  // 下载出错
        onStateChanged();
    }

    public void markExpired()
    {
        // Uses the same -6 code as an expired fail, but calls no onCompleted.
        state = STATE_ERROR;
        errorState = -6;
        onStateChanged();
    }

    /*
     * 删除下载的文件（未完成时删除临时文件）
     */
    public void deleteFile()
    {
        // A FINISH task deletes its final file; any other state deletes the .tmp file.
        File file = new File(savePath + fileName + (state == STATE_FINISH ? "": tempSuffix));
        if(file.exists())
        {
            file.delete();
        }
    }

    /*
     * 获得下载百分比
     */
    public String getPercentText()
    {
        if(cachedText == null)
        {
            // Integer division drops the fraction, e.g. progress 2599 gives 2599 * 100 / 10000 =
            // 25, shown as "25%".
            cachedText = getProgress() * 100 / PERCENT_MAX + PERCENT_SIGN;
        }
        return cachedText;
    }

    // 获得下载的百分比
    public int getProgress()
    {
        // A cached value of 0 or more is returned as is; size setters and reset store -1 to force
        // a fresh computation.
        if(cachedProgress >= 0)
        {
            return cachedProgress;
        }
        if(this.totalSize == 0)
        {
            return 0;
        }
        else if(this.totalSize <= this.downloadedSize)
        {
            // A download at or above the reported total shows as complete.
            return PERCENT_MAX;
        }
        else
        {
            // Example: 3000 of 12000 bytes gives 3000 * 10000 / 12000 = 2500, which is 25%.
            return (int)(this.downloadedSize * PERCENT_MAX / this.totalSize);
        }
    }

    /**
     * Built during instance initialization, before the constructor body, and passed with each
     * sendSplitMsg.
     */
    private final ISplitCallbackListener callbackListener = new DownloadCallback(this);

    // 判断两个下载是否是同一个下载
    @Override
    public boolean equals(Object o)
    {
        // Two tasks are equal when their urls match. A task whose url is null equals nothing, not
        // even itself.
        if(this.url != null && o != null && o instanceof DownloadTask)
        {
            String taskKey = ((DownloadTask)o).url;
            if (taskKey != null)
            {
                return this.url.equals(taskKey);
            }
        }
        return false;
    }
}
