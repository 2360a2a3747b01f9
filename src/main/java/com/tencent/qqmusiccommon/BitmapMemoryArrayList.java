package com.tencent.qqmusiccommon;

import java.util.ArrayList;

/**
 * The keys of the most recently used list pictures, newest last, at most capacity of them.
 * Picture caches keep the bitmaps whose keys are still here when they evict.
 */
public class BitmapMemoryArrayList {
    private final int capacity;
    private final ArrayList keys = new ArrayList();

    public BitmapMemoryArrayList(int capacity) {
        this.capacity = capacity;
    }

    /** Marks the key as used now, dropping the oldest key when full. */
    public synchronized void add(String key) {
        keys.remove(key);
        keys.add(key);
        while (keys.size() > capacity) {
            keys.remove(0);
        }
    }

    public synchronized boolean contains(String key) {
        return keys.contains(key);
    }
}
