/*
 * Handles a click on any dialog button by asking the shared song download manager to clear its
 * finished tasks, whichever button was pressed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;

class DownloadDialogClickListener implements DialogInterface.OnClickListener {
	
	final DownloadActivity activity;

	DownloadDialogClickListener(DownloadActivity downloadActivity) {
		this.activity = downloadActivity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		DownloadManager_Songs.getInstance().clearFinished();
	}
}
