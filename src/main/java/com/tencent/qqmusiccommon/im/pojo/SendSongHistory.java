/*
 * One entry of the send-song history, parsed from an XML fragment with
 * SendSongHistoryItemResponse. The item type sets the direction. For a sent item the user's
 * account is the sender and the response's fqq is the receiver; for a received item it is the
 * reverse. The response's song fields are copied into a new SongInfo.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.im.protocol.SendSongHistoryItemResponse;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Date;

public class SendSongHistory {
	public final boolean sent;
	private SongInfo songInfo;
	private long sqq;
	private long rqq;
	private String message;
	public final String msgId;
	private String content;
	private Date date;
	private String nickname;
	
	public Date getDate() {
		return date;
	}
	public String getNickname() {
		return nickname;
	}
	public SongInfo getSongInfo() {
		return songInfo;
	}
	public SendSongHistory(byte[] data, IMUser user) {
		SendSongHistoryItemResponse response = new SendSongHistoryItemResponse();
		response.parse(data);
		msgId = response.getMsgId();
		if (response.getFtype() == SendSongHistoryItemResponse.FTYPE_SEND) {
			// XmlResponse.decodeLong converts the account string into the long stored in sqq, or
			// in rqq for a received item.
			sqq = XmlResponse.decodeLong(user.account);
			rqq = response.getFqq();
			sent = true;
		} else if (response.getFtype() == SendSongHistoryItemResponse.FTYPE_RECEIVE) {
			sqq = response.getFqq();
			rqq = XmlResponse.decodeLong(user.account);
			sent = false;
		} else {
			sent = false;
		}
		// songInfo is always null at this point in the constructor, so the SongInfo is always
		// built.
		if (songInfo == null) {
			songInfo = new SongInfo(2, XmlResponse.decodeLong(response.getGl()));
			songInfo.setTitle(response.getInfo1());
			songInfo.setArtist(response.getInfo2());
			songInfo.setAlbum(response.getInfo3());
			songInfo.setAlbumName(response.getHref1());
			songInfo.setSingerName(response.getHref2());
			songInfo.setAlbumId(response.getHref3());
			// Multiplied by 1000L in long arithmetic, so a dur of 245 becomes 245000.
			songInfo.setFileTime(response.getDur() * 1000L);
		}
		message = response.getFace();
		content = response.getContent();
		date = response.getTime();
		nickname = response.getNickName();
	}
	public String getContent() {
		return content;
	}
	public long getRqq() {
		return rqq;
	}
	public long getSqq() {
		return sqq;
	}
	public String getMessage() {
		return message;
	}
	@Override
	public String toString() {
		// Only rqq, sqq, nickname, content and date are included; msgId, message and the song are
		// left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("rqq=").append(rqq);
		buffer.append(" sqq=").append(sqq);
		buffer.append(" nickname=").append(nickname);
		buffer.append(" content=").append(content);
		buffer.append(" date=").append(date);
		buffer.append("}");
		return buffer.toString();
	}
}
