package com.tencent.qqmusiccommon.common.conn;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to one RequestMsg: the request's index (getIndex) and extras (getExtras),
 * the HTTP status and the body bytes (getData).
 */
public class ResponseMsg implements Parcelable {

	private int requestTag;

	private Bundle requestArgs;

	private int responseCode;

	private byte[] data;

	public ResponseMsg() {
	}

	public void setRequestTag(int requestTag) {
		this.requestTag = requestTag;
	}

	public void setRequestArgs(Bundle requestArgs) {
		this.requestArgs = requestArgs;
	}

	public int getIndex() {
		return requestTag;
	}

	public Bundle getExtras() {
		return requestArgs;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(requestTag);
		dest.writeBundle(requestArgs);
		dest.writeInt(responseCode);
		dest.writeByteArray(data);
	}

	public void readFromParcel(Parcel in) {
		requestTag = in.readInt();
		requestArgs = in.readBundle();
		responseCode = in.readInt();
		data = in.createByteArray();
	}

	public static final Parcelable.Creator<ResponseMsg> CREATOR = new Parcelable.Creator<ResponseMsg>() {
		public ResponseMsg createFromParcel(Parcel in) {
			ResponseMsg msg = new ResponseMsg();
			msg.readFromParcel(in);
			return msg;
		}

		public ResponseMsg[] newArray(int size) {
			return new ResponseMsg[size];
		}
	};
}
