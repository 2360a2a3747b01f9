/*
 * Holds a bitmap together with its key and a NewBitmapMemoryArrayList reference; all three fields
 * are final and set only in the constructor.
 */
package com.tencent.qqmusiccommon;

import android.graphics.Bitmap;

class CacheEntry {
    public final Bitmap bitmap;
    public final String key;
    final NewBitmapMemoryArrayList list;

    public CacheEntry(NewBitmapMemoryArrayList list,
                      String key,
                      Bitmap bitmap) {
        this.list = list;
        this.key = key;
        this.bitmap = bitmap;
    }
}
