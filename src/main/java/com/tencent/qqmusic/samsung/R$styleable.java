/*
 * Groups fixed integer arrays with integer index constants that address positions inside them.
 * Each Name_attr constant is the offset of one entry in the array called Name, so an array and its
 * constants must change together. A TypedArray read with one of these arrays is queried with the
 * matching constant.
 */
package com.tencent.qqmusic.samsung;

public final class R$styleable {
    public static final int[] BottomBar = { 2130771978 };
    public static final int[] CustomerLayout = { 2130771977 };
    public static final int[] LyricSlidingDrawer = { 2130771968, 2130771969 };
    /**
     * Seven entries, covered by the LyricView_* indexes 0 to 6; LyricView_marginLine = 6 selects
     * the last one.
     */
    public static final int[] LyricView = { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
            2130771976 };
    /**
     * Eight entries, reached by the ProgressBar_android_* indexes 0 to 7, with minHeight at 7 as
     * the last.
     */
    public static final int[] ProgressBar = { 16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071,
            16843072 };
    public static final int[] SeekBar = { 16843074, 16843075 };
    public static final int[] Theme = { 16842803 };

    /**
     * Constants are sorted by name, not by position, so LyricView_textColor (1) comes before
     * LyricView_textSize (0).
     */
    public static final int BottomBar_defaultTabIndex = 0;
    public static final int CustomerLayout_dispatch_focused = 0;
    public static final int LyricSlidingDrawer_orientation = 1;
    public static final int LyricSlidingDrawer_topOffset = 0;
    public static final int LyricView_hiLightColor = 4;
    public static final int LyricView_hiLightSize = 3;
    public static final int LyricView_hiLightThinColor = 5;
    public static final int LyricView_marginLine = 6;
    public static final int LyricView_textColor = 1;
    public static final int LyricView_textSize = 0;
    public static final int LyricView_textThinColor = 2;
    public static final int ProgressBar_android_max = 2;
    public static final int ProgressBar_android_maxHeight = 1;
    public static final int ProgressBar_android_maxWidth = 0;
    public static final int ProgressBar_android_minHeight = 7;
    public static final int ProgressBar_android_minWidth = 6;
    public static final int ProgressBar_android_progress = 3;
    public static final int ProgressBar_android_progressDrawable = 5;
    public static final int ProgressBar_android_secondaryProgress = 4;
    public static final int SeekBar_android_thumb = 0;
    public static final int SeekBar_android_thumbOffset = 1;
    public static final int Theme_android_disabledAlpha = 0;
}
