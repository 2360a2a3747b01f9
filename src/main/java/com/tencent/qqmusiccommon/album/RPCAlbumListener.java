/*
 * Lists the album display states and the two queries a player-side album listener answers: its
 * current drawable and its download flag.
 */
package com.tencent.qqmusiccommon.album;

import android.graphics.drawable.Drawable;

public abstract interface RPCAlbumListener
{
  public static final int STATE_ALBUM_CLOSE = 4;
  public static final int STATE_ALBUM_FORCE_REFRESH = 8;
  public static final int STATE_ALBUM_HAVE = 2;
  /**
   * 3 is the value the album callbacks pass to setState on failure.
   */
  public static final int STATE_ALBUM_NO = 3;
  public static final int STATE_ALBUM_SEARCHING = 1;
  public static final int STATE_REFRESH = 6;
  public static final int STATE_RESET_DEFAULT = 5;
  public static final int STATE_UPDATE_TRACK = 7;

  public abstract Drawable getCurrentDrawable();

  public abstract boolean isDownloadFlag();
}
