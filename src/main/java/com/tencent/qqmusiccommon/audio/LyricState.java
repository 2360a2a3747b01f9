/*
 * Declares six distinct int codes, 1 through 6, that name lyric states; nothing in this interface
 * uses them itself.
 */
package com.tencent.qqmusiccommon.audio;

/**
 * 歌词状态接口
 *
 */
public interface LyricState {

    public static final int DEFAULT_LYRIC = 1;

    public static final int SEARCH_LYRIC = 2;

    public static final int HAVE_LYRIC = 3;

    public static final int NO_LYRIC = 4;

    public static final int CLEAR_LYRIC = 5;

    public static final int REFRESH_LYRIC = 6;
}
