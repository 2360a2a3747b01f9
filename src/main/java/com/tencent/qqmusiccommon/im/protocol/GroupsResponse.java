/*
 * Parses the group-list reply: every group element under root.body.o.gs.g comes back as a Vector,
 * along with the result code and the optional send flag that tells whether the server has finished
 * sending groups.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * 返回分组信息数据
 */
public class GroupsResponse extends XmlResponse {

	// 分组列表
	private static final int prDatas = 0;
	// 0云端成功，1云端失败
	private static final int prRet = 1;
	// 可选,0服务器正在发送分组信息 <send>1</send>
	// 1服务器已经发送完分组信息
	private static final int prSend = 2;

	private static String[] parseKeys;

	public GroupsResponse() {
		if (parseKeys == null)
			parseKeys = new String[] { 
			        "root.body.o.gs.g",
			        "root.body.o.ret", 
			        "root.body.o.send" };
		reader.addKeys(parseKeys);
	}

	public Vector getDatas() {
		return reader.getValues(prDatas);
	}

	public int getRet() {
		return decodeInteger(reader.getString(prRet));
	}

	public int getSend() {
		return decodeInteger(reader.getString(prSend));
	}

}
