/*
 * Adds the current download's song to a custom folder picked in a dialog and reports the result in
 * a toast. The folder list is rebuilt as the dialog shows it, by dropping the folder currently
 * shown, before i is used as an index. A positive result for the favourite folder also locks the
 * song and sends message 0 to the activity's handler.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.List;

class FolderSelectClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;

    FolderSelectClickListener(DownloadActivity downloadactivity) {
        this.activity = downloadactivity;
    }

    /**
     * i is the chosen item, matched by position against the folders without the one currently
     * shown, as the dialog lists them. A null list or an index past the end does nothing.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        if (activity.currentSong == null) {
            return;
        }
        SongInfo songinfo = activity.currentSong.songInfo;
        List list = LocalMusicManager.getInstance().getCustomFolders();
        Bundle args = LocalMusicManager.getInstance().getArgs();
        FolderInfo current = (args == null) ? null : (FolderInfo) args.getSerializable("BUNDLE_FOLDERINFO");
        // Walking backwards means remove(j) never shifts an entry not yet checked. The loop starts
        // at -1 and skips itself when list or current is null. Example: [A, B, C] with B shown
        // becomes [A, C], and i = 1 then picks C.
        for (int j = (list == null || current == null) ? -1 : list.size() - 1; j >= 0; j--) {
            FolderInfo f = (FolderInfo) list.get(j);
            if (f.getUpdateTime() == current.getUpdateTime() && f.getFolderId() == current.getFolderId()) {
                list.remove(j);
            }
        }
        if (list == null || list.size() <= i) {
            return;
        }
        FolderInfo folderinfo = (FolderInfo) list.get(i);
        Toast toast = Toast.makeText(activity, "", 0);
        // The result picks the toast. Below zero gives the failure text. Zero and above zero each
        // give their own text around the folder name.
        long l = LocalMusicManager.getInstance().addSongToFolder(songinfo, folderinfo);
        if (folderinfo.isFavoriteFolder() && l > 0L) {
            songinfo.setLocked(true);
            activity.handler.sendEmptyMessage(0);
        }
        toast.setGravity(0, 0, 0);
        if (l < 0L) {
            toast.setText(0x7f0c008b);
        } else if (l == 0L) {
            String s1;
            // A folder with this fixed name is shown by a resource string in place of its stored
            // name; other folders show their own name.
            if (folderinfo.getFolderName().equals("\u6211\u6700\u7231\u542C")) {
                s1 = activity.getString(0x7f0c006d);
            } else {
                s1 = folderinfo.getFolderName();
            }
            toast.setText((new StringBuffer()).append(activity.getText(0x7f0c0089)).append(s1).append(activity.getText(0x7f0c008a)).toString());
        } else {
            String s1;
            if (folderinfo.getFolderName().equals("\u6211\u6700\u7231\u542C")) {
                s1 = activity.getString(0x7f0c006d);
            } else {
                s1 = folderinfo.getFolderName();
            }
            toast.setText((new StringBuffer()).append(activity.getText(0x7f0c0087)).append(s1).append(activity.getText(0x7f0c0088)).toString());
        }
        toast.show();
        return;
    }
}
