package com.tencent.qqmusiccommon.common.conn;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * One request for the ConnectionService: the url, the method (POST unless set), an XML body that is
 * wrapped in the protocol envelope when needXmlPack is set, or raw post bytes, the headers, and the
 * caller's extras. The extras come back in the ResponseMsg and in every download callback.
 */
public class RequestMsg implements Parcelable {

	private String url;

	private String method = "POST";

	private String content;

	private byte[] postData;

	private HashMap<String, String> headers;

	private Bundle extras;

	/** Set by the service when the request is sent; it is the id that send returned. */
	private int index;

	public boolean needXmlPack = true;

	public boolean allowUnsupportedIp = false;

	public boolean isLoginRequest = false;

	public boolean isPost = false;

	public RequestMsg() {
	}

	public RequestMsg(boolean needXmlPack) {
		this.needXmlPack = needXmlPack;
	}

	public RequestMsg(String url) {
		this.url = url;
	}

	public RequestMsg(String url, String content) {
		this(url, content, true);
	}

	public RequestMsg(String url, String content, boolean needXmlPack) {
		this.url = url;
		this.content = content;
		this.needXmlPack = needXmlPack;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getContent() {
		return content;
	}

	public byte[] getPostData() {
		return postData;
	}

	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public void setHeader(String name, String value) {
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		headers.put(name, value);
	}

	public Bundle getExtras() {
		return extras;
	}

	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(method);
		dest.writeString(content);
		dest.writeByteArray(postData);
		dest.writeMap(headers);
		dest.writeBundle(extras);
		dest.writeInt(index);
		dest.writeBooleanArray(new boolean[] {needXmlPack, allowUnsupportedIp, isLoginRequest, isPost});
	}

	public static final Parcelable.Creator<RequestMsg> CREATOR = new Parcelable.Creator<RequestMsg>() {
		@SuppressWarnings("unchecked")
		public RequestMsg createFromParcel(Parcel in) {
			RequestMsg msg = new RequestMsg(in.readString());
			msg.method = in.readString();
			msg.content = in.readString();
			msg.postData = in.createByteArray();
			msg.headers = in.readHashMap(RequestMsg.class.getClassLoader());
			msg.extras = in.readBundle();
			msg.index = in.readInt();
			boolean[] flags = in.createBooleanArray();
			msg.needXmlPack = flags[0];
			msg.allowUnsupportedIp = flags[1];
			msg.isLoginRequest = flags[2];
			msg.isPost = flags[3];
			return msg;
		}

		public RequestMsg[] newArray(int size) {
			return new RequestMsg[size];
		}
	};
}
