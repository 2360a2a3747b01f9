package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlReader;
import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One folder of a MultiUpdateFolderResponse: its header and its song changes (elements are listed
 * in UpdateFolderRequest). init registers the keys before parse.
 */
public class UpdateFolderResponse extends XmlResponse {
	private static final int prId = 0;
	private static final int prName = 1;
	private static final int prCount = 2;
	private static final int prVersion = 3;
	private static final int prSong = 4;
	private static final String[] songKeys = { "order", "gl", "type", "info1", "info2", "info3", "href1", "href2", "href3", "dur" };

	/**
	 * A song added to (order 1) or deleted from (order 0) the folder.
	 */
	public static class UpdateSongInfo extends SongInfo {
		public int order;

		public UpdateSongInfo(int type, long id) {
			super(type, id);
		}
	}

	public void init() {
		reader.addKeys(new String[] { "id", "name", "count", "version", "song" });
	}

	public long getFolderId() {
		return decodeLong(reader.getString(prId));
	}

	public String getFolderName() {
		return decodeBase64(reader.getString(prName));
	}

	public int getSongCount() {
		return decodeInteger(reader.getString(prCount));
	}

	public long getVersion() {
		return decodeLong(reader.getString(prVersion));
	}

	public List getUpdateList() {
		List songs = new ArrayList();
		Vector xmls = reader.getValues(prSong);
		for (int i = 0; xmls != null && i < xmls.size(); i++) {
			XmlReader songReader = new XmlReader();
			songReader.addKeys(songKeys);
			try {
				songReader.parse(((String) xmls.elementAt(i)).getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				songReader.parse(((String) xmls.elementAt(i)).getBytes());
			}
			UpdateSongInfo song = new UpdateSongInfo(decodeInteger(songReader.getString(2)), decodeLong(songReader.getString(1)));
			song.order = decodeInteger(songReader.getString(0));
			song.setTitle(decodeBase64(songReader.getString(3)));
			song.setArtist(decodeBase64(songReader.getString(4)));
			song.setAlbum(decodeBase64(songReader.getString(5)));
			song.setAlbumName(songReader.getString(6));
			song.setSingerName(songReader.getString(7));
			song.setAlbumId(songReader.getString(8));
			song.setFileTime(decodeLong(songReader.getString(9)) * 1000);
			songs.add(song);
		}
		return songs;
	}
}
