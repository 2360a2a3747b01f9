/*
 * Builds one protocol item of an online page from an XML fragment. The constructor parses the
 * fragment with NetPageItemXmlResponse and copies each tag into a final field, using defaults for
 * missing or malformed values. It recurses into the group tag and creates a child element for each
 * item entry, and each child inherits this element's parent name. toSongInfo later turns song
 * items into a cached SongInfo.
 */
package com.tencent.qqmusiccommon.online.element;

import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.NetPageItemXmlResponse;
import com.tencent.qqmusiccommon.protocol.XmlReader;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class NetPageProtocolElement extends NetPageElement {
	public static final int	TYPE_INPUT		= 1,
			TYPE_TEXT		= 2,
			TYPE_LINKA		= 3,
			TYPE_LINKB		= 4,
			TYPE_LINKC		= 5,
			TYPE_GROUPA		= 6,
			TYPE_GROUPB		= 7,
			TYPE_GROUPC		= 8,
			TYPE_FINAL		= 9,
			TYPE_AD			= 13,
			TYPE_GROUPD		= 14;

	public static final int	ACT_POST		= 0,
			ACT_PLAY		= 1,
			ACT_DL			= 2,
			ACT_ALL			= 3,
			ACT_URL			= 4;

	public final int		type;
	public final int		sourceType;
	public final int		rank;
	public final long		beginTime;
	public final long		endTime;
	public final long		duration;

	public final String		songName;
	public final String		title;
	public final String		desc;
	public final String		text;
	public final String		showName;
	public final String		parentName;
	public final String		singerName;
	public final String		albumName;
	public final String		songId;
	public final String		songMid;
	public final String		subTitle;
	public final String		coverUrl;

	private Vector			childElements;
	private SongInfo		songInfo;
	private Object			tag;

	/**
	 * prarent becomes parentName, or an empty string when it is null; defaultText is used as the
	 * text only when the icon tag is empty.
	 */
	public NetPageProtocolElement(String xml, String prarent, String defaultText) {
		super(STATE_PROTOCOL);

		NetPageItemXmlResponse response = new NetPageItemXmlResponse();
		byte[] data = null;
		try {
			// Java requires UTF-8 support, so the catch only satisfies the checked exception.
			data = xml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			data = xml.getBytes();
		}
		response.parse(data);

		// Missing or non-numeric int tags become -1 and long tags become 0, through parseInt and
		// parseLong below.
		this.type = parseInt(response.getType());
		this.sourceType = parseInt(response.getAct());
		this.title = nonNull(response.getCid());
		this.rank = parseInt(response.getGt());
		this.songId = nonNull(response.getGl());
		this.albumName = nonNull(response.getHref1());
		this.singerName = nonNull(response.getHref2());
		this.subTitle = nonNull(response.getHref3());
		this.songName = nonNull(response.getInfo1());
		this.songMid = nonNull(response.getInfo2());
		this.coverUrl = nonNull(response.getInfo3());
		this.beginTime = parseLong(response.getSize1());
		this.endTime = parseLong(response.getSize2());
		this.duration = parseLong(response.getDur());

		String str = nonNull(response.getIcon());
		if (str.length() == 0 && defaultText != null)
			text = defaultText;
		else
			text = str;

		this.desc = nonNull(response.getHref4()).trim();

		str = nonNull(response.getPath());
		// Example: an empty path tag makes showName equal to songName; a non-empty path tag is
		// used as it is.
		this.showName = str.length() == 0 ? this.songName : str;

		if (prarent == null)
			this.parentName = "";
		else
			this.parentName = prarent;

		// The group tag holds nested item entries; each child is built with defaultText null, so a
		// child without an icon tag gets empty text.
		str = response.getGroup();
		if (str != null && str.length() > 0) {
			XmlReader reader = new XmlReader();
			reader.addKey("item");
			reader.parse(str.getBytes());// 分析

			Vector items = reader.getValues(0);
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					str = (String) items.elementAt(i);
					if (str != null) {
						if (childElements == null)
							childElements = new Vector();
						childElements.add(new NetPageProtocolElement(str, parentName, null));
					}
				}
			}
		}

		response.reset();
	}

	public Vector getChildren() {
		return childElements;
	}

	public Object getTag() {
		return tag;
	}

	/**
	 * Returns -1 for null, empty or unparseable input; for example, "12a" gives -1.
	 */
	private int parseInt(String str) {
		int result = -1;
		if (str != null && str.length() > 0)
			try {
				result = Integer.parseInt(str);
			} catch (Exception e) {}
		return result;
	}

	/**
	 * Returns 0 for null, empty or unparseable input, which toSongInfo treats as having no song
	 * id.
	 */
	private long parseLong(String str) {
		long result = 0;
		if (str != null && str.length() > 0)
			try {
				result = Long.parseLong(str);
			} catch (Exception e) {}
		return result;
	}

	private String nonNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Built once and cached. Returns null for ACT_POST elements and items without a song id (gl).
	 */
	public SongInfo toSongInfo() {
		// A null result is not stored, so items that fail the checks below are checked again on
		// every call.
		if (songInfo != null)
			return songInfo;

		// 不是歌曲类型
		if (sourceType == ACT_POST)
			return null;

		// A non-numeric or empty id parses to 0 and yields null, the same as an id of 0.
		long songId = parseLong(this.songId);
		if (songId == 0)
			return null;
		
		// ACT_DL items pass 4 as the first argument, and every other non-post action passes 2.
		songInfo = new SongInfo(sourceType == ACT_DL ? 4 : 2, songId);
		songInfo.setTitle(songName);
		songInfo.setArtist(songMid);
		songInfo.setAlbum(coverUrl);
		songInfo.setAlbumName(albumName);
		songInfo.setSingerName(singerName);
		songInfo.setAlbumId(subTitle);
		songInfo.setRemark(parentName);
		// duration is multiplied by 1000; for example, 245 becomes 245000.
		songInfo.setFileTime(duration * 1000);
		return songInfo;
	}
}
