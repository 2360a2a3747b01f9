/*
 * Holds one constant, the code for an album cover having changed.
 */
package com.tencent.qqmusic.album4widget;

public interface AlbumListener {
    /**
     * 专辑封面改变
     */
    int ALBUM_STATE_HAVE_CHANGED = 0;
}
