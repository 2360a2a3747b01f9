package com.tencent.qqmusiccommon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Memory cache of pictures decoded from files, by path, holding at most capacity bitmaps. The
 * least recently used one is recycled when a new one comes in, so a bitmap handed out earlier
 * must not be drawn once it has been evicted.
 */
public class NewBitmapMemoryArrayList {
    private final int capacity;
    private final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);

    public NewBitmapMemoryArrayList(int capacity) {
        this.capacity = capacity;
    }

    /** The picture of the file, decoded on a miss; null when it cannot be read. */
    public synchronized Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        CacheEntry entry = (CacheEntry) entries.get(path);
        if (entry != null) {
            return entry.bitmap;
        }
        byte[] bytes = Util.file2Bytes(new File(path));
        if (bytes == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        if (entries.size() >= capacity) {
            Iterator it = entries.values().iterator();
            CacheEntry eldest = (CacheEntry) it.next();
            it.remove();
            eldest.bitmap.recycle();
        }
        entries.put(path, new CacheEntry(this, path, bitmap));
        return bitmap;
    }
}
