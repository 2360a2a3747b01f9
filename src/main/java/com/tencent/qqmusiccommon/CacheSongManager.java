package com.tencent.qqmusiccommon;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Streamed songs kept in the cache folder, by song key. clearCache deletes the files on exit.
 */
public class CacheSongManager {
    private static CacheSongManager mInstance;
    private final Hashtable paths = new Hashtable();

    public static synchronized CacheSongManager getInstance() {
        if (mInstance == null) {
            mInstance = new CacheSongManager();
        }
        return mInstance;
    }

    /** The cached file of the song, or null. */
    public String getCachePath(long songKey) {
        return (String) paths.get(Long.valueOf(songKey));
    }

    public void putCachePath(long songKey, String path) {
        paths.put(Long.valueOf(songKey), path);
    }

    public synchronized void clearCache() {
        for (Enumeration e = paths.elements(); e.hasMoreElements();) {
            new File((String) e.nextElement()).delete();
        }
        paths.clear();
    }
}
