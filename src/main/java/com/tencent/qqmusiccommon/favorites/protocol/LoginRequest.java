package com.tencent.qqmusiccommon.favorites.protocol;

import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

import java.util.List;

/**
 * QQ sign-in, cid 102. Body: <cid>102</cid><qq>uin</qq>[<loginkey>key</loginkey>]<pwd>MD5 hex</pwd>
 * [<skey>skey</skey><scode>Base64 of the typed code</scode>], then the local folders as in
 * GetFolderInfoRequest (<folder><id/><version/></folder>).
 * Reply (LoginResponse): root.body.ret (0 ok, 101 code needed, 206 wrong code, 203 wrong
 * password), root.body.skey (only when a code is needed), img (Base64 code picture), phone, qq,
 * auth (Base64), nickname (Base64), a8crt, head (avatar URL), green, sid, and the changed folders
 * at root.body.folder as in GetFolderInfoReponse.
 */
public class LoginRequest extends XmlRequest {
	public LoginRequest() {
		addInt(CID, 102);
	}

	public void setUin(long uin) {
		addLong(QQ, uin);
	}

	public void setLoginKey(String loginKey) {
		addField("loginkey", loginKey, false);
	}

	public void setPassword(String password) {
		addField("pwd", password, false);
	}

	public void setSkey(String skey) {
		addField("skey", skey, false);
	}

	public void setScode(String scode) {
		addField("scode", scode, true);
	}

	public void setFolders(List folders) {
		if (folders != null) {
			for (int i = 0; i < folders.size(); i++)
				GetFolderInfoRequest.addFolder(this, (FolderInfo) folders.get(i));
		}
	}
}
