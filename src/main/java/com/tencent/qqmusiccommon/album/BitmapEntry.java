/*
 * Holds a decoded album bitmap under its cache key, together with the manager that owns it.
 */
package com.tencent.qqmusiccommon.album;

import android.graphics.Bitmap;

class BitmapEntry
{
  final String key;
  final MiniAlbumManager albumManager;
  Bitmap bitmap;

  public BitmapEntry(MiniAlbumManager manager, String k, Bitmap bmp)
  {
    this.albumManager = manager;
    this.key = k;
    this.bitmap = bmp;
  }
}
