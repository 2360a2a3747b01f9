/*
 * Binder callback that reports progress state and a final result to another process. Stub is the
 * receiving side. It registers itself under DESCRIPTOR, and onTransact decodes each incoming call
 * by code and invokes handleState or onResult on the implementation. asInterface gives callers
 * either the local object or a CallbackListenerProxy wrapping a remote binder.
 */
package com.tencent.qqmusiccommon.common.conn;

/**
 * 对外提供查询进度、下载结果的回调接口
 */
public interface ICallbackListener extends android.os.IInterface {

	abstract public void handleState(int state) throws android.os.RemoteException;

	abstract public void onResult(int status, ResponseMsg obj) throws android.os.RemoteException;

	/**
	 * 对外提供查询进度、下载结果的回调接口
	 */
	public static abstract class Stub extends android.os.Binder implements
		com.tencent.qqmusiccommon.common.conn.ICallbackListener
	{
		private static final java.lang.String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.ICallbackListener";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.tencent.qqmusiccommon.common.conn.ICallbackListener interface, generating a proxy if needed.
		 */
		public static com.tencent.qqmusiccommon.common.conn.ICallbackListener asInterface(android.os.IBinder obj)
		{
			// Within one process, queryLocalInterface returns the Stub itself, so calls skip
			// marshalling; otherwise a proxy is made.
			if ((obj == null))
			{
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.tencent.qqmusiccommon.common.conn.ICallbackListener)))
			{
				return ((com.tencent.qqmusiccommon.common.conn.ICallbackListener) iin);
			}
			return new com.tencent.qqmusiccommon.common.conn.CallbackListenerProxy(obj);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		/**
		 * These codes must match the ones the proxy sends; changing either side breaks dispatch.
		 */
		static final int TRANSACTION_handleState = 1;
		static final int TRANSACTION_onResult = 2;

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
		{
			switch (code)
			{
				case INTERFACE_TRANSACTION:
				{
					java.lang.String _tmpQQ;
					_tmpQQ = DESCRIPTOR;
					reply.writeString(_tmpQQ);
					return true;
				}
				case TRANSACTION_handleState:
				{
					// enforceInterface checks that the caller wrote this same descriptor token
					// first, and throws SecurityException otherwise.
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					this.handleState(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onResult:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					com.tencent.qqmusiccommon.common.conn.ResponseMsg _arg1;
					// The ResponseMsg is not read from data. A fresh one is passed to onResult for
					// the implementation to fill, then written back into the reply after a 1 flag.
					_arg1 = new com.tencent.qqmusiccommon.common.conn.ResponseMsg();
					this.onResult(_arg0, _arg1);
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
			return super.onTransact(code, data, reply, flags);
		}
	}
}
