/*
 * Holds one buddy parsed from an XML fragment with BuddyResponse, linked to the owning IMUser and
 * Group.
 */
package com.tencent.qqmusiccommon.im.pojo;

import com.tencent.qqmusiccommon.im.protocol.BuddyResponse;

public class Buddy {
	public final String buddyId;
	public final IMUser user;
	
	private String nickname;
	private int status;
	private String signature;
	
	private Group group;
	
	public Buddy(
			byte[] data, 
			IMUser user, 
			Group group) {
		this.user = user;
		BuddyResponse response = new BuddyResponse();
		response.parse(data);
		buddyId = response.getQQ();
		nickname = response.getName();
		status = response.getSex();
		signature = response.getFace();
		this.group = group;
	}
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof Buddy) {
			// Equality uses only buddyId, and TextUtils.equals treats two null ids as equal.
			return android.text.TextUtils.equals(((Buddy)o).buddyId, buddyId);
		}
		return false;
	}
	public String getDisplayName() {
		// Falls back to buddyId when the nickname is null or empty.
		return (nickname != null && nickname.length() != 0) ? nickname : buddyId;
	}
	public String getSignature() {
		return signature;
	}
}
