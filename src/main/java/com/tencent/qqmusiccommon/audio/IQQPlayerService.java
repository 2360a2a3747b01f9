package com.tencent.qqmusiccommon.audio;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * Binder interface of the player service. Stub.asInterface returns the local object or a proxy
 * around a remote binder.
 */
public abstract interface IQQPlayerService extends IInterface
{
  public abstract void add(SongInfo[] songs, int position)
    throws RemoteException;

  public abstract void erase(int position)
    throws RemoteException;

  public abstract String getBufferPercent()
    throws RemoteException;

  public abstract long getBufferLength()
    throws RemoteException;

  public abstract int getCurPos()
    throws RemoteException;

  public abstract long getCurrentTime()
    throws RemoteException;

  public abstract SongInfo getCurrentSong()
    throws RemoteException;

  public abstract long getDuration()
    throws RemoteException;

  public abstract SongInfo[] getList()
    throws RemoteException;

  public abstract int getListLoadingState()
    throws RemoteException;

  public abstract int getPlayMode()
    throws RemoteException;

  public abstract Bundle getPlayListFlagKey()
    throws RemoteException;

  /**
   * Unlike most methods here, getPlayState, isPlaying, pause, playPos, resume, setList,
   * setListLoadingState and setPlayMode declare no RemoteException. Callers need no catch for
   * them.
   */
  public abstract int getPlayState();

  public abstract int getSize()
    throws RemoteException;

  public abstract long getTotalLength()
    throws RemoteException;

  public abstract boolean isPlaying();

  public abstract void next()
    throws RemoteException;

  public abstract void play()
    throws RemoteException;

  public abstract void pause();

  public abstract void playPos(int position);

  public abstract void prev()
    throws RemoteException;

  public abstract void resume();

  public abstract long seek(long position)
    throws RemoteException;

  public abstract void setList(SongInfo[] songs, int position, Bundle extras);

  public abstract void setListBySongInfo(SongInfo[] songs, Bundle extras, SongInfo current)
    throws RemoteException;

  public abstract void setListLoadingState(int state);

  public abstract void setPlayMode(int mode);

  public abstract void stop()
    throws RemoteException;
}
