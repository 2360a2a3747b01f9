/*
 * Keeps recently used decoded bitmaps in a fixed ring of slots keyed by file path, and reads and
 * decodes the file on a miss. cursor is the next slot to write, and the slot before it holds the
 * newest entry. A hit moves into that newest slot, while a miss overwrites cursor and recycles the
 * bitmap it held, so once the ring is full the least recently used entry goes.
 */
package com.tencent.qqmusic.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

/**
 * 图片内存缓存
 */
public class BitmapMemoryArrayList {

    private final Object lock = new Object();

    private final int capacity;

    private final BitmapEntry[] entries;

    private int cursor;

    public BitmapMemoryArrayList(int capacity) {
        this.capacity = capacity;
        this.entries = new BitmapEntry[capacity];
        this.cursor = 0;
    }

    public Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }

        synchronized (lock) {
            boolean isFind = false;
            int idx = previousIndex(cursor);
            int loop = 0;
            // Scanning stops at the first empty slot, because slots fill in order and nothing
            // older can lie beyond it.
            for (; loop < capacity; ++loop) {
                if (entries[idx] == null)
                    break;
                if (entries[idx].path.equals(path)) {
                    isFind = true;
                    break;
                } else {
                    idx = previousIndex(idx);
                }
            }

            if (isFind) {
                BitmapEntry entry = entries[idx];
                // Shifts the newer entries back one slot and puts the hit in the newest. For
                // example, ring [A,B,C] with cursor 0 becomes [B,C,A] after a hit on A, so B is
                // overwritten next.
                for (int p1 = 0; p1 < loop; ++p1) {
                    int p2 = nextIndex(idx);
                    entries[idx] = entries[p2];
                    idx = p2;
                }
                entries[idx] = entry;
                return entries[idx].bitmap;
            } else {
                byte[] bytes = Util.file2Bytes(new File(path));
                if (bytes != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null) {
                            return null;
                        }
                        // The evicted bitmap is recycled, so a bitmap handed out earlier becomes
                        // unusable once its slot is reused.
                        if (entries[cursor] != null && entries[cursor].bitmap != null) {
                            entries[cursor].bitmap.recycle();
                        }
                        entries[cursor] = new BitmapEntry(this, path, bitmap);
                        cursor = nextIndex(cursor);
                        return bitmap;
                    } catch (Exception ex) {

                    }
                }

            } //end if
        } //end lock
        return null;
    }

    private int nextIndex(int x) {
        if (x >= capacity - 1)
            return 0;

        return x + 1;
    }

    private int previousIndex(int x) {
        if (x <= 0)
            return capacity - 1;

        return x - 1;
    }
}
