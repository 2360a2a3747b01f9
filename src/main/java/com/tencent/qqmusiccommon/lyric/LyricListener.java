package com.tencent.qqmusiccommon.lyric;

import java.util.ArrayList;

/**
 * Read access to lyric state, parsed lines and time offset.
 */
public abstract interface LyricListener
{
  public abstract int getState();

  public abstract ArrayList getLines();

  public abstract int getOffset();
}
