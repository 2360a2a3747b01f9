/*
 * Binder callback that reports a split download's state, progress and outcome to another process.
 * Stub registers under DESCRIPTOR, and its onTransact decodes each call by code and invokes
 * handleState, onDownloading, onFinish or onUnFinish. asInterface returns the local object in the
 * same process, or a SplitCallbackListenerProxy around a remote binder.
 */
package com.tencent.qqmusiccommon.common.conn;

/**
 * 对外提供查询大数据分片下载、下载结果的回调接口
 */
public interface ISplitCallbackListener extends android.os.IInterface {

	abstract public void handleState(int state) throws android.os.RemoteException;

	abstract public void onDownloading(android.os.Bundle inArgs, long current, long total)
		throws android.os.RemoteException;

	abstract public void onFinish(int status, android.os.Bundle outArgs) throws android.os.RemoteException;

	abstract public void onUnFinish(int status, android.os.Bundle outArgs) throws android.os.RemoteException;

	/**
	 * 对外提供查询大数据分片下载、下载结果的回调接口
	 */
	public static abstract class Stub extends android.os.Binder implements
		com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener
	{
		private static final java.lang.String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener interface, generating a proxy if
		 * needed.
		 */
		public static com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener asInterface(android.os.IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener)))
			{
				return ((com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener) iin);
			}
			return new com.tencent.qqmusiccommon.common.conn.SplitCallbackListenerProxy(obj);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		/**
		 * These codes must match the ones the proxy writes for each method.
		 */
		static final int TRANSACTION_handleState = 1;
		static final int TRANSACTION_onDownloading = 2;
		static final int TRANSACTION_onFinish = 3;
		static final int TRANSACTION_onUnFinish = 4;

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
		{
			switch (code)
			{
				// Replies to descriptor queries with DESCRIPTOR.
				case INTERFACE_TRANSACTION:
				{
					java.lang.String _tmpQQ;
					_tmpQQ = DESCRIPTOR;
					reply.writeString(_tmpQQ);
					return true;
				}
				case TRANSACTION_handleState:
				{
					// handleState passes a single int and replies with nothing beyond the
					// no-exception header.
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					this.handleState(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDownloading:
				{
					data.enforceInterface(DESCRIPTOR);
					android.os.Bundle _arg0;
					// The Bundle is not read from data. A new empty one goes to onDownloading and
					// is written back after a 1 flag, so anything the implementation puts in it
					// returns to the caller.
					_arg0 = new android.os.Bundle();
					long _arg1;
					// current is read before total, so the proxy must write them in that order.
					_arg1 = data.readLong();
					long _arg2;
					_arg2 = data.readLong();
					this.onDownloading(_arg0, _arg1, _arg2);
					reply.writeNoException();
					if ((_arg0 != null))
					{
						reply.writeInt(1);
						_arg0.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
					{
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_onFinish:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					android.os.Bundle _arg1;
					// onFinish gets a status int and a fresh output Bundle, which is returned in
					// the reply the same way.
					_arg1 = new android.os.Bundle();
					this.onFinish(_arg0, _arg1);
					reply.writeNoException();
					if ((_arg1 != null))
					{
						reply.writeInt(1);
						_arg1.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
					{
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_onUnFinish:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					android.os.Bundle _arg1;
					// onUnFinish is marshalled the same way as onFinish and differs only in its
					// code and the method it invokes.
					_arg1 = new android.os.Bundle();
					this.onUnFinish(_arg0, _arg1);
					reply.writeNoException();
					if ((_arg1 != null))
					{
						reply.writeInt(1);
						_arg1.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}
					else
					{
						reply.writeInt(0);
					}
					return true;
				}
			}
			// Unhandled codes fall through to Binder.onTransact.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
