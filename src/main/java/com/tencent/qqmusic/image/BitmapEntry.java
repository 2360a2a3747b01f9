/*
 * Holds a file path together with its decoded bitmap and the cache that owns the slot.
 */
package com.tencent.qqmusic.image;

import android.graphics.Bitmap;

class BitmapEntry {

    final BitmapMemoryArrayList owner;

    public final String path;

    public final Bitmap bitmap;

    public BitmapEntry(BitmapMemoryArrayList owner, String path, Bitmap bitmap) {
        this.owner = owner;
        this.path = path;
        this.bitmap = bitmap;
    }

}
