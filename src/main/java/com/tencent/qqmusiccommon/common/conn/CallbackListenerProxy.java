package com.tencent.qqmusiccommon.common.conn;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for ICallbackListener. onResult sends only the status; the stub fills
 * the ResponseMsg and returns it in the reply behind a flag.
 */
class CallbackListenerProxy implements ICallbackListener
{
  private static final String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.ICallbackListener";

  private IBinder remote;

  CallbackListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public void handleState(int state)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeInt(state);
      this.remote.transact(1, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void onResult(int status, ResponseMsg obj)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeInt(status);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      if (reply.readInt() != 0)
      {
        obj.readFromParcel(reply);
      }
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
