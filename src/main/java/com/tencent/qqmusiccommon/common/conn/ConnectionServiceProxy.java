package com.tencent.qqmusiccommon.common.conn;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for IConnectionService. Codes and write order match
 * IConnectionService.Stub.onTransact: request flag and request, [save path], callback binder.
 */
class ConnectionServiceProxy implements IConnectionService
{
  private static final String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.IConnectionService";

  private IBinder remote;

  ConnectionServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  private int send(int code, RequestMsg request, String savePath, boolean withPath, IBinder callback)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      if (request != null)
      {
        data.writeInt(1);
        request.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      if (withPath)
      {
        data.writeString(savePath);
      }
      data.writeStrongBinder(callback);
      this.remote.transact(code, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  private void call(int code, boolean withArg, int arg)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      if (withArg)
      {
        data.writeInt(arg);
      }
      this.remote.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public int sendMsg(RequestMsg inparam, ICallbackListener callback2UI)
    throws RemoteException
  {
    return send(1, inparam, null, false, callback2UI != null ? callback2UI.asBinder() : null);
  }

  @Override
  public int sendSplitMsg(RequestMsg inparam, String savePath, ISplitCallbackListener callback2UI)
    throws RemoteException
  {
    return send(2, inparam, savePath, true, callback2UI != null ? callback2UI.asBinder() : null);
  }

  @Override
  public void cancel(int uid)
    throws RemoteException
  {
    call(3, true, uid);
  }

  @Override
  public void stopAll()
    throws RemoteException
  {
    call(4, false, 0);
  }

  @Override
  public void sendBlockMsg()
    throws RemoteException
  {
    call(5, false, 0);
  }

  @Override
  public int sendSession(RequestMsg inparam, ICallbackListener callback2UI)
    throws RemoteException
  {
    return send(6, inparam, null, false, callback2UI != null ? callback2UI.asBinder() : null);
  }
}
