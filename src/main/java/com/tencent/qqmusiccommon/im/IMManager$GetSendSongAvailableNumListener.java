package com.tencent.qqmusiccommon.im;

/**
 * Receives the outcome of requestSendSongAvailableNum. Failure arrives as false, 0 and null.
 */
public abstract interface IMManager$GetSendSongAvailableNumListener
{
  public abstract void onSendSongAvailableNum(boolean paramBoolean, int paramInt, String paramString);
}
