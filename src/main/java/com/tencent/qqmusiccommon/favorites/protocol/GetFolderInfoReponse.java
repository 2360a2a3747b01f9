package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.protocol.XmlReader;
import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Reply to GetFolderInfoRequest (cid 103): the changed folders at root.body.folder.
 */
public class GetFolderInfoReponse extends XmlResponse {
	private static final int prFolder = 0;
	private static final String[] folderKeys = { "id", "order", "version", "name", "count" };

	/**
	 * One folder change. Folder id 0 carries only the overall favourites version.
	 */
	public static class UpdateFolderInfo {
		public int folderId;
		public int order;
		public long version;
		public String name;
		public int count;
	}

	public GetFolderInfoReponse() {
		reader.addKey("root.body.folder");
	}

	public List getFolderInfos() {
		return toFolderInfos(reader.getValues(prFolder));
	}

	/**
	 * Parses each raw folder element; an empty list when there is none.
	 */
	static List toFolderInfos(Vector xmls) {
		List infos = new ArrayList();
		for (int i = 0; xmls != null && i < xmls.size(); i++) {
			XmlReader folderReader = new XmlReader();
			folderReader.addKeys(folderKeys);
			try {
				folderReader.parse(((String) xmls.elementAt(i)).getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				folderReader.parse(((String) xmls.elementAt(i)).getBytes());
			}
			UpdateFolderInfo info = new UpdateFolderInfo();
			info.folderId = decodeInteger(folderReader.getString(0));
			info.order = decodeInteger(folderReader.getString(1));
			info.version = decodeLong(folderReader.getString(2));
			info.name = decodeBase64(folderReader.getString(3));
			info.count = decodeInteger(folderReader.getString(4));
			infos.add(info);
		}
		return infos;
	}
}
