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
		// Same precondition as above: dialogData must be a Bundle with a FolderInfo under
		// "BUNDLE_FOLDERINFO".
		if (activity.dialogData == null || !(activity.dialogData instanceof Bundle))
			return;
		FolderInfo folderInfo = (FolderInfo)((Bundle)activity.dialogData).get("BUNDLE_FOLDERINFO");
		if (folderInfo != null)
		{
			// The delete runs outside the try, so its exceptions propagate. Only showing the
			// result is guarded.
			int result = LocalMusicManager.getInstance().deleteFolder(folderInfo);
			try
			{
				activity.showDeleteResult(result);
			}
			catch (Exception exception)
			{
				MusicLog.e("LocalMusicActivity", exception);
			}
		}
	}

	final LocalMusicActivity activity;
}
