package com.tencent.qqmusiccommon.common.conn;

/**
 * 对外提供查询大数据分片下载、下载结果的回调接口
 */
public interface ISplitCallbackListener extends android.os.IInterface {

	abstract public void handleState(int state) throws android.os.RemoteException;

	/**
	 * inArgs is filled in by the receiver and returned. current and total are the progress values.
	 */
	abstract public void onDownloading(android.os.Bundle inArgs, long current, long total)
		throws android.os.RemoteException;

	/**
	 * onFinish and onUnFinish both return outArgs to the caller in the Binder reply.
	 */
	abstract public void onFinish(int status, android.os.Bundle outArgs) throws android.os.RemoteException;

	abstract public void onUnFinish(int status, android.os.Bundle outArgs) throws android.os.RemoteException;
}
