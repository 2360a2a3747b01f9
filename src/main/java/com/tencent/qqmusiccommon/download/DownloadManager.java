/*
 * Tracks every added task plus two sublists, waiting and downloading, and lets at most MAX_DL_TASK
 * tasks download at once. start, add, stop, finishTask and delete move tasks between the sublists
 * and set or clear their paused flag. stop, finishTask without force, and removeAt then call
 * startNextWaitingTask to fill the freed slot. Subclasses learn of each change through the
 * abstract on* hooks. finishedInListCount counts completed tasks still listed, and it decides when
 * onIdle fires.
 */
package com.tencent.qqmusiccommon.download;

import java.util.Vector;

abstract public class DownloadManager
{
    public static final int DOWNLOAD_MAX = 500;
    /**
     * Every start path compares downloadingTasks.size() with this value; start with top preempts
     * only element 0 of downloadingTasks.
     */
    private static final int MAX_DL_TASK = 1;  // 同时只能执行一个下载任务
    public static final String TAG = "@dl:";  // log tag

    /**
     * Holds tasks in insertion order; positions here are the indexes passed to onTaskAdded and
     * onTaskRemoved.
     */
    protected Vector tasks = new Vector();   // 全部下载任务队列
    /**
     * Queued tasks are set paused; startNextWaitingTask takes from the end, so the most recently
     * queued task runs next.
     */
    private  final Vector waitingTasks = new Vector();  // 排队中的下载任务队列
    private  final Vector downloadingTasks = new Vector();  // 正在下载的任务队列
    protected final Object lock = new Object();   // 用于循环处理各个下载的锁
    /**
     * Held only around tasks.indexOf and the onTaskAdded/onTaskRemoved hooks; add and removeAt
     * take it inside lock.
     */
    private final Object indexLock = new Object();  // 处理顺序索引读写的锁
    /**
     * Raised in finishTask on success, lowered in removeAt when a finished task is removed, and
     * reset to zero by clear.
     */
    protected int finishedInListCount = 0;
    /**
     * Only incremented, in finishTask; clear leaves it unchanged.
     */
    protected int finishedCount = 0;
    private int maxTasks = 0;
    private int maxRetries = 0;

    /*
     * DownloadManager构造函数
     */
    public DownloadManager(boolean runInUiThread)
    {
    }

    // 清空下载队列
    public void clear()
    {
        // Cancels each active request before emptying all three lists. cancelRequest does not
        // change task state and no hooks fire here.
        synchronized (lock)
        {
        for (int i = 0; i < downloadingTasks.size(); ++i)
        {
            DownloadTask task = (DownloadTask) downloadingTasks.elementAt(i);
            task.cancelRequest();
        }

        tasks.clear();
        waitingTasks.clear();
        downloadingTasks.clear();
        finishedInListCount = 0;
        }
    }

    // 已下载完成且仍在队列中的任务个数
    public int getFinishedInListCount()
    {
        return finishedInListCount;
    }

    /*
     * 重新通知一个任务在队列中的位置
     * @param task 要通知的任务
     */
    public void notifyTaskChanged(DownloadTask task)
    {
        // Fires onTaskAdded again at the task's current position so listeners can refresh it.
        // tasks.indexOf matches by DownloadTask.equals, that is by url, and a task not in the list
        // is ignored.
        int index = -1;
        synchronized (indexLock)  // 获取任务在队列中的索引
        {
            index = tasks.indexOf(task);
        }

        if (index >= 0)  // 任务如果存在
        {
            synchronized (indexLock)
            {
                onTaskAdded(task, index);
            }
        }
    }

    /**
     * @return 下载任务队列
     */
    public Vector getTasks()
    {
        // Returns the live Vector, not a copy, so later changes show through it; lock covers only
        // the read of the reference.
        synchronized (lock)
        {
            return tasks;
        }
    }

    // 获取当前下载任务个数
    public int getTaskCount()
    {
        synchronized (lock)
        {
            return tasks.size();
        }
    }

    // 获取正在下载的任务队列
    public Vector getDownloadingTasks()
    {
        synchronized (lock)
        {
            return downloadingTasks;
        }
    }

    /*
     * 开始一个下载任务
     * @param task 要开始的任务
     * @param top 是否立即开始
     */
    public void start(DownloadTask task, boolean top)
    {
        // A task equal to one already downloading is ignored, and so is null; onUpdate fires for
        // every other task, even when nothing moved.
        synchronized (lock)
        {
            // 只有任务不在正在下载队列中才可以执行开始
            if(task != null && findTask(downloadingTasks, task) == null)
            {
                if(downloadingTasks.size() < MAX_DL_TASK)
                {
                    // findTask matches by url, so an equal task already waiting is the instance
                    // that starts. This keeps one object per url in the sublists.
                    DownloadTask existing = findTask(waitingTasks, task);
                    if(existing != null)
                    {
                        existing.setPaused(false);
                        waitingTasks.remove(existing);
                        task = existing;
                    }
                    startDownload(task);
                }
                else if(top)
                {
                    // Runs only when the slot is taken, so element 0 exists. Example with one
                    // slot: A downloads and B waits; start(C, true) pauses A, starts C and leaves
                    // waiting as [B, A]. When C ends, A resumes first.
                    DownloadTask lastOne = (DownloadTask) downloadingTasks.elementAt(0);
                    stopDownload(lastOne);
                    // 如果已经在等待列表中，则移出等待列表，然后开始下载
                    DownloadTask existing = findTask(waitingTasks, task);
                    if(existing != null)
                    {
                        existing.setPaused(false);
                        waitingTasks.remove(existing);
                        task = existing;
                    }
                    startDownload(task);
                    if (lastOne != null)
                    {
                        lastOne.setPaused(true);
                        waitingTasks.add(lastOne);
                    }
                }
                else if(findTask(waitingTasks, task) == null)
                {
                    task.setPaused(true);
                    waitingTasks.add(task);
                }
                onUpdate();
            }
        }
    }

    // 从下载队列中停止一个DownloadTask
    public void stop(DownloadTask task)
    {
        // A downloading task is paused and removed, and its slot passes to the last waiting task.
        // A waiting task is only unqueued, with paused cleared. Either way the task stays in
        // tasks.
        synchronized (lock)
        {
            if(task != null)  // 传递参数不为空
            {
                DownloadTask existing = findTask(downloadingTasks, task);
                if(existing != null)  // 此任务在正在下载队列中
                {
                    stopDownload(existing);
                    startNextWaitingTask();
                }
                else
                {
                    existing = findTask(waitingTasks, task);
                    if(existing != null)  // 此任务在等待下载队列中
                    {
                        existing.setPaused(false);
                        waitingTasks.remove(existing);
                    }
                }
                onUpdate();
            }
        }
    }

    // 添加任务；任务已存在时返回已有的任务，否则返回null
    public DownloadTask add(DownloadTask task, boolean toStart)
    {
        // Returns the equal task already listed and does nothing else, or adds the task and
        // returns null. With toStart false the task is listed but neither started nor queued,
        // though onTaskQueued still fires.
        DownloadTask result = null;

        synchronized (lock)
        {
            if(task != null)
            {
                result = findTask(tasks, task);

                if(result != null)
                {
                    return result;
                }

                // Appended at the end, so its index is tasks.size() - 1.
                tasks.add(task);

                synchronized (indexLock)
                {
                    onTaskAdded(task, tasks.size() - 1);
                }

                if(toStart)
                {
                    if(downloadingTasks.size() < MAX_DL_TASK)
                    {
                        startDownload(task);
                    }
                    else
                    {
                        task.setPaused(true);
                        waitingTasks.add(task);
                    }
                }
                onTaskQueued(task);
            }
        }

        return result;
    }

    // 删除任务以及删除该任务对应得文件
    public boolean delete(DownloadTask task, boolean withFile)
    {
        synchronized (lock)
        {
            if(task != null)
            {
                // Fires before the lookup, so it also runs for a task that is not listed.
                onTaskCancelling(task);

                // Vector.indexOf compares with task.equals, so any listed task with the same url
                // is removed.
                int index = tasks.indexOf(task);
                if(index >= 0 && index < tasks.size())
                {
                    // removeAt adjusts the counter, deletes the file if asked, and takes the task
                    // out of the active or waiting list.
                    removeAt(index, withFile);
                    onTasksChanged();
                    return true;
                }

                index = indexOfTask(tasks, task);
                if(index >= 0 && index < tasks.size())
                {
                    removeAt(index, withFile);
                    onTasksChanged();
                    return true;
                }
            }
            return false;
        }
    }

    // 清除已下载完成或下载出错的歌曲任务队列
    public void clearFinished()
    {
        synchronized (lock)
        {
            // Walks backwards so removing index i does not shift entries not yet visited. Finished
            // tasks keep their file; error tasks lose their temp file. Example: [A FINISH, B
            // DOWNLOADING, C ERROR] removes C with its file, then A without it, leaving [B].
            for(int i = tasks.size() - 1; i >= 0; i -= 1)
            {
                DownloadTask task = (DownloadTask)tasks.elementAt(i);
                int state = task.getState();

                if(state == DownloadTask.STATE_FINISH || state == DownloadTask.STATE_ERROR)
                {
                    removeAt(i, state != DownloadTask.STATE_FINISH);
                }
            }

            // Both hooks fire even when no task was removed.
            onTasksChanged();
            onFinishedCleared();
        }
    }

    // 结束一个正在下载的任务
    public void finishTask(DownloadTask task, boolean force)
    {
        synchronized (lock)
        {
            // Acts only when an equal task is downloading. stopDownload's pause changes state only
            // for a DOWNLOADING task, so a task already at FINISH keeps it and is counted as a
            // success.
            DownloadTask existing = findDownloading(task);
            if(existing != null)
            {  // 此任务正在下载，停止当前下载
                stopDownload(existing);

                boolean succeed = existing.getState() == DownloadTask.STATE_FINISH;
                if(succeed)
                {
                    finishedCount += 1;
                    finishedInListCount += 1;
                    this.onTaskCompleted(existing);  // 一个任务下载完成
                }
                onTaskStateChanged(existing, succeed);  // 一个任务下载状态改变

                // force expires every waiting task through stopWaiting instead of starting the
                // next one.
                if(force)
                {
                    stopWaiting();
                }
                else
                {
                    startNextWaitingTask();
                }
                // onTaskDone runs after the queue has advanced, and onUpdate runs last.
                if(succeed)
                {
                    this.onTaskDone(existing);
                }
                onUpdate();
            }
        }
    }

    protected void stopWaiting()
    {
        // Empties the queue from its end. Each task has paused cleared and gets STATE_ERROR with
        // errorState -6 through markExpired, and it stays in tasks. Takes no lock itself;
        // finishTask calls it inside lock.
        while(waitingTasks.size() > 0)
        {
            DownloadTask task = (DownloadTask)waitingTasks.remove(waitingTasks.size() - 1);
            task.setPaused(false);
            task.markExpired();
        }
    }

    /**
     * 更新下载状态
     * 
     */
    public void update()
    {
        onRefresh();
    }
    
    public void restart(DownloadTask task)
    {
        // delete with withFile true removes the listed equal task and its file, reset returns this
        // object to STATE_NONE, and add lists it again and starts or queues it.
        delete(task, true);
        task.reset();
        add(task, true);
    }
    
    /**
     * 删除任务队列中指定位置的任务
     */
    private void removeAt(int index, boolean withFile)
    {
        // Callers check the range first; Vector.remove throws for an index out of range.
        DownloadTask task = (DownloadTask) tasks.remove(index);

        if (task != null)  // 任务存在
        {
            int state = task.getState();

            // The counter follows the state at removal time. Only a finished task lowers
            // finishedInListCount.
            if(state == DownloadTask.STATE_FINISH)
            {
                finishedInListCount -= 1;
            }
            // Also fires when a task that is not finished is removed while finishedInListCount is already
            // zero.
            if(finishedInListCount <= 0)
            {  // 队列中已没有下载完成的任务
                onIdle();
            }

            // deleteFile targets the final file for a FINISH task and the .tmp file otherwise.
            if(withFile)
            {
                task.deleteFile();
            }

            // The removed object may be a different instance from the one in the sublists; they
            // are searched by url, and the instance found there is what onTaskRemoved receives.
            DownloadTask existing = findTask(downloadingTasks, task);
            if (existing != null)  // 此任务正在下载，停止下载
            {
                stopDownload(existing);
                startNextWaitingTask();
                task = existing;
            }
            else
            {
                existing = findTask(waitingTasks, task);
                if (existing != null)  // 此任务在排队下载，移出排队列表，当下载完一个任务后，将不再下载此任务
                {
                    existing.setPaused(false);
                    waitingTasks.remove(existing);
                    task = existing;
                }
            }

            synchronized (indexLock)
            {
                // index is the removed position, which now holds the following task if there is
                // one.
                onTaskRemoved(task, index);
            }
        }
    }

    // 开始某个task的下载
    private void startDownload(DownloadTask task)
    {
        // The task is added to downloadingTasks whatever state start leaves it in, including
        // STATE_ERROR from a fail inside start.
        task.start();
        downloadingTasks.add(task);
        onTaskStarted(task);
    }

    // 停止某个task的下载
    private void stopDownload(DownloadTask task)
    {
        // pause changes state only when canPause holds; the task leaves downloadingTasks either
        // way.
        task.pause();
        downloadingTasks.remove(task);
        onQueueChanged();
    }

    private void startNextWaitingTask()  // 一个任务下载结束，下载下一个任务
    {
        // Takes from the end, last in first out. Example: B and then C are queued while A runs;
        // when A ends, C starts.
        if(downloadingTasks.size() < MAX_DL_TASK && waitingTasks.size() > 0)
        {
            DownloadTask existing = (DownloadTask)waitingTasks.remove(waitingTasks.size() - 1);
            existing.setPaused(false);
            startDownload(existing);
        }
    }

    public void setLimits(int maxTasks, int maxRetries)
    {
        this.maxTasks = maxTasks;
        this.maxRetries = maxRetries;
    }

    public int getMaxTasks()
    {
        return this.maxTasks;
    }

    public int getMaxRetries()
    {
        return this.maxRetries;
    }

    /**
     * Returns the list's own instance, not the argument, or null when no entry matches.
     */
    private DownloadTask findTask(Vector tasklist, DownloadTask task)
    {
        int i = indexOfTask(tasklist, task);
        if(i >= 0 && i < tasklist.size())
        {
            return (DownloadTask)tasklist.elementAt(i);
        }
        return null;
    }

    protected DownloadTask findDownloading(DownloadTask task)
    {
        return findTask(downloadingTasks, task);
    }

    /**
     * Linear search using task.equals, so matching is by url. A null task or list gives -1, and a
     * task whose url is null matches nothing.
     */
    private int indexOfTask(Vector tasklist, DownloadTask task)
    {
        if(task == null || tasklist == null)
            return -1;
        for(int i = 0; i < tasklist.size(); i += 1)
        {
            if(task.equals(tasklist.elementAt(i)))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Subclass callbacks. All are called inside synchronized(lock) except onTaskAdded from
     * notifyTaskChanged and onRefresh from update; onTaskAdded and onTaskRemoved also run under
     * indexLock.
     */
    protected abstract void onTaskCompleted(DownloadTask task);
    protected abstract void onTaskStateChanged(DownloadTask task, boolean toStart);
    protected abstract void onTaskRemoved(DownloadTask task, int index);
    protected abstract void onTaskAdded(DownloadTask task, int index);
    protected abstract void onTaskStarted(DownloadTask task);
    protected abstract void onTaskQueued(DownloadTask task);
    protected abstract void onTaskDone(DownloadTask task);
    protected abstract void onTaskCancelling(DownloadTask task);
    protected abstract void onTasksChanged();
    protected abstract void onFinishedCleared();
    protected abstract void onQueueChanged();
    protected abstract void onIdle();
    public abstract void onUpdate();
    public abstract void onRefresh();
}
