package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;

class LocalMusicFolderDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	LocalMusicFolderDialogListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// dialogData must be a Bundle holding a FolderInfo under "BUNDLE_FOLDERINFO". Otherwise
		// the click does nothing.
		if (activity.dialogData == null || !(activity.dialogData instanceof Bundle))
			return;
		FolderInfo folderInfo = (FolderInfo)((Bundle)activity.dialogData).get("BUNDLE_FOLDERINFO");
		if (folderInfo != null)
		{
			String s = LocalMusicManager.getInstance().getFolderPath(folderInfo);
			// A folder with no path does nothing. The input dialog is dismissed before the folder
			// is shown.
			if (s != null)
				try
				{
					activity.dismissInputDialog();
					activity.showFolder(s);
				}
				catch (Exception exception)
				{
					MusicLog.e("LocalMusicActivity", exception);
				}
		}
	}

	final LocalMusicActivity activity;
}
