package com.tencent.qqmusiccommon.skin;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.download.DownloadManager;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.skin.protocol.DownloadSkinTable;
import com.tencent.qqmusiccommon.skin.protocol.SkinUrlRequest;

import java.io.File;
import java.util.Vector;

/**
 * Singleton list of skin downloads: one task per skin of SkinManager, kept in table downloadskins
 * (needs the context of SkinManager.programStart). A download first asks the server for the
 * package address (cid 121, sent from SkinDownloadThread), then fetches the file like a song.
 * The registered handler gets 0 redraw, 1 rebuild the list, 2 install failed.
 */
public class DownloadManager_Skins extends DownloadManager {
	private static DownloadManager_Skins mInstance;
	private Handler handler;
	private DownloadSkinTable downloadSkinTable;
	private final Vector pendingTasks = new Vector();
	private final ICallbackListener urlCallback = new SkinUrlCallback(this);
	// These three are guarded by the manager itself (SkinUrlCallback locks it too).
	boolean hasPendingTask = false;
	int requestId = -1;
	DownloadTask_Skin currentTask = null;

	private DownloadManager_Skins() {
		super(false);
	}

	/**
	 * Every launch: the next getInstance reloads the tasks (with SkinManager's new context) and
	 * starts a new address thread.
	 */
	public static synchronized void programStart() {
		mInstance = null;
	}

	public static synchronized DownloadManager_Skins getInstance() {
		if (mInstance == null) {
			mInstance = new DownloadManager_Skins();
			mInstance.loadTasks();
		}
		return mInstance;
	}

	/**
	 * Restores the stored tasks, adds a task for each skin that has none yet and starts the thread
	 * that sends the address requests.
	 */
	private void loadTasks() {
		if (SkinManager.mContext != null) {
			downloadSkinTable = new DownloadSkinTable(SkinManager.mContext);
			tasks = downloadSkinTable.loadTasks();
		}
		for (int i = 0; i < SkinManager.SKIN_IDS.length; i++) {
			Skin skin = SkinManager.getInstance().getSkinById(SkinManager.SKIN_IDS[i]);
			boolean found = false;
			for (int j = 0; j < tasks.size(); j++) {
				if (skin == ((DownloadTask_Skin) tasks.elementAt(j)).skinInfo)
					found = true;
			}
			if (!found)
				add(new DownloadTask_Skin(skin), false);
		}
		new SkinDownloadThread(this).start();
	}

	public void registerHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Lets go of a closed screen's handler, unless a screen opened since has registered its own.
	 */
	public void unregisterHandler(Handler handler) {
		if (this.handler == handler)
			this.handler = null;
	}

	private void notifyHandler(int what) {
		Handler h = handler;
		if (h != null)
			h.sendEmptyMessage(what);
	}

	/**
	 * Queues the address request for the skin; the download itself starts when the server has
	 * answered (SkinUrlCallback).
	 */
	public void startDownload(DownloadTask_Skin task) {
		synchronized (this) {
			if (task != currentTask && !pendingTasks.contains(task)) {
				task.setSubState(1);
				pendingTasks.add(task);
				hasPendingTask = true;
			}
		}
		onUpdate();
	}

	/**
	 * Starts fetching the file of a task whose address is known; top stops the running one.
	 */
	public void startDownload(DownloadTask_Skin task, boolean top) {
		add(task, false);
		start(task, top);
	}

	/**
	 * Runs on SkinDownloadThread: sends the address request of the next queued skin, one at a
	 * time.
	 */
	void processTasks() {
		synchronized (this) {
			if (currentTask != null)
				return;
			hasPendingTask = false;
			if (pendingTasks.isEmpty())
				return;
			currentTask = (DownloadTask_Skin) pendingTasks.remove(0);
			hasPendingTask = !pendingTasks.isEmpty();
			requestId = -1;
			SkinUrlRequest request = new SkinUrlRequest();
			request.setGroupLabel(currentTask.skinInfo.id);
			try {
				if (HttpEngine.sService != null)
					requestId = HttpEngine.sService.sendMsg(new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), request.toXmlString()), urlCallback);
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			}
			if (requestId == -1) {
				currentTask.setSubState(2);
				currentTask = null;
				handleFailure();
			}
		}
	}

	void handleFailure() {
		onUpdate();
	}

	/**
	 * The file of a finished skin is gone: its record is cleared and the skin is downloaded again.
	 */
	public void deleteTask(DownloadTask task) {
		synchronized (lock) {
			task.deleteFile();
			task.reset();
			notifyTaskChanged(task);
		}
		startDownload((DownloadTask_Skin) task);
	}

	public void useSkin(DownloadTask_Skin task) {
		SkinManager.skinName = task.skinInfo.packageName;
		MusicPreferences.getMusicPreferences().setSkinChanged(true);
		MusicPreferences.getMusicPreferences().setSkin(SkinManager.skinName);
		notifyHandler(0);
	}

	/**
	 * Hands the downloaded package to the system installer; a missing file is downloaded again.
	 */
	public void installSkin(DownloadTask_Skin task) {
		File file = new File(task.savePath + task.getFileName());
		if (!file.exists()) {
			startDownload(task);
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			SkinManager.mContext.startActivity(intent);
		} catch (Exception e) {
			MusicLog.e(TAG, e);
			notifyHandler(2);
		}
	}

	@Override
	protected void onTaskAdded(DownloadTask task, int index) {
		if (downloadSkinTable != null)
			downloadSkinTable.saveTask(task, index);
	}

	@Override
	protected void onTaskRemoved(DownloadTask task, int index) {
		if (downloadSkinTable != null)
			downloadSkinTable.removeTask(task, index);
	}

	@Override
	protected void onTaskCompleted(DownloadTask task) {
		notifyHandler(0);
	}

	@Override
	protected void onTaskStateChanged(DownloadTask task, boolean succeed) {
		notifyHandler(0);
	}

	@Override
	protected void onTaskStarted(DownloadTask task) {
		notifyHandler(0);
	}

	@Override
	protected void onTaskQueued(DownloadTask task) {
		notifyHandler(1);
	}

	@Override
	protected void onTaskDone(DownloadTask task) {
		notifyHandler(0);
	}

	@Override
	protected void onTaskCancelling(DownloadTask task) {
		notifyHandler(0);
	}

	@Override
	protected void onTasksChanged() {
		notifyHandler(1);
	}

	@Override
	protected void onFinishedCleared() {
		notifyHandler(1);
	}

	@Override
	protected void onQueueChanged() {
		notifyHandler(0);
	}

	@Override
	protected void onIdle() {
		notifyHandler(0);
	}

	@Override
	public void onUpdate() {
		notifyHandler(0);
	}

	@Override
	public void onRefresh() {
		notifyHandler(0);
	}
}
