/*
 * Forwards IQQPlayerService calls to a player service over Binder. Each method obtains two
 * Parcels, writes the interface token and its arguments into one, and calls transact on the remote
 * binder with a per-method code. readException then rethrows anything the service reported, and
 * the result is read from the other Parcel. Argument and result layouts must match what the
 * service's stub reads and writes for the same code. Methods that declare RemoteException let it
 * propagate, while the others catch every Throwable and rethrow it unchecked through sneakyThrow.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * Keeps no state besides the binder; every call builds and recycles its own Parcels, so calls
 * share no data.
 */
class QQPlayerServiceProxy implements IQQPlayerService
{
  /**
   * May point into another process, so any transact on it can fail with RemoteException, for
   * instance when the service has died.
   */
  private IBinder remote;

  QQPlayerServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder()
  {
    // Returns the binder given to the constructor unchanged.
    return this.remote;
  }

  @Override
  public void add(SongInfo[] songs, int position)
    throws RemoteException
  {
    // Parcels come from a pool and must be recycled exactly once after use; the finally block
    // below does that whether transact succeeds or throws.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // Written first so the receiving stub can check that the call targets this interface;
      // arguments come after it.
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // writeTypedArray writes the length and then each element; a null array is written as length
      // -1, which the stub reads back as null.
      data.writeTypedArray(songs, 0);
      // The position follows the array, so the stub must read the array first and the int second.
      data.writeInt(position);
      // Flags 0 make this a two-way call that blocks until the service replies; code 26 is what
      // the stub dispatches to add.
      this.remote.transact(26, data, reply, 0);
      // The reply starts with an exception header; readException rethrows what the service
      // recorded there and must come before any result is read.
      reply.readException();
      return;
    }
    finally
    {
      // Runs on every path, including a thrown RemoteException; nothing reads from either Parcel
      // after this point.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public long getBufferLength()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(14, data, reply, 0);
      reply.readException();
      // Read only after readException, because the return value follows the exception header in
      // the reply.
      long result = reply.readLong();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public String getBufferPercent()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(28, data, reply, 0);
      reply.readException();
      // readString yields null when the service wrote a null string, so callers can get null here.
      String result = reply.readString();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public int getCurPos()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(24, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public long getCurrentTime()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(11, data, reply, 0);
      reply.readException();
      // Nothing in the reply names the method, so the code alone decides which value comes back;
      // getDuration uses 10 and this uses 11.
      long result = reply.readLong();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public SongInfo getCurrentSong()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(18, data, reply, 0);
      reply.readException();
      // The service writes an int flag before the SongInfo: 0 stands for null and nothing else
      // follows, while nonzero means the creator must rebuild the object from the bytes that
      // follow.
      SongInfo song = reply.readInt() != 0 ? (SongInfo)SongInfo.CREATOR.createFromParcel(reply) : null;
      return song;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public long getDuration()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(10, data, reply, 0);
      reply.readException();
      long result = reply.readLong();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public SongInfo[] getList()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(21, data, reply, 0);
      reply.readException();
      // createTypedArray reads the length the service wrote and builds each element with
      // SongInfo.CREATOR; a length of -1 gives a null array, which is returned as is.
      SongInfo[] songs = (SongInfo[])reply.createTypedArray(SongInfo.CREATOR);
      return songs;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public int getListLoadingState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(4, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public long getTotalLength()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(15, data, reply, 0);
      reply.readException();
      long result = reply.readLong();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void erase(int position)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // The only argument; it is sent as written, with no range check on this side.
      data.writeInt(position);
      this.remote.transact(27, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public Bundle getPlayListFlagKey()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(23, data, reply, 0);
      reply.readException();
      // Same null convention as getCurrentSong: an int flag of 0 means no Bundle follows and null
      // is returned.
      Bundle bundle = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
      return bundle;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public int getPlayMode()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(17, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public int getPlayState()
  {
    // This method declares no checked exception, so the outer try catches every Throwable,
    // RemoteException included, and rethrows it unchanged through sneakyThrow.
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        this.remote.transact(13, data, reply, 0);
        reply.readException();
        int result = reply.readInt();
        return result;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      // sneakyThrow always throws, so this throw never runs; it only lets the compiler see that
      // the catch block ends the method.
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public int getSize()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(22, data, reply, 0);
      reply.readException();
      int result = reply.readInt();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setListBySongInfo(SongInfo[] songs, Bundle extras, SongInfo song)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // Layout: the song array, then a flag and the extras, then a flag and the song; the stub for
      // code 20 must read them in this order.
      data.writeTypedArray(songs, 0);
      if (extras != null)
      {
        // Flag 1 followed by the bundle's contents; flag 0 alone marks null, so the stub can tell
        // the two apart before reading further.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      if (song != null)
      {
        data.writeInt(1);
        song.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(20, data, reply, 0);
      // No result is read, but readException is still needed so that a failure inside the service
      // surfaces here.
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public boolean isPlaying()
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        this.remote.transact(1, data, reply, 0);
        reply.readException();
        // The boolean travels as an int: 0 is false, and any other value is true.
        return reply.readInt() != 0;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public void next()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(8, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void pause()
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        // Code 5, with no arguments and no result; any failure comes back unchecked through the
        // catch below.
        this.remote.transact(5, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public void play()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(6, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void playPos(int position)
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        data.writeInt(position);
        // Unlike pause and play, this sends the position as an int after the token.
        this.remote.transact(25, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public void prev()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(7, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void resume()
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        this.remote.transact(9, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public long seek(long position)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // The requested position goes out as a long, and the service's answer comes back as a long
      // in the reply.
      data.writeLong(position);
      this.remote.transact(12, data, reply, 0);
      reply.readException();
      long result = reply.readLong();
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setList(SongInfo[] songs, int position, Bundle extras)
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        // The layout differs from setListBySongInfo: array, int position, then flag and extras;
        // codes 19 and 20 keep their two stub readers apart.
        data.writeTypedArray(songs, 0);
        data.writeInt(position);
        if (extras != null)
        {
          data.writeInt(1);
          extras.writeToParcel(data, 0);
        }
        else
        {
          data.writeInt(0);
        }
        this.remote.transact(19, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public void setListLoadingState(int state)
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        // The state goes out as an int; the matching getter reads it back with code 4.
        data.writeInt(state);
        this.remote.transact(3, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public void setPlayMode(int mode)
  {
    try
    {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try
      {
        data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        data.writeInt(mode);
        this.remote.transact(16, data, reply, 0);
        reply.readException();
        return;
      }
      finally
      {
        reply.recycle();
        data.recycle();
      }
    }
    catch (Throwable thrown)
    {
      throw QQPlayerServiceProxy.<RuntimeException>sneakyThrow(thrown);
    }
  }

  @Override
  public int getPlayRequestId()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      this.remote.transact(29, data, reply, 0);
      reply.readException();
      // The return expression is evaluated before the finally block recycles reply, so the value
      // is read while the Parcel is still valid.
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setPlayRequestId(int requestId)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // The id is sent as an int; nothing is read back apart from the exception header.
      data.writeInt(requestId);
      this.remote.transact(30, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void stop()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqmusiccommon.audio.IQQPlayerService");
      // Code 2; only the exception header is read from the reply.
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  // Rethrows any throwable, including checked ones, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    // Generic casts are erased, so this cast checks nothing at runtime and the original throwable,
    // checked or not, leaves as is; the RuntimeException return type exists so callers can write
    // throw in front of the call.
    throw (T) thrown;
  }
}
