package com.tencent.qqmusiccommon;

/**
 * A screen that tells which part of the app it is (1 player, 3 local, 4 and 20 online, 6
 * downloads); the index is saved on exit to reopen that part.
 */
public abstract interface IAppIndexer
{
  public abstract int getAppIndex();
}
