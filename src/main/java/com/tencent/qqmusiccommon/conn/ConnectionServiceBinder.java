/*
 * Exposes the connection service over its IConnectionService binder interface. Each send call
 * takes a fresh sequence number from the service and writes it into both the request and the new
 * task. The same number is returned to the caller, which is what cancel(index) expects later.
 * Plain and split messages are queued with addTask, while sendSession hands its task to startTask
 * instead. All task storage and cancellation are delegated to the ConnectionServiceHelper
 * singleton.
 */
package com.tencent.qqmusiccommon.conn;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.IConnectionService;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;

class ConnectionServiceBinder extends IConnectionService.Stub
{
	final ConnectionService service;
	ConnectionServiceBinder(ConnectionService service){
		this.service = service;
	}
	@Override
	public void cancel(int index)
	{
		ConnectionServiceHelper.getInstance().cancelTask(index);
	}
	/**
	 * Returns the index so the caller can pass it to cancel.
	 */
	@Override
	public int sendMsg(RequestMsg com, ICallbackListener listener)
	{
		int index = service.nextSequence();
		com.setIndex(index);
		CommuTask task = new CommuTask(com, listener);
		task.setTaskId(index);
		ConnectionServiceHelper.getInstance().addTask(task);
		return index;
	}
	/**
	 * Same as sendMsg, but builds a SplitTask that downloads into path and reports to a split
	 * listener.
	 */
	@Override
	public int sendSplitMsg(RequestMsg com, String path, ISplitCallbackListener listener)
	{
		int index = service.nextSequence();
		com.setIndex(index);
		SplitTask task = new SplitTask(service.getApplicationContext(), com, path, listener);
		task.setTaskId(index);
		ConnectionServiceHelper.getInstance().addTask(task);
		return index;
	}
	@Override
	public void stopAll()
	{
		ConnectionServiceHelper.getInstance().cancelAll();
	}
	/**
	 * Only wakes the helper; no request is sent here.
	 */
	@Override
	public void sendBlockMsg()
	{
		ConnectionServiceHelper.getInstance().wakeUp();
	}
	/**
	 * Unlike sendMsg, the task goes through startTask rather than addTask.
	 */
	@Override
	public int sendSession(RequestMsg com, ICallbackListener listener)
	{
		int index = service.nextSequence();
		com.setIndex(index);
		CommuTask task = new CommuTask(com, listener);
		task.setTaskId(index);
		ConnectionServiceHelper.getInstance().startTask(task);
		return index;
	}
}
