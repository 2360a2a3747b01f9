/*
 * Parses one item XML fragment into final fields and can turn itself into a SongInfo. The
 * constructor encodes the text as UTF-8, parses it with CommonNodeItemXmlResponse and copies each
 * node value into a field. Missing or bad ints become -1, longs 0 and strings "". A non-empty
 * group holds nested items, and each becomes a child element built the same way, passing down the
 * resolved dirPath. toSongInfo builds its SongInfo on first success and returns that one
 * afterwards.
 */
package com.tencent.qqmusic.netpage4widget;

import com.tencent.qqmusic.common.xmlParser.CommonNodeItemXmlResponse;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlReader;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class NetPageProtocolElement implements NetPageElement {

	public static final  int TYPE_TEXT = 2;
	public static final  int TYPE_FINAL = 9;
	public static final int TYPE_GROUPA = 6;
	public static final int TYPE_GROUPB = 7;
	public static final int TYPE_GROUPC = 8;
	public static final int TYPE_GROUPD = 14;
	public static final int TYPE_LINKA = 3;
	public static final int TYPE_LINKB = 4;
	public static final int TYPE_LINKC = 5;
	public static final int TYPE_AD = 13;

	public static final int TYPE_INPUT = 1;
	public static final int ACT_POST = 0;
	public static final int ACT_PLAY = 1;
	public static final int ACT_DL = 2;
	public static final int ACT_ALL = 3;
	public static final int ACT_URL = 4;

	public final int id;
	public final int type;
	public final String link;
	public final String title;
	public final String label;
	public final String name;
	public final String artist;
	public final String singer;
	public final String album;
	public final String albumName;
	public final String cover;
	public final String dirPath;
	public final String displayName;
	public final long time;
	public final long bitrate;
	public final long duration;
	public final long fileSize;
	public final int style;
	public final String songId;
	public final String url;
	public final String source;
	private Vector children;
	
	private String orEmpty(String string) {
		return string == null ? "" : string;
	}
	
	/**
	 * Empty or non-numeric text gives 0, e.g. "abc" gives 0.
	 */
	private long parseLong(String string) {
		long result = 0;
		if ((string != null) && (string.length() > 0)) {
			try {
				result = Long.parseLong(string);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Empty or non-numeric text gives -1, which sets it apart from a real 0.
	 */
	private int parseInt(String string) {
		int result = -1;
		if ((string != null) && (string.length() > 0)) {
			try {
				result = Integer.parseInt(string);
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	
	public NetPageProtocolElement(String xml, String parentDir, String parentSource) {
		CommonNodeItemXmlResponse itemNode = new CommonNodeItemXmlResponse();
		
		byte[] data = null;
		try {
			data = xml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = xml.getBytes();
		}
		
		itemNode.parse(data);
		this.id = parseInt(orEmpty(itemNode.getType()));
		// type comes from the node's act value, so the callback's checks on type test act.
		this.type = parseInt(orEmpty(itemNode.getAct()));
		this.title = orEmpty(itemNode.getCid());
		this.style = parseInt(orEmpty(itemNode.getGt()));
		this.songId = orEmpty(itemNode.getGl());
		this.artist = orEmpty(itemNode.getHref1());
		this.album = orEmpty(itemNode.getHref2());
		this.cover = orEmpty(itemNode.getHref3());
		this.name = orEmpty(itemNode.getInfo1());
		this.singer = orEmpty(itemNode.getInfo2());
		this.albumName = orEmpty(itemNode.getInfo3());
		this.duration = parseLong(orEmpty(itemNode.getSize1()));
		this.fileSize = parseLong(orEmpty(itemNode.getSize2()));
		this.url = orEmpty(itemNode.getHref5());
		this.time = parseLong(orEmpty(itemNode.getSize5()));
		this.link = orEmpty(itemNode.getHq5());
		this.bitrate = parseLong(orEmpty(itemNode.getDuration()));
		
		String icon = orEmpty(itemNode.getIcon());
		// An item with no icon takes parentSource; children get null here, so they keep their own
		// icon or "".
		if (icon.length() == 0 && parentSource != null) {
			icon = parentSource;
		}
		
		this.source = icon;
		this.label = orEmpty(itemNode.getHref4()).trim();
		
		String txt = orEmpty(itemNode.getPath());
		// Falls back to name when the path is empty.
		if (txt.length() == 0) {
			txt = name;
		}
		this.displayName = txt;
		
		String dir = orEmpty(itemNode.getDir());
		// Resolved against the parent, e.g. parent "H_a" with item dir "b" keeps "H_a".
		dirPath = get_Dir(parentDir, dir);
		
		String group = itemNode.getGroup();
		if ((group != null) && (group.length() > 0)) {
			XmlReader reader = new XmlReader();
			reader.addKey("item");
			reader.parse(group.getBytes());
			Vector groupItems = reader.getValues(0);
			if (groupItems != null) {
				for (int i = 0; i < groupItems.size(); ++i) {
					String subItem = (String) groupItems.elementAt(i);
					if (subItem != null) {
						if (children == null) {
							children = new Vector();
						}
						// Each child inherits this element's dirPath and gets no fallback source.
						NetPageProtocolElement child = new NetPageProtocolElement(subItem, dirPath, null);
						children.add(child);
					}
				}
			}
		}
		
		// Runs after every field is read from the node.
		itemNode.reset();
	}
	
	// Keeps the old dir when the new one is empty, or when the old one is an "H_" dir and the new one is not.
	public static String get_Dir(String oriDir, String newDir) {
		String dir = oriDir;
		if ((dir != null) && (dir.length() != 0)) {
			if ((((newDir != null) && (newDir.length() != 0)) || (dir == null)) && (!dir.startsWith("H_") || newDir.startsWith("H_"))) {
				dir = newDir;
			}
		} else if (newDir != null) {
			dir = newDir;
		} else {
			// Null old with null new gives "", so the result is never null.
			dir = "";
		}
		return dir;
	}

	private SongInfo songInfo;
	/**
	 * Returns null for type 0 and when songId parses to -1; an empty songId parses to 0 and still
	 * builds a SongInfo. Kind is 4 for type 2, 2 otherwise.
	 */
	public SongInfo toSongInfo() {
		if (songInfo != null) {
			return songInfo;
		}
		if (this.type == 0) {
			return null;
		}
		
		long id = parseLong(songId);
		if (id == -1) {
			return null;
		}
		
		songInfo = new SongInfo((this.type == 2 ? 4 : 2), id);
        // The fields as the online page's element fills them: info2 the singer, info3 the album,
        // href1/href2 the mobile stream addresses, href3 the Wi-Fi one.
        songInfo.setTitle(name);
        songInfo.setSingerName(album);
        songInfo.setAlbumName(artist);
        songInfo.setArtist(singer);
        songInfo.setAlbum(albumName);
        songInfo.setAlbumId(cover);
        songInfo.setRemark(dirPath);
        // bitrate holds the node's duration value, scaled by 1000, e.g. 240 gives 240000.
        songInfo.setFileTime(bitrate * 1000);
		return songInfo;
	}
}
