/*
 * Callback passed to HeadManager.getHead; it carries no data on which head finished.
 */
package com.tencent.qqmusiccommon.im;

public abstract interface HeadLoadListener
{
  public abstract void onHeadLoaded();
}
