package com.tencent.qqmusiccommon.common.conn;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side Binder proxy for ISplitCallbackListener. The Bundle arguments are not sent; the stub
 * returns the Bundle its listener filled in the reply behind a flag.
 */
class SplitCallbackListenerProxy implements ISplitCallbackListener
{
  private static final String DESCRIPTOR = "com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener";

  private IBinder remote;

  SplitCallbackListenerProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  /** code 1 sends the state alone; 2 sends current and total; 3 and 4 send the status. */
  private void call(int code, Bundle args, long first, long second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      if (code == 2)
      {
        data.writeLong(first);
        data.writeLong(second);
      }
      else
      {
        data.writeInt((int) first);
      }
      this.remote.transact(code, data, reply, 0);
      reply.readException();
      if (code != 1 && reply.readInt() != 0 && args != null)
      {
        args.readFromParcel(reply);
      }
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void handleState(int state)
    throws RemoteException
  {
    call(1, null, state, 0);
  }

  @Override
  public void onDownloading(Bundle inArgs, long current, long total)
    throws RemoteException
  {
    call(2, inArgs, current, total);
  }

  @Override
  public void onFinish(int status, Bundle outArgs)
    throws RemoteException
  {
    call(3, outArgs, status, 0);
  }

  @Override
  public void onUnFinish(int status, Bundle outArgs)
    throws RemoteException
  {
    call(4, outArgs, status, 0);
  }
}
