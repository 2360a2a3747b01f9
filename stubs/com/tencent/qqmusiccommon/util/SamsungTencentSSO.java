// Stand-in for the Samsung account sign-in bridge (a vendor web service that cannot be had here):
// it takes the auth code for the Samsung account and keeps the QQ number bound to each account in
// memory, so the sign-in screens and the bind after a QQ login can run.
package com.tencent.qqmusiccommon.util;

import java.util.HashMap;

public class SamsungTencentSSO {
	private static final HashMap<String, String> boundQq = new HashMap<String, String>();
	private String message;

	/** The Samsung account and the QQ number bound to it (null when none). */
	public static class AccountInfo {
		public String userId;
		public String uin;

		@Override
		public String toString() {
			return userId + "/" + uin;
		}
	}

	/**
	 * Null without an auth code; the account is the given one, or else the auth code's.
	 */
	public AccountInfo fetchToken(String userId, String clientId, String clientSecret, String authCode) {
		if (authCode == null || authCode.length() == 0) {
			message = "no auth code";
			return null;
		}
		AccountInfo info = new AccountInfo();
		info.userId = userId != null ? userId : authCode;
		synchronized (boundQq) {
			info.uin = boundQq.get(info.userId);
		}
		return info;
	}

	/** -1 when the QQ number is now bound to the account. */
	public int bindQq(String qq, String samsungUserId) {
		if (qq == null || samsungUserId == null) {
			message = "no account";
			return 0;
		}
		synchronized (boundQq) {
			boundQq.put(samsungUserId, qq);
		}
		return -1;
	}

	public String getMessage() {
		return message;
	}
}
