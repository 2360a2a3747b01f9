/*
 * Lists int ids for 137 dimension resources, numbered 0x7f0b0000 through 0x7f0b0088 without gaps
 * or repeats and sorted by name rather than by id. A caller turns an id into a measurement by
 * resolving it through the app's Resources, for example as a float with getDimension or as whole
 * pixels with getDimensionPixelSize; the ints themselves are not pixel counts. As compile-time
 * constants these values are copied into the code that reads them, so changing one means
 * recompiling its users.
 */
package com.tencent.qqmusic.samsung;

public final class R$dimen {
    /**
     * album_margin is 0x34 while album_margin_top is 0x33, so sorting by name lists them in the
     * opposite order to their ids, as happens with many neighbours in this class.
     */
    public static final int album_margin = 0x7f0b0034;
    public static final int album_margin_top = 0x7f0b0033;
    public static final int album_padding = 0x7f0b0035;
    public static final int alert_content_height = 0x7f0b0023;
    public static final int bottom_mini_player_height = 0x7f0b001d;
    /**
     * Though named as a text size, this is looked up like every other dimen; the unit, such as sp
     * or dp, is stored with the resource value and converted to pixels on lookup, and the id
     * carries no unit.
     */
    public static final int button_textSize = 0x7f0b000a;
    public static final int comm_list_item_height = 0x7f0b000e;
    public static final int comm_list_item_height2 = 0x7f0b000f;
    public static final int cover_flow_height = 0x7f0b0000;
    public static final int divider_height = 0x7f0b0038;
    public static final int download_ex_pro_color_height = 0x7f0b0010;
    public static final int download_pro_color_height = 0x7f0b0011;
    public static final int input_content_height = 0x7f0b0022;
    public static final int list_empty_left = 0x7f0b0037;
    public static final int list_empty_rect = 0x7f0b0036;
    public static final int list_margin = 0x7f0b003c;
    public static final int list_padding_bottom = 0x7f0b003b;
    public static final int list_padding_leftright = 0x7f0b0039;
    public static final int list_padding_top = 0x7f0b003a;
    public static final int loading_dialog_height = 0x7f0b000c;
    public static final int loading_dialog_width = 0x7f0b000b;
    public static final int login_button_height = 0x7f0b001c;
    public static final int login_line_height = 0x7f0b001b;
    public static final int login_textbox_passport_width = 0x7f0b003f;
    public static final int login_textbox_width = 0x7f0b0040;
    public static final int menu_height = 0x7f0b0012;
    public static final int menu_item_icon_height = 0x7f0b0013;
    public static final int menu_separater_height = 0x7f0b0005;
    public static final int menu_separater_width = 0x7f0b0006;
    /**
     * The mini_ ids form two runs, 0x41 to 0x6d and 0x7e to 0x82, which the alphabetical listing
     * scatters; for example, mini_albumView_marginLeft is 0x5e while mini_panel_width, listed
     * later, is 0x41.
     */
    public static final int mini_albumView_marginLeft = 0x7f0b005e;
    public static final int mini_albumView_marginTop = 0x7f0b005f;
    public static final int mini_curList_marginLeft = 0x7f0b006b;
    public static final int mini_curList_marginTop = 0x7f0b006c;
    public static final int mini_currlist_text_size = 0x7f0b0080;
    public static final int mini_iconItem_height = 0x7f0b0056;
    public static final int mini_iconItem_icon_height = 0x7f0b005a;
    public static final int mini_iconItem_icon_width = 0x7f0b0059;
    public static final int mini_iconItem_label_height = 0x7f0b005c;
    public static final int mini_iconItem_label_marginTop = 0x7f0b005d;
    public static final int mini_iconItem_label_width = 0x7f0b005b;
    public static final int mini_iconItem_marginLeft = 0x7f0b0057;
    public static final int mini_iconItem_marginTop = 0x7f0b0058;
    public static final int mini_iconItem_width = 0x7f0b0055;
    public static final int mini_icon_text_size = 0x7f0b007f;
    public static final int mini_navigateBn_marginButtom = 0x7f0b006d;
    public static final int mini_nextBn_marginLeft = 0x7f0b0069;
    public static final int mini_nextBn_marginTop = 0x7f0b006a;
    public static final int mini_none_length = 0x7f0b007e;
    /**
     * mini_panel_width at 0x41 and mini_panel_height at 0x42 have adjacent ids, the same pattern
     * as mini_playbar_button_width 0x45 and mini_playbar_button_height 0x46.
     */
    public static final int mini_panel_height = 0x7f0b0042;
    public static final int mini_panel_width = 0x7f0b0041;
    public static final int mini_pauseBn_marginLeft = 0x7f0b0067;
    public static final int mini_pauseBn_marginTop = 0x7f0b0068;
    public static final int mini_playbar_album_height = 0x7f0b0048;
    public static final int mini_playbar_album_width = 0x7f0b0047;
    public static final int mini_playbar_button_height = 0x7f0b0046;
    public static final int mini_playbar_button_width = 0x7f0b0045;
    public static final int mini_playbar_currPlayList_height = 0x7f0b004a;
    public static final int mini_playbar_currPlayList_width = 0x7f0b0049;
    public static final int mini_playbar_height = 0x7f0b0044;
    public static final int mini_playbar_navigate_button_height = 0x7f0b004e;
    public static final int mini_playbar_navigate_button_width = 0x7f0b004d;
    public static final int mini_playbar_time_height = 0x7f0b004c;
    public static final int mini_playbar_time_width = 0x7f0b004b;
    public static final int mini_playbar_tips_height = 0x7f0b0052;
    public static final int mini_playbar_tips_width = 0x7f0b0051;
    public static final int mini_playbar_width = 0x7f0b0043;
    public static final int mini_progressBar_height = 0x7f0b0050;
    public static final int mini_progressBar_marginLeft = 0x7f0b0063;
    public static final int mini_progressBar_marginTop = 0x7f0b0064;
    public static final int mini_progressBar_width = 0x7f0b004f;
    public static final int mini_scrollView_height = 0x7f0b0054;
    public static final int mini_scrollView_width = 0x7f0b0053;
    public static final int mini_timeView_marginLeft = 0x7f0b0065;
    public static final int mini_timeView_marginRight = 0x7f0b0066;
    public static final int mini_time_text_size = 0x7f0b0081;
    public static final int mini_tipView_marginLeft = 0x7f0b0061;
    public static final int mini_tipView_marginRight = 0x7f0b0062;
    public static final int mini_tipView_marginTop = 0x7f0b0060;
    public static final int mini_tip_text_size = 0x7f0b0082;
    /**
     * At 0x88, which is 136 in decimal, this is the highest index, so indexes 0 through 136
     * account for all 137 fields.
     */
    public static final int my_listview_divider_height = 0x7f0b0088;
    public static final int online_grid_icon_shadow_height = 0x7f0b0078;
    public static final int online_grid_item_height = 0x7f0b0077;
    public static final int online_grid_item_image_margin_left = 0x7f0b007d;
    public static final int online_grid_item_image_margin_top = 0x7f0b007c;
    public static final int online_grid_item_image_padding = 0x7f0b0079;
    public static final int online_grid_item_padding_bottom = 0x7f0b007b;
    public static final int online_grid_item_padding_top = 0x7f0b007a;
    public static final int online_grid_item_width = 0x7f0b0076;
    public static final int online_tab_height = 0x7f0b002f;
    public static final int online_tab_width = 0x7f0b002e;
    public static final int player_bottombar_height = 0x7f0b0019;
    public static final int player_progressbar_height = 0x7f0b001a;
    public static final int playing_sign_width = 0x7f0b000d;
    public static final int playlist_album_padding_right_1 = 0x7f0b0031;
    /**
     * playlist_album_padding_right_1 and _2 take ids 0x31 and 0x32, right after
     * playlist_album_width at 0x30; they are three separate resources, and the numeric suffixes
     * only tell the names apart.
     */
    public static final int playlist_album_padding_right_2 = 0x7f0b0032;
    public static final int playlist_album_width = 0x7f0b0030;
    public static final int pop_bottombar_height = 0x7f0b0027;
    public static final int pop_button_height = 0x7f0b002c;
    public static final int pop_button_text_margin_top = 0x7f0b003d;
    public static final int pop_button_text_padding_top = 0x7f0b003e;
    public static final int pop_button_width = 0x7f0b002b;
    public static final int pop_diver_height = 0x7f0b0021;
    public static final int pop_list_child_height = 0x7f0b0029;
    public static final int pop_list_marginleft = 0x7f0b0020;
    public static final int pop_nobottombar_height = 0x7f0b0028;
    public static final int pop_text_width = 0x7f0b0025;
    public static final int pop_titlebar_height = 0x7f0b0026;
    public static final int progress_text_focus_size = 0x7f0b0084;
    public static final int progress_text_normal_size = 0x7f0b0083;
    public static final int scan_list_child_height = 0x7f0b002a;
    /**
     * scanlist_item_height at 0x1f and scan_list_child_height at 0x2a are separate ids with
     * separate values; nothing in this class links them.
     */
    public static final int scanlist_item_height = 0x7f0b001f;
    public static final int search_bar_height = 0x7f0b0087;
    public static final int search_icon_height = 0x7f0b0071;
    public static final int search_icon_right_margin = 0x7f0b0072;
    public static final int search_icon_top_margin = 0x7f0b0075;
    public static final int search_icon_width = 0x7f0b0070;
    public static final int search_item_height = 0x7f0b006f;
    public static final int search_item_width = 0x7f0b006e;
    public static final int search_text_margin_left = 0x7f0b0073;
    public static final int search_text_margin_right = 0x7f0b0074;
    public static final int set_id3_item_height = 0x7f0b001e;
    public static final int statebar_height = 0x7f0b0007;
    /**
     * textsize_14 and textsize_18 are ids 0x08 and 0x09; the digits belong only to the names, and
     * the sizes these resolve to come from the resource values, which the names do not fix.
     */
    public static final int textsize_14 = 0x7f0b0008;
    public static final int textsize_18 = 0x7f0b0009;
    /**
     * tips_height 0x85 comes before tips_width 0x86, the reverse of mini_playbar_tips_width 0x51
     * and mini_playbar_tips_height 0x52, so width and height order in the ids varies between
     * pairs.
     */
    public static final int tips_height = 0x7f0b0085;
    public static final int tips_width = 0x7f0b0086;
    public static final int topbar_height = 0x7f0b0018;
    public static final int toptab_button_height = 0x7f0b0016;
    public static final int toptab_height = 0x7f0b0017;
    public static final int toptab_one_button_margin_width = 0x7f0b0015;
    public static final int toptab_one_button_width = 0x7f0b0014;
    public static final int updata_alert_content_height = 0x7f0b0024;
    public static final int volume_bg_height = 0x7f0b002d;
    /**
     * volume_progress_height, _width, _x and _y take the consecutive ids 0x01 through 0x04, right
     * after cover_flow_height at 0x00.
     */
    public static final int volume_progress_height = 0x7f0b0001;
    public static final int volume_progress_width = 0x7f0b0002;
    public static final int volume_progress_x = 0x7f0b0003;
    public static final int volume_progress_y = 0x7f0b0004;
}
