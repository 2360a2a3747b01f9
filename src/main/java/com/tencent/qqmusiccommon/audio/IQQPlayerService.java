/*
 * Binder interface through which clients control the player service: playlist setup and editing,
 * transport controls, seeking, play mode and progress queries. Stub is the service side.
 * asInterface hands back the local object within the same process and a QQPlayerServiceProxy
 * otherwise. onTransact decodes each numbered call from the incoming Parcel, runs the matching
 * method and writes the result. Several methods declare no RemoteException, so callers may invoke
 * them without a handler.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.pojo.SongInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public abstract interface IQQPlayerService extends IInterface
{
  /**
   * Code 26: a typed SongInfo array, then the int position, read back in that order.
   */
  public abstract void add(SongInfo[] songs, int position)
    throws RemoteException;

  /**
   * Code 27 carries a single int position.
   */
  public abstract void erase(int position)
    throws RemoteException;

  /**
   * Code 28 returns the value as a Parcel string.
   */
  public abstract String getBufferPercent()
    throws RemoteException;

  /**
   * Code 14, returned as a long.
   */
  public abstract long getBufferLength()
    throws RemoteException;

  /**
   * Code 24, returned as an int.
   */
  public abstract int getCurPos()
    throws RemoteException;

  /**
   * Code 11, listed in Stub as TRANSACTION_getCurrTime.
   */
  public abstract long getCurrentTime()
    throws RemoteException;

  /**
   * Code 18: the reply holds a flag of 1 followed by the song, or a flag of 0 when there is no
   * current song, so callers must handle null.
   */
  public abstract SongInfo getCurrentSong()
    throws RemoteException;

  /**
   * Code 10, returned as a long.
   */
  public abstract long getDuration()
    throws RemoteException;

  /**
   * Code 21 returns a typed array written with the return-value flag.
   */
  public abstract SongInfo[] getList()
    throws RemoteException;

  /**
   * Code 4, returned as an int.
   */
  public abstract int getListLoadingState()
    throws RemoteException;

  /**
   * Code 17, returned as an int.
   */
  public abstract int getPlayMode()
    throws RemoteException;

  /** Id of the pending request for the songs to play next, -1 when there is none. */
  public abstract int getPlayRequestId()
    throws RemoteException;

  /**
   * Code 30 carries one int; the reply has no value.
   */
  public abstract void setPlayRequestId(int requestId)
    throws RemoteException;

  /**
   * Code 23: as with getCurrentSong, a null Bundle travels as a flag of 0.
   */
  public abstract Bundle getPlayListFlagKey()
    throws RemoteException;

  /**
   * Code 13; declares no RemoteException, unlike most methods here.
   */
  public abstract int getPlayState();

  /**
   * Code 22, listed in Stub as TRANSACTION_size.
   */
  public abstract int getSize()
    throws RemoteException;

  /**
   * Code 15, returned as a long.
   */
  public abstract long getTotalLength()
    throws RemoteException;

  /**
   * Code 1; the result travels as int 1 or 0.
   */
  public abstract boolean isPlaying();

  /**
   * Code 8, no arguments and no result.
   */
  public abstract void next()
    throws RemoteException;

  /**
   * Code 6, no arguments and no result.
   */
  public abstract void play()
    throws RemoteException;

  /**
   * Code 5; declares no RemoteException.
   */
  public abstract void pause();

  /**
   * Code 25 carries one int position; declares no RemoteException.
   */
  public abstract void playPos(int position);

  /**
   * Code 7, no arguments and no result.
   */
  public abstract void prev()
    throws RemoteException;

  /**
   * Code 9; declares no RemoteException.
   */
  public abstract void resume();

  /**
   * Code 12 reads one long position and replies with the long that seek returns.
   */
  public abstract long seek(long position)
    throws RemoteException;

  /**
   * Code 19: a typed SongInfo array, an int position, then a flag int and, if it is non-zero, a
   * Bundle; a flag of 0 delivers extras as null.
   */
  public abstract void setList(SongInfo[] songs, int position, Bundle extras);

  /**
   * Code 20: a typed array, then a flagged Bundle and a flagged SongInfo, each null when its flag
   * is 0.
   */
  public abstract void setListBySongInfo(SongInfo[] songs, Bundle extras, SongInfo current)
    throws RemoteException;

  /**
   * Code 3 carries one int.
   */
  public abstract void setListLoadingState(int state);

  /**
   * Code 16 carries one int.
   */
  public abstract void setPlayMode(int mode);

  /**
   * Code 2, no arguments and no result.
   */
  public abstract void stop()
    throws RemoteException;

    /**
     * Base class for the service side: the service extends it and supplies the interface methods,
     * which onTransact calls for incoming transactions.
     */
    public static abstract class Stub extends Binder
      implements IQQPlayerService
    {
      /**
       * The descriptor that attachInterface, queryLocalInterface and every enforceInterface check
       * use; those calls repeat it as a literal, so a change here must be made there too.
       */
      private static final String DESCRIPTOR = "com.tencent.qqmusiccommon.audio.IQQPlayerService";
      /**
       * onTransact switches on literal numbers, so these constants only record the codes; any
       * change has to be made in the case labels and on the sending side alike.
       */
      static final int TRANSACTION_add = 26;
      static final int TRANSACTION_erase = 27;
      static final int TRANSACTION_getBufferLength = 14;
      static final int TRANSACTION_getBufferPercent = 28;
      static final int TRANSACTION_getCurPos = 24;
      static final int TRANSACTION_getCurrTime = 11;
      static final int TRANSACTION_getCurrent = 18;
      static final int TRANSACTION_getDuration = 10;
      static final int TRANSACTION_getList = 21;
      static final int TRANSACTION_getListLoadingState = 4;
      static final int TRANSACTION_getPlayListFlagKey = 23;
      static final int TRANSACTION_getPlayMode = 17;
      static final int TRANSACTION_getPlayRequestId = 29;
      static final int TRANSACTION_setPlayRequestId = 30;
      static final int TRANSACTION_getPlayState = 13;
      static final int TRANSACTION_getTotalLength = 15;
      static final int TRANSACTION_isPlaying = 1;
      static final int TRANSACTION_next = 8;
      static final int TRANSACTION_pause = 5;
      static final int TRANSACTION_play = 6;
      static final int TRANSACTION_playPos = 25;
      static final int TRANSACTION_prev = 7;
      static final int TRANSACTION_resume = 9;
      static final int TRANSACTION_seek = 12;
      static final int TRANSACTION_setList = 19;
      static final int TRANSACTION_setListBySongInfo = 20;
      static final int TRANSACTION_setListLoadingState = 3;
      static final int TRANSACTION_setPlayMode = 16;
      static final int TRANSACTION_size = 22;
      static final int TRANSACTION_stop = 2;

      public Stub()
      {
        // Registering this object under the descriptor is what lets queryLocalInterface in
        // asInterface find it within the same process.
        attachInterface(this, "com.tencent.qqmusiccommon.audio.IQQPlayerService");
      }

      public static IQQPlayerService asInterface(IBinder obj)
      {
        if (obj == null)
          return null;
        // A match means the binder lives in this process, so calls go straight to the object
        // without parceling; a binder from elsewhere is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
        if ((iin != null) && (iin instanceof IQQPlayerService))
          return (IQQPlayerService)iin;
        return new QQPlayerServiceProxy(obj);
      }

      @Override
      public IBinder asBinder()
      {
        return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
      {
        // Every handled case first calls enforceInterface to check the descriptor at the start of
        // data, then writes the no-exception header before any result, in the order the caller
        // reads them back.
        switch (code)
        {
        default:
          // Codes not listed here fall through to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, a request for the descriptor; it gets no
        // interface check and no exception header.
        case 1598968902:
          reply.writeString("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          return true;
        case 1:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          boolean _result = isPlaying();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          return true;
        }
        case 2:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          stop();
          reply.writeNoException();
          return true;
        case 3:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          setListLoadingState(data.readInt());
          reply.writeNoException();
          return true;
        case 4:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getListLoadingState();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 5:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          pause();
          reply.writeNoException();
          return true;
        case 6:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          play();
          reply.writeNoException();
          return true;
        case 7:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          prev();
          reply.writeNoException();
          return true;
        case 8:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          next();
          reply.writeNoException();
          return true;
        case 9:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          resume();
          reply.writeNoException();
          return true;
        case 10:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          long _result = getDuration();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case 11:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          long _result = getCurrentTime();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case 12:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          long _arg0 = data.readLong();
          long _result = seek(_arg0);
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case 13:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getPlayState();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 14:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          long _result = getBufferLength();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case 15:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          long _result = getTotalLength();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case 16:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _arg0 = data.readInt();
          setPlayMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case 17:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getPlayMode();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 18:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          SongInfo _result = getCurrentSong();
          reply.writeNoException();
          if (_result != null)
          {
            reply.writeInt(1);
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
            _result.writeToParcel(reply, 1);
          }
          else
          {
            reply.writeInt(0);
          }
          return true;
        }
        case 19:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          // createTypedArray reads a length first and yields null when the sender wrote a null
          // array.
          SongInfo[] _arg0 = (SongInfo[])data.createTypedArray(SongInfo.CREATOR);
          int _arg1 = data.readInt();
          Bundle _arg2;
          // A non-zero flag int precedes a Bundle that is present; zero means null and nothing
          // follows.
          if (data.readInt() != 0)
            _arg2 = (Bundle)Bundle.CREATOR.createFromParcel(data);
          else
            _arg2 = null;
          setList(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case 20:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          SongInfo[] _arg0 = (SongInfo[])data.createTypedArray(SongInfo.CREATOR);
          Bundle _arg1;
          if (data.readInt() != 0)
            _arg1 = (Bundle)Bundle.CREATOR.createFromParcel(data);
          else
            _arg1 = null;
          SongInfo _arg2;
          // Same flag rule as the Bundle above, read after it.
          if (data.readInt() != 0)
            _arg2 = (SongInfo)SongInfo.CREATOR.createFromParcel(data);
          else
            _arg2 = null;
          setListBySongInfo(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case 21:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          SongInfo[] _result = getList();
          reply.writeNoException();
          // A null list is written with length -1, which the caller reads back as null.
          reply.writeTypedArray(_result, 1);
          return true;
        }
        case 22:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getSize();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 23:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          Bundle _result = getPlayListFlagKey();
          reply.writeNoException();
          if (_result != null)
          {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
          }
          else
          {
            reply.writeInt(0);
          }
          return true;
        }
        case 24:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getCurPos();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 25:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _arg0 = data.readInt();
          playPos(_arg0);
          reply.writeNoException();
          return true;
        }
        case 26:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          SongInfo[] _arg0 = (SongInfo[])data.createTypedArray(SongInfo.CREATOR);
          int _arg1 = data.readInt();
          add(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case 27:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _arg0 = data.readInt();
          erase(_arg0);
          reply.writeNoException();
          return true;
        }
        case 28:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          String _result = getBufferPercent();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case 29:
        {
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          int _result = getPlayRequestId();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case 30:
          data.enforceInterface("com.tencent.qqmusiccommon.audio.IQQPlayerService");
          setPlayRequestId(data.readInt());
          reply.writeNoException();
          return true;
        }
      }
    }
}
