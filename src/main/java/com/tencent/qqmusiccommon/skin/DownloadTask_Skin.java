package com.tencent.qqmusiccommon.skin;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.download.DownloadTask;

import java.io.File;

/**
 * Download of one skin package (an apk). Before the file is fetched, the server is asked for its
 * address; the sub-state tells how that went: 0 nothing asked, 1 asking, 2 the server gave no
 * address.
 */
public class DownloadTask_Skin extends DownloadTask {
	public final Skin skinInfo;
	private int subState = 0;

	/**
	 * A new task for a skin. The built-in skin counts as downloaded.
	 */
	public DownloadTask_Skin(Skin skin) {
		super(DOWNLOAD_TYPE_SKIN, null, skin.packageName + ".apk", skin.url,
				"default".equals(skin.packageName) ? STATE_FINISH : STATE_NONE, ERRORSTATE_UNKNOWN, skin.size);
		this.skinInfo = skin;
	}

	/**
	 * A task restored from the download table.
	 */
	public DownloadTask_Skin(String savePath, String fileName, String url, int state, int errorState, long totalSize, String skinId) {
		super(DOWNLOAD_TYPE_SKIN, savePath, fileName, url, state, errorState, totalSize);
		this.skinInfo = SkinManager.getInstance().getSkinById(skinId);
	}

	/**
	 * 0 not on the phone, 1 installed (or built in), 2 downloaded but not installed.
	 */
	public int getSkinState() {
		if ("default".equals(skinInfo.packageName) || SkinManager.pkgInstalled(skinInfo.packageName))
			return 1;
		if (new File(savePath + getFileName()).exists())
			return 2;
		return 0;
	}

	public int getSubState() {
		return subState;
	}

	public void setSubState(int subState) {
		this.subState = subState;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Once the address is known the download starts over: an earlier partial file and its progress
	 * are dropped.
	 */
	public void prepareDownload() {
		subState = 0;
		deleteFile();
		reset();
	}

	/**
	 * Writes the task (address, state, name) back to the download table.
	 */
	public void updateInfo() {
		DownloadManager_Skins.getInstance().notifyTaskChanged(this);
	}

	@Override
	protected void onCompleted(DownloadTask task, boolean expired) {
		DownloadManager_Skins.getInstance().finishTask(task, expired);
	}

	@Override
	protected void notifyProgress() {
		DownloadManager_Skins.getInstance().update();
	}

	@Override
	protected void onNameChanged() {
		updateInfo();
	}

	@Override
	protected boolean needsReferer() {
		return false;
	}

	@Override
	protected void onStateChanged() {
		updateInfo();
	}

	@Override
	protected String getDefaultPath() {
		return Setting.getSetting().getSkinPath();
	}

	@Override
	public String getTaskKey() {
		return skinInfo.getTitle();
	}

	@Override
	public StringBuffer getRequestParams() {
		return null;
	}
}
