package com.tencent.qqmusiccommon.im;

/**
 * Receives the new-message count with the nickname and remark arrays, which are both null after a
 * reset.
 */
public abstract interface IMManager$NewMessageListener
{
  public abstract void onNewMessage(int paramInt, String[] paramArrayOfString1, String[] paramArrayOfString2);
}
