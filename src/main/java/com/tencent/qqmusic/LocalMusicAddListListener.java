package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;

import java.util.List;

/**
 * Folder choice for "add this list to another list": the i-th name that showFolderChooser listed
 * is matched back to its folder, and every song of the selected list goes into it.
 */
class LocalMusicAddListListener
	implements android.content.DialogInterface.OnClickListener
{

	LocalMusicAddListListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		List list = LocalMusicManager.getInstance().getCustomFolders();
		if (list == null || !(activity.selectedItem instanceof Bundle))
			return;
		for (int j = 0; j < list.size(); j++)
		{
			FolderInfo folderinfo = (FolderInfo) list.get(j);
			// The favourite folder is listed under its display string.
			String name = folderinfo.getFolderName().equals("\u6211\u6700\u7231\u542C")
					? activity.getString(R.string.local_message_myLike) : folderinfo.getFolderName();
			if (name.equals(activity.folderNames[i]))
			{
				int count = LocalMusicManager.getInstance().addToOtherList((Bundle) activity.selectedItem, folderinfo);
				Toast toast = Toast.makeText(activity, "", 0);
				toast.setGravity(0, 0, 0);
				if (count > 0)
					toast.setText(activity.getText(R.string.local_toast_add_to_list_suc_part1) + name
							+ activity.getText(R.string.local_toast_add_to_list_suc_part2));
				else
					toast.setText(R.string.local_toast_add_to_list_error);
				toast.show();
				return;
			}
		}
	}

	final LocalMusicActivity activity;
}
