package com.tencent.qqmusiccommon.common.conn;

/**
 * 对外提供查询进度、下载结果的回调接口
 */
public interface ICallbackListener extends android.os.IInterface {

	abstract public void handleState(int state) throws android.os.RemoteException;

	/**
	 * obj is filled in by the receiver and returned to the caller in the Binder reply.
	 */
	abstract public void onResult(int status, ResponseMsg obj) throws android.os.RemoteException;
}
