/*
 * Reads one buddy entry: the QQ number, the Base64-decoded name, the head-image URL and the "bg"
 * value decoded as an int. Its keys are relative to the entry element rather than root paths, and
 * each getter looks up its key by index in the list the constructor registers.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 一个好友的信息
 */
public class BuddyResponse extends XmlResponse {

	// 好友的qq号
	private static final int prQQ = 0;
	/**
	 * Each pr constant is the position of its key in parseKeys, so the constants and the array
	 * must stay in the same order.
	 */
	private static final int prName = 1;
	private static final int prHeadUrl = 2;
	private static final int prSex = 3;
	

	private static String[] parseKeys;

	public BuddyResponse(){
		if(parseKeys == null)
         parseKeys = new String[] { 
                 "fqq"
                 ,"n"
                 ,"f"
                 ,"bg"};
		reader.addKeys(parseKeys);
	}

	public String getQQ() {
		return reader.getString(prQQ);
	}
	
	public String getName(){
	    return decodeBase64(reader.getString(prName));
	}
	
	public String getFace(){
	    return reader.getString(prHeadUrl);
	}
	
	public int getSex(){
	    return decodeInteger(reader.getString(prSex));
	}
}
