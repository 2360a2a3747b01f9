package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.common.util.Base64;
import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.List;

/**
 * Reply to LoginRequest (cid 102); the paths are listed there.
 */
public class LoginResponse extends XmlResponse {
	private static final int prRet = 0;
	private static final int prSkey = 1;
	private static final int prImg = 2;
	private static final int prPhone = 3;
	private static final int prQQ = 4;
	private static final int prAuth = 5;
	private static final int prNickname = 6;
	private static final int prA8crt = 7;
	private static final int prHead = 8;
	private static final int prGreen = 9;
	private static final int prSid = 10;
	private static final int prFolder = 11;

	public LoginResponse() {
		reader.addKeys(new String[] { "root.body.ret", "root.body.skey", "root.body.img", "root.body.phone",
				"root.body.qq", "root.body.auth", "root.body.nickname", "root.body.a8crt", "root.body.head",
				"root.body.green", "root.body.sid", "root.body.folder" });
	}

	/**
	 * -1 when the reply has no ret.
	 */
	public int getRet() {
		String ret = reader.getString(prRet);
		return ret == null ? -1 : decodeInteger(ret);
	}

	/**
	 * Null unless the server asks for a verification code.
	 */
	public String getSkey() {
		String skey = reader.getString(prSkey);
		return skey == null || skey.length() == 0 ? null : skey;
	}

	/**
	 * The verification code picture, or null.
	 */
	public byte[] getImg() {
		String img = reader.getString(prImg);
		if (img == null || img.length() == 0)
			return null;
		try {
			return Base64.decode(img);
		} catch (Exception e) {
			return null;
		}
	}

	public String getPhone() {
		return reader.getString(prPhone);
	}

	public long getQQ() {
		return decodeLong(reader.getString(prQQ));
	}

	public String getAuth() {
		return decodeBase64(reader.getString(prAuth));
	}

	public String getNickname() {
		return decodeBase64(reader.getString(prNickname));
	}

	public String getA8crt() {
		return reader.getString(prA8crt);
	}

	public String getHead() {
		return reader.getString(prHead);
	}

	public int getGreen() {
		return decodeInteger(reader.getString(prGreen));
	}

	public String getSid() {
		return reader.getString(prSid);
	}

	/**
	 * GetFolderInfoReponse.UpdateFolderInfo entries (empty when the reply names no folder).
	 */
	public List getFolderInfos() {
		return GetFolderInfoReponse.toFolderInfos(reader.getValues(prFolder));
	}
}
