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
		// selectedItem must be a Bundle holding a FolderInfo under "BUNDLE_FOLDERINFO". Otherwise
		// the click does nothing.
		if (activity.selectedItem == null || !(activity.selectedItem instanceof Bundle))
			return;
		FolderInfo folderInfo = (FolderInfo)((Bundle)activity.selectedItem).get("BUNDLE_FOLDERINFO");
		if (folderInfo != null)
		{
			String s = LocalMusicManager.getInstance().deleteFolder(folderInfo);
			// The result message is shown after the input dialog is dismissed.
			if (s != null)
				try
				{
					activity.dismissInputDialog();
					activity.showToast(s);
				}
				catch (Exception exception)
				{
					MusicLog.e("LocalMusicActivity", exception);
				}
		}
	}

	final LocalMusicActivity activity;
}
