/*
 * Names fifty color resources with int ids from 0x7f090000 to 0x7f090031, with no gaps and no
 * repeats. Each constant is an id, not an ARGB color: the color itself comes from resolving the id
 * through the app's Resources. Because these are static final ints with constant initializers,
 * Java copies their values into calling classes at compile time, so a changed id needs those
 * callers recompiled.
 */
package com.tencent.qqmusic.samsung;

public final class R$color {
    /**
     * In Android's id layout the 0x7f high byte is the application package, the next byte, 0x09,
     * is shared by every color id here, and the low 16 bits are the entry index, 0x0000 for this
     * field.
     */
    public static final int appwidget_text = 0x7f090000;
    /**
     * Here white is 0x7f090001 and black is 0x7f090002, but as with every field these numbers are
     * resource ids, so passing black straight to a method expecting an ARGB int would not give
     * black; it must be resolved first.
     */
    public static final int black = 0x7f090002;
    public static final int bottom_button_bg_color = 0x7f090026;
    public static final int color_five = 0x7f090025;
    public static final int color_four = 0x7f090024;
    public static final int color_one = 0x7f090021;
    public static final int color_three = 0x7f090023;
    public static final int color_two = 0x7f090022;
    public static final int description_text_color = 0x7f090028;
    public static final int disclaimer_text_color = 0x7f090027;
    public static final int download_error_fill_color = 0x7f09001b;
    public static final int download_error_text_color = 0x7f09001c;
    public static final int download_fill_color = 0x7f090018;
    public static final int download_normal_fill_color = 0x7f090019;
    public static final int download_normal_text_color = 0x7f09001a;
    public static final int edt_text_activated = 0x7f090029;
    public static final int edt_text_disable = 0x7f09002b;
    public static final int edt_text_focus = 0x7f09002a;
    public static final int edt_text_normal = 0x7f09002c;
    public static final int edt_text_press = 0x7f09002d;
    public static final int edt_text_select = 0x7f09002e;
    public static final int favorinfo_bg_color = 0x7f090020;
    public static final int href_color = 0x7f09001f;
    public static final int input_exceed = 0x7f09001e;
    public static final int list_divider = 0x7f09002f;
    public static final int list_divider1 = 0x7f090030;
    public static final int lyric_hilight_text_color = 0x7f090008;
    public static final int lyric_interim_text_color = 0x7f090007;
    public static final int lyric_text_color = 0x7f090006;
    public static final int none = 0x7f090003;
    public static final int option_menu_text_color = 0x7f090012;
    public static final int option_menu_text_disable_color = 0x7f090013;
    public static final int playlist_item_bg1 = 0x7f09000d;
    public static final int playlist_item_bg2 = 0x7f09000e;
    public static final int playlist_item_divider = 0x7f09000b;
    public static final int playlist_item_error = 0x7f09000c;
    public static final int playlist_item_f = 0x7f09000f;
    public static final int playlist_item_name = 0x7f090009;
    public static final int playlist_item_singer = 0x7f09000a;
    public static final int pop_menu_text_color = 0x7f090010;
    public static final int pop_menu_text_disable_color = 0x7f090011;
    public static final int progress_time_color = 0x7f090004;
    public static final int progress_time_hilight_color = 0x7f090005;
    public static final int search_key_fill = 0x7f09001d;
    public static final int selector_edt_text = 0x7f090031;
    public static final int set_item_name = 0x7f090014;
    public static final int set_item_name_unable = 0x7f090016;
    public static final int set_item_subname = 0x7f090015;
    public static final int set_item_subname_unable = 0x7f090017;
    public static final int white = 0x7f090001;
}
