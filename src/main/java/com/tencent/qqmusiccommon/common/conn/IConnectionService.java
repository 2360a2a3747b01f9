package com.tencent.qqmusiccommon.common.conn;

/**
 * 大数据连接、下载管理器服务接口
 */
public interface IConnectionService extends android.os.IInterface {

	/**
	 * The request is passed by value. callback2UI is passed as a binder, so the service can call
	 * back into the caller's process.
	 */
	abstract public int sendMsg(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, com.tencent.qqmusiccommon.common.conn.ICallbackListener callback2UI)
		throws android.os.RemoteException;

	abstract public int sendSplitMsg(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, java.lang.String savePath,
		com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener callback2UI) throws android.os.RemoteException;

	abstract public void cancel(int uid) throws android.os.RemoteException;

	abstract public void stopAll() throws android.os.RemoteException;

	abstract public int sendSession(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, com.tencent.qqmusiccommon.common.conn.ICallbackListener callback2UI)
		throws android.os.RemoteException;

	abstract public void sendBlockMsg() throws android.os.RemoteException;
}
