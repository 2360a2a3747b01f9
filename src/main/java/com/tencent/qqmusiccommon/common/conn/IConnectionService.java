/*
 * Binder interface through which clients hand request messages to a connection service and get int
 * results back. Stub is the service side. Its onTransact matches each transaction code, checks the
 * descriptor, unmarshals a RequestMsg plus a callback binder, calls the implementation and writes
 * the int result into the reply. asInterface returns the local implementation in the same process,
 * or wraps a remote binder in ConnectionServiceProxy.
 */
package com.tencent.qqmusiccommon.common.conn;

/**
 * 大数据连接、下载管理器服务接口
 */
public interface IConnectionService extends android.os.IInterface {

	abstract public int sendMsg(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, com.tencent.qqmusiccommon.common.conn.ICallbackListener callback2UI)
		throws android.os.RemoteException;

	abstract public int sendSplitMsg(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, java.lang.String savePath,
		com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener callback2UI) throws android.os.RemoteException;

	abstract public void cancel(int uid) throws android.os.RemoteException;

	abstract public void stopAll() throws android.os.RemoteException;

	abstract public int sendSession(com.tencent.qqmusiccommon.common.conn.RequestMsg inparam, com.tencent.qqmusiccommon.common.conn.ICallbackListener callback2UI)
		throws android.os.RemoteException;

	abstract public void sendBlockMsg() throws android.os.RemoteException;

	/**
	 * 大数据连接、下载管理器服务接口
	 */
	public static abstract class Stub extends android.os.Binder implements
		com.tencent.qqmusiccommon.common.conn.IConnectionService
	{
		private static final java.lang.String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.IConnectionService";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub()
		{
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.tencent.qqmusiccommon.common.conn.IConnectionService interface, generating a proxy if needed.
		 */
		public static com.tencent.qqmusiccommon.common.conn.IConnectionService asInterface(android.os.IBinder obj)
		{
			if ((obj == null))
			{
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.tencent.qqmusiccommon.common.conn.IConnectionService)))
			{
				return ((com.tencent.qqmusiccommon.common.conn.IConnectionService) iin);
			}
			return new com.tencent.qqmusiccommon.common.conn.ConnectionServiceProxy(obj);
		}

		@Override
		public android.os.IBinder asBinder()
		{
			return this;
		}

		/**
		 * Codes are fixed by number, not by declaration order: sendBlockMsg is 5 and sendSession
		 * is 6, and each must match the code the proxy writes.
		 */
		static final int TRANSACTION_sendMsg = 1;
		static final int TRANSACTION_sendSplitMsg = 2;
		static final int TRANSACTION_cancel = 3;
		static final int TRANSACTION_stopAll = 4;
		static final int TRANSACTION_sendBlockMsg = 5;
		static final int TRANSACTION_sendSession = 6;

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
			throws android.os.RemoteException
		{
			switch (code)
			{
				// Answers descriptor queries with DESCRIPTOR, so a caller can check which
				// interface this binder implements.
				case INTERFACE_TRANSACTION:
				{
					java.lang.String _tmpQQ;
					_tmpQQ = DESCRIPTOR;
					reply.writeString(_tmpQQ);
					return true;
				}
				case TRANSACTION_sendMsg:
				{
					int _result;
					data.enforceInterface(DESCRIPTOR);
					com.tencent.qqmusiccommon.common.conn.RequestMsg _arg0;
					// A leading int flags whether a RequestMsg follows: nonzero builds one through
					// RequestMsg.CREATOR, and zero passes null to the implementation.
					if (data.readInt() != 0)
					{
						_arg0 = com.tencent.qqmusiccommon.common.conn.RequestMsg.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					com.tencent.qqmusiccommon.common.conn.ICallbackListener _arg1;
					// The callback arrives as a binder and is turned back into an
					// ICallbackListener, so the service can call into the client's process through
					// it.
					_arg1 = com.tencent.qqmusiccommon.common.conn.ICallbackListener.Stub.asInterface(data.readStrongBinder());
					int _raw_result = this.sendMsg(_arg0, _arg1);
					_result = _raw_result;
					// writeNoException must come before the result, so that the proxy reads the
					// exception header before the int.
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_sendSplitMsg:
				{
					int _result;
					data.enforceInterface(DESCRIPTOR);
					com.tencent.qqmusiccommon.common.conn.RequestMsg _arg0;
					if (data.readInt() != 0)
					{
						_arg0 = com.tencent.qqmusiccommon.common.conn.RequestMsg.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					java.lang.String _arg1;
					// The save path follows the request and comes before the split-callback
					// binder, which is converted through ISplitCallbackListener.Stub.asInterface.
					_arg1 = data.readString();
					com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener _arg2;
					_arg2 = com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener.Stub.asInterface(data.readStrongBinder());
					int _raw_result = this.sendSplitMsg(_arg0, _arg1, _arg2);
					_result = _raw_result;
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_cancel:
				{
					data.enforceInterface(DESCRIPTOR);
					int _arg0;
					_arg0 = data.readInt();
					// cancel takes only an int and replies with nothing but the no-exception
					// header.
					this.cancel(_arg0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stopAll:
				{
					data.enforceInterface(DESCRIPTOR);
					// stopAll and sendBlockMsg carry no arguments beyond the descriptor token.
					this.stopAll();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_sendBlockMsg:
				{
					data.enforceInterface(DESCRIPTOR);
					this.sendBlockMsg();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_sendSession:
				{
					int _result;
					data.enforceInterface(DESCRIPTOR);
					com.tencent.qqmusiccommon.common.conn.RequestMsg _arg0;
					if (data.readInt() != 0)
					{
						_arg0 = com.tencent.qqmusiccommon.common.conn.RequestMsg.CREATOR.createFromParcel(data);
					}
					else
					{
						_arg0 = null;
					}
					com.tencent.qqmusiccommon.common.conn.ICallbackListener _arg1;
					_arg1 = com.tencent.qqmusiccommon.common.conn.ICallbackListener.Stub.asInterface(data.readStrongBinder());
					// sendSession is unmarshalled exactly like sendMsg; only the implementation
					// method differs.
					int _raw_result = this.sendSession(_arg0, _arg1);
					_result = _raw_result;
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
			}
			// Unknown codes go to Binder.onTransact, which returns false for codes it does not
			// handle.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
