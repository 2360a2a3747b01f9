package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * Asks for the song changes of folders since their local version, cid 104. Body:
 * <cid>104</cid> then per folder <folder><id>folder id</id><version>version</version></folder>.
 * Reply (MultiUpdateFolderResponse): root.body.folder, one per folder (UpdateFolderResponse):
 * bare <id>, <name> (Base64), <count>, <version>, and per changed song a <song> with
 * <order> (1 add, 0 delete), <gl> (song id), <type>, <info1>/<info2>/<info3> (Base64 title,
 * artist, album), <href1>/<href2>/<href3> the song file's addresses (kept as SongInfo's albumName,
 * singerName, albumId, which the players and downloads read), <dur> (seconds).
 */
public class UpdateFolderRequest extends XmlRequest {
	public UpdateFolderRequest() {
		addInt(CID, 104);
	}

	/**
	 * A folder unknown locally (null) is not asked for.
	 */
	public void updateFolder(FolderInfo folder) {
		if (folder != null)
			GetFolderInfoRequest.addFolder(this, folder);
	}
}
