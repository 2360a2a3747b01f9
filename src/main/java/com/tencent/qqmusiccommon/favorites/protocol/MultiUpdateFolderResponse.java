package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * Reply to UpdateFolderRequest (cid 104): the raw element of each folder, for UpdateFolderResponse.
 */
public class MultiUpdateFolderResponse extends XmlResponse {
	private static final int prFolder = 0;

	public MultiUpdateFolderResponse() {
		reader.addKey("root.body.folder");
	}

	public Vector getFolders() {
		return reader.getValues(prFolder);
	}
}
