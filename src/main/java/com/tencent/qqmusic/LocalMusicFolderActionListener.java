package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.Bundle;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;

class LocalMusicFolderActionListener
	implements android.content.DialogInterface.OnClickListener
{

	LocalMusicFolderActionListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Same precondition as above: selectedItem must be a Bundle with a FolderInfo under
		// "BUNDLE_FOLDERINFO".
		if (activity.selectedItem == null || !(activity.selectedItem instanceof Bundle))
			return;
		FolderInfo folderInfo = (FolderInfo)((Bundle)activity.selectedItem).get("BUNDLE_FOLDERINFO");
		if (folderInfo != null)
		{
			// Clearing the folder runs outside the try, so its exceptions propagate. Only showing the
			// result is guarded.
			int result = LocalMusicManager.getInstance().clearFolderSongs(folderInfo);
			try
			{
				activity.showToastResId(result);
			}
			catch (Exception exception)
			{
				MusicLog.e("LocalMusicActivity", exception);
			}
		}
	}

	final LocalMusicActivity activity;
}
