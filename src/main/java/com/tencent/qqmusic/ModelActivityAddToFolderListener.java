/*
 * Dialog list handler that adds the activity's selected song to the custom folder picked by index
 * i and reports the outcome in a toast. The chosen name is taken from the activity's folderNames
 * array. It is mapped to the internal name when it is the favourite label, then matched against
 * the folder list from the local music manager.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.List;

class ModelActivityAddToFolderListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelActivityAddToFolderListener(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        SongInfo songinfo = activity.getSelectedSong();
        // With no selected song the click does nothing.
        if(songinfo != null)
        {
            List list = LocalMusicManager.getInstance().getCustomFolders();
            // An index at or past the folder list size ends the click, so folderNames is only read
            // for an index below that size.
            if(list == null || list.size() <= i)
                return;
            String s = activity.folderNames[i];
            String s3;
            // The favourite folder is stored under a fixed internal name
            if(s.equals(activity.getString(2131492973)))
                s3 = "\u6211\u6700\u7231\u542C";
            else
                s3 = activity.folderNames[i];
            FolderInfo folderinfo = null;
            // The loop stops at the first folder whose name equals s3.
            for(int j = 0; j < list.size(); j++)
            {
                folderinfo = (FolderInfo)list.get(j);
                if(folderinfo.getFolderName().equals(s3))
                    break;
            }

            Toast toast = Toast.makeText(activity, "", 0);
            // The result code picks the toast text: below 0 gives one failure message, exactly 0
            // gives one sentence and above 0 gives another, and both of the last two wrap the
            // folder's display name.
            long l = LocalMusicManager.getInstance().addSongToFolder(songinfo, folderinfo);
            toast.setGravity(0, 0, 0);
            if(l < 0L)
                toast.setText(2131493003);
            else
            if(l == 0L)
            {
                String s1;
                // The internal favourite name is turned back into its display label before it goes
                // into the message.
                if(folderinfo.getFolderName().equals("\u6211\u6700\u7231\u542C"))
                    s1 = activity.getString(2131492973);
                else
                    s1 = folderinfo.getFolderName();
                toast.setText((new StringBuffer()).append(activity.getText(2131493001)).append(s1).append(activity.getText(2131493002)).toString());
            } else
            {
                String s2;
                if(folderinfo.getFolderName().equals("\u6211\u6700\u7231\u542C"))
                    s2 = activity.getString(2131492973);
                else
                    s2 = folderinfo.getFolderName();
                toast.setText((new StringBuffer()).append(activity.getText(2131492999)).append(s2).append(activity.getText(2131493000)).toString());
            }
            toast.show();
            return;
        }
    }

    final ModelActivity activity;
}
