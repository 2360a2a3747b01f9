package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

import java.util.List;

/**
 * Asks which favourite folders changed, cid 103. Body:
 * <cid>103</cid> then per local folder <folder><id>folder id</id><version>version</version></folder>.
 * Reply (GetFolderInfoReponse): root.body.folder, one per change, each with bare
 * <id>, <order> (UserConstants 0 delete, 1 add, 2 songs changed, 3 renamed), <version>,
 * <name> (Base64), <count>; id 0 carries only the overall favourites version. Order 1 stores the
 * folder as up to date, so a new folder with songs comes as 2: stored at version 0, its songs
 * are asked for (UpdateFolderRequest) when it is opened.
 */
public class GetFolderInfoRequest extends XmlRequest {
	public GetFolderInfoRequest() {
		addInt(CID, 103);
	}

	/**
	 * A null list sends no folder, so every folder on the server comes back as new.
	 */
	public void setFolders(List folders) {
		if (folders != null) {
			for (int i = 0; i < folders.size(); i++)
				addFolder(this, (FolderInfo) folders.get(i));
		}
	}

	static void addFolder(XmlRequest request, FolderInfo folder) {
		request.addRaw("<folder>");
		request.addLong("id", folder.getFolderId());
		request.addLong("version", folder.getUpdateTime());
		request.addRaw("</folder>");
	}
}
