/*
 * A single background thread dispatches queued ConnectTasks one at a time, gated by the session
 * state. A Hashtable maps task ids to the tasks passed to startTask or addTask, so they can be
 * cancelled by id. addTask and wakeUp notify the shared static lock that run waits on, while
 * startTask bypasses the queue and runs a task at once. CommuTask removes itself through
 * removeTask when done, and shutdown stops the loop and drops the singleton.
 */
package com.tencent.qqmusiccommon.conn;

import com.tencent.qqmusiccommon.UpgradeManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ConnectionServiceHelper extends Thread {

	private static final String TAG = "ConnectionServiceHelper";

	private static final Object lock = new Object();

	// 等待执行的任务队列
	private final Vector pendingTasks;

	// taskId 到任务的映射，用于取消任务
	private final Hashtable tasksById;

	private boolean running;

	private static ConnectionServiceHelper mInstance;

	/**
	 * The first call creates and starts the dispatcher thread; after shutdown clears mInstance,
	 * the next call starts a new one.
	 */
	public static synchronized ConnectionServiceHelper getInstance() {
		if (mInstance == null) {
			mInstance = new ConnectionServiceHelper();
		}
		return mInstance;
	}

	private ConnectionServiceHelper() {
		pendingTasks = new Vector();
		tasksById = new Hashtable();
		running = true;
		start();
	}

	public void shutdown() {
		// run checks running only between iterations, so a thread blocked in wait is woken to
		// notice it.
		running = false;
		mInstance = null;
		wakeUp();
	}

	/****************************************************************
	 * [Method] startTask()
	 * [Summary] 记录任务并立即执行
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	public void startTask(ConnectTask task) {
		// A task with the same id replaces the earlier map entry, so cancelTask then reaches only
		// the newer task.
		tasksById.put(Integer.valueOf(task.getTaskId()), task);
		task.execute();
	}

	/****************************************************************
	 * [Method] addTask()
	 * [Summary] 记录任务并加入等待队列
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	public void addTask(ConnectTask task) {
        MusicLog.i(TAG, "addTask:" + task.getTaskId());
		tasksById.put(Integer.valueOf(task.getTaskId()), task);
		// The notify wakes run when it is waiting on an empty queue or on session state 2 or 3.
		synchronized (lock) {
			pendingTasks.add(task);
			lock.notifyAll();
		}
	}

	/****************************************************************
	 * [Method] cancelTask()
	 * [Summary] 根据taskId从映射表中移除并取消任务
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	public void cancelTask(int taskId) {
		// The entry is removed first, so a repeated cancelTask with the same id does nothing. A
		// queued task stays in pendingTasks and is later passed to execute, which only deregisters
		// it because running is false.
		ConnectTask task = (ConnectTask) tasksById.remove(Integer
				.valueOf(taskId));
		if (task != null) {
			task.cancel();
		}
	}
	
	/****************************************************************
	 * [Method] removeTask()
	 * [Summary] 取消任务并从映射表中移除
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	public void removeTask(ConnectTask task) {
		// Also called from execute, for a task cancelled before it started.
		task.cancel();
		tasksById.remove(Integer.valueOf(task.getTaskId()));
	}

	public void wakeUp() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	/****************************************************************
	 * [Method] cancelAll()
	 * [Summary] 取消并移除所有任务
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	public void cancelAll() {
        try {
            if (tasksById != null) {
                Enumeration em = tasksById.elements();
                ConnectTask ct;
                while (em.hasMoreElements()) {
                    ct = (ConnectTask)em.nextElement();
                    if (ct != null) {
                        ct.cancel();
                        tasksById.remove(Integer.valueOf(ct.getTaskId()));
                    }
                }
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
	}
	

	public void run() {
        while (running) {
            // The lock is held for the whole pass, including the 100 ms pause after each dispatch,
            // so addTask blocks until run waits or finishes that pause.
            synchronized (lock) {
                try {
                    if (pendingTasks.size() > 0) {
                        // State 2 sets the state to 3, sends the session request and the upgrade
                        // check, then waits. State 3 keeps waiting. States 1 and 4 take the oldest
                        // queued task, one per pass.
                        switch (SessionManager.getInstance().session.state) {
                        case 2:
                            SessionManager.getInstance().session.state = 3;
                            SessionManager.getInstance().sendRequest();
                            UpgradeManager.getInstance().checkUpgrade();
                            try {
                                // Nothing in this loop moves the state out of 3, so dispatch
                                // resumes only after other code changes it and calls wakeUp or
                                // addTask.
                                lock.wait();
                            } catch (Exception e) {
                                MusicLog.e(TAG, e);
                            }
                            break;

                        case 3:
                            try {
                                lock.wait();
                            } catch (Exception e) {
                                MusicLog.e(TAG, e);
                            }
                            break;

                        case 1:
                        case 4:
                            ConnectTask task = (ConnectTask) pendingTasks
                                    .elementAt(0);
                            pendingTasks.removeElementAt(0);
                            MusicLog.i(TAG, "sending ConnectTask "
                                    + task.getTaskId() + "end!");
                            task.execute();
                            try {
                                Thread.sleep(100L);
                            } catch (Exception e) {
                                MusicLog.e(TAG, e);
                            }
                            break;
                        }
                    } else {
                        try {
                            lock.wait();
                        } catch (Exception e) {
                            MusicLog.e(TAG, e);
                        }
                    }
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                }
            }
        }
    }
}
