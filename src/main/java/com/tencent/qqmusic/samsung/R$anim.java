/*
 * Gives Android resource ids for thirteen animation resources as int constants, from 0x7f040000 to
 * 0x7f04000c in declaration order; each int is only a lookup key passed to Android resource APIs,
 * not the animation itself.
 */
package com.tencent.qqmusic.samsung;

public final class R$anim {
    public static final int accelerate_interpolator = 0x7f040000;
    public static final int album_replace = 0x7f040001;
    public static final int decelerate_interpolator = 0x7f040002;
    public static final int default_progressbar = 0x7f040003;
    public static final int fade_in = 0x7f040004;
    public static final int fade_out = 0x7f040005;
    public static final int loging = 0x7f040006;
    public static final int mini_qqmusic_loading = 0x7f040007;
    public static final int options_menu_enter = 0x7f040008;
    public static final int options_menu_exit = 0x7f040009;
    public static final int player_qqmusic_loading = 0x7f04000a;
    public static final int pop_menu = 0x7f04000b;
    public static final int scaning = 0x7f04000c;
}
