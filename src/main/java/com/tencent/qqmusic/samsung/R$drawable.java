/*
 * Maps drawable names to integer resource identifiers for an Android app, one public static final
 * int per name, with no methods and no state beyond the constants. Every value here starts with
 * 0x7f02, so under the Android resource ID layout 0xPPTTEEEE they share one package byte (0x7f)
 * and one type byte (0x02), and differ only in the low 16-bit entry index. Each field's int is the
 * kind of value that Android APIs taking a resource ID accept, such as
 * ImageView.setImageResource(int) or Resources.getDrawable(int). Because every field is a
 * compile-time constant, its value is copied into each class that reads it when that class is
 * compiled.
 */
package com.tencent.qqmusic.samsung;

/**
 * Declared final and holding only static constants, so the fields are read statically; for example
 * R$drawable.icon evaluates to 0x7f020096. Since the values are constant expressions they can
 * serve as switch case labels, and two fields with the same value used as labels in one switch
 * would fail to compile. Changing a value here has no effect on already-compiled readers until
 * they are recompiled.
 */
public final class R$drawable {
    /**
     * Entry 0x0000, the lowest value in the table. As a Java int it is 2130837504 in decimal, and
     * it is positive because the top byte 0x7f leaves the sign bit clear. A decimal ID seen in a
     * log can be matched to a constant by subtracting 2130837504: for example, 2130837654 minus
     * that base is 150, which is 0x96, the value of icon.
     */
    public static final int a_empty=0x7f020000;
    public static final int a_white=0x7f020001;
    /**
     * The seven numbered disc images starting here take consecutive entries 0x0002 through 0x0008,
     * so suffix n sits at entry n + 1. For suffix 05 that gives 0x0006, which is exactly the value
     * declared for it. Any code that steps through them by adding an offset to the first constant
     * depends on this run staying unbroken.
     */
    public static final int album_disc_samsung_01=0x7f020002;
    public static final int album_disc_samsung_02=0x7f020003;
    public static final int album_disc_samsung_03=0x7f020004;
    public static final int album_disc_samsung_04=0x7f020005;
    public static final int album_disc_samsung_05=0x7f020006;
    public static final int album_disc_samsung_06=0x7f020007;
    public static final int album_disc_samsung_07=0x7f020008;
    public static final int albums=0x7f020009;
    public static final int albums_press=0x7f02000a;
    /**
     * The four widget buttons occupy 0x000b to 0x000e in the name order next, pause, play, prev.
     * That order is alphabetical, not playback order, so their relative values say nothing about
     * how the controls are arranged.
     */
    public static final int app_widget_nextbutton=0x7f02000b;
    public static final int app_widget_pausebutton=0x7f02000c;
    public static final int app_widget_playbutton=0x7f02000d;
    public static final int app_widget_prevbutton=0x7f02000e;
    public static final int appwidget_bg=0x7f02000f;
    public static final int appwidget_button_center=0x7f020010;
    public static final int appwidget_button_left=0x7f020011;
    public static final int appwidget_button_right=0x7f020012;
    public static final int appwidget_divider=0x7f020013;
    /**
     * The six entries 0x0014 to 0x0019 hold focus and press variants with suffixes c, l and r, in
     * c, l, r order within each state. So each press variant is exactly three above the focus
     * variant with the same suffix; for example l goes from 0x0015 to 0x0018.
     */
    public static final int appwidget_inner_focus_c=0x7f020014;
    public static final int appwidget_inner_focus_l=0x7f020015;
    public static final int appwidget_inner_focus_r=0x7f020016;
    public static final int appwidget_inner_press_c=0x7f020017;
    public static final int appwidget_inner_press_l=0x7f020018;
    public static final int appwidget_inner_press_r=0x7f020019;
    public static final int back_to_player=0x7f02001a;
    public static final int back_to_player_pressed=0x7f02001b;
    public static final int banner_point=0x7f02001c;
    public static final int banner_point_light=0x7f02001d;
    public static final int bg_5=0x7f02001e;
    public static final int bg_list_new=0x7f02001f;
    public static final int bg_non_play=0x7f020020;
    public static final int bg_play=0x7f020021;
    public static final int bg_play_title=0x7f020022;
    public static final int bg_title_new=0x7f020023;
    /**
     * btn and btn0 are separate entries, 0x0024 and 0x0025, though their names differ by one
     * digit. Putting one in place of the other still compiles and simply selects the other
     * drawable, so a typo here is not caught by the compiler.
     */
    public static final int btn=0x7f020024;
    public static final int btn0=0x7f020025;
    public static final int btn0_bg=0x7f020026;
    public static final int button_bg=0x7f020027;
    public static final int checkbox_selector=0x7f020028;
    public static final int create_new_icon=0x7f020029;
    public static final int cs_progress_horizontal=0x7f02002a;
    public static final int cs_qq_dialog_alert_icon=0x7f02002b;
    public static final int cs_qq_dialog_default_icon=0x7f02002c;
    public static final int cs_qq_dialog_err_icon=0x7f02002d;
    public static final int cs_qqdialog_bg_bottom=0x7f02002e;
    public static final int cs_qqdialog_bg_top=0x7f02002f;
    public static final int cs_qqdialog_bottom=0x7f020030;
    public static final int cs_qqdialog_center=0x7f020031;
    public static final int cs_qqdialog_top_body=0x7f020032;
    public static final int cs_widget_line=0x7f020033;
    /**
     * The eight custom checkbox entries 0x0034 to 0x003d are in alphabetical order. That places
     * each "2" variant directly after its plain counterpart, for example select_off_hover at
     * 0x0038 and select_off_hover2 at 0x0039, and puts every off entry below every on entry.
     */
    public static final int custom_checkbox=0x7f020034;
    public static final int custom_checkbox2=0x7f020035;
    public static final int custom_checkbox_select_off=0x7f020036;
    public static final int custom_checkbox_select_off2=0x7f020037;
    public static final int custom_checkbox_select_off_hover=0x7f020038;
    public static final int custom_checkbox_select_off_hover2=0x7f020039;
    public static final int custom_checkbox_select_on=0x7f02003a;
    public static final int custom_checkbox_select_on2=0x7f02003b;
    public static final int custom_checkbox_select_on_hover=0x7f02003c;
    public static final int custom_checkbox_select_on_hover2=0x7f02003d;
    public static final int default_album=0x7f02003e;
    public static final int default_list_album=0x7f02003f;
    public static final int default_list_singer=0x7f020040;
    public static final int default_mini_album=0x7f020041;
    public static final int dislike=0x7f020042;
    public static final int down=0x7f020043;
    public static final int download_failed_icon=0x7f020044;
    public static final int download_finish_icon=0x7f020045;
    public static final int download_icon_down=0x7f020046;
    public static final int download_icon_fail=0x7f020047;
    public static final int download_icon_finish=0x7f020048;
    public static final int download_icon_pause=0x7f020049;
    public static final int download_icon_wait=0x7f02004a;
    public static final int download_item_bg_2=0x7f02004b;
    public static final int download_list_pro_bg=0x7f02004c;
    public static final int downloading_icon=0x7f02004d;
    /**
     * The three draw_ constants are listed alphabetically as one, three, two, but their values run
     * one, two, three: 0x026b, 0x026c, 0x026d. They sit above x7 (0x0269) and transparent (0x026a)
     * at the very top of the range. Their position in this listing therefore does not reflect
     * their numeric order, and draw_three holds the largest value in the table, 0x7f02026d, which
     * is 2130838125 in decimal.
     */
    public static final int draw_one=0x7f02026b;
    public static final int draw_three=0x7f02026d;
    public static final int draw_two=0x7f02026c;
    /**
     * The consecutive numbering resumes here at 0x004e, directly after downloading_icon at 0x004d.
     * This confirms that the three draw_ entries just above were numbered apart from their
     * neighbours in the listing.
     */
    public static final int editor_bg=0x7f02004e;
    public static final int editor_disable=0x7f02004f;
    public static final int editor_focused=0x7f020050;
    public static final int editor_normal=0x7f020051;
    public static final int edittext_selector=0x7f020052;
    /**
     * equalizer1 through equalizer8 are consecutive, so equalizerN equals 0x7f020052 + N. For
     * example, equalizer5 is 0x52 + 5 = 0x57, matching its declared value. A lookup built this way
     * only works for N from 1 to 8; N = 9 would land on expandablelistviewselector at 0x005b.
     */
    public static final int equalizer1=0x7f020053;
    public static final int equalizer2=0x7f020054;
    public static final int equalizer3=0x7f020055;
    public static final int equalizer4=0x7f020056;
    public static final int equalizer5=0x7f020057;
    public static final int equalizer6=0x7f020058;
    public static final int equalizer7=0x7f020059;
    public static final int equalizer8=0x7f02005a;
    public static final int expandablelistviewselector=0x7f02005b;
    public static final int favor_button=0x7f02005c;
    public static final int favor_button_bg=0x7f02005d;
    public static final int favor_button_press=0x7f02005e;
    public static final int favorfolder_empty=0x7f02005f;
    public static final int favorite_default_head=0x7f020060;
    public static final int favorite_line=0x7f020061;
    public static final int favorite_login_button_disable=0x7f020062;
    public static final int favorite_login_button_normal=0x7f020063;
    public static final int favorite_login_button_normal_on=0x7f020064;
    public static final int favorite_login_button_press=0x7f020065;
    public static final int favorite_login_checkbox=0x7f020066;
    public static final int favorite_login_editor=0x7f020067;
    public static final int favorite_login_editor_disable=0x7f020068;
    public static final int favorite_login_editor_disselect=0x7f020069;
    public static final int favorite_login_editor_select=0x7f02006a;
    public static final int favorite_login_select=0x7f02006b;
    public static final int favorite_login_select_empty=0x7f02006c;
    public static final int favorite_login_select_empty_on=0x7f02006d;
    public static final int favorite_login_select_on=0x7f02006e;
    public static final int favorite_net_song=0x7f02006f;
    public static final int favorite_new=0x7f020070;
    public static final int favorite_refurbish=0x7f020071;
    public static final int favorsong_empty=0x7f020072;
    public static final int featured_bg_bottom=0x7f020073;
    public static final int featured_bg_press_bottom=0x7f020074;
    public static final int featured_bg_press_left=0x7f020075;
    public static final int featured_bg_press_top=0x7f020076;
    public static final int feedback_input=0x7f020077;
    public static final int feedback_input_hover=0x7f020078;
    public static final int feedback_input_xml=0x7f020079;
    public static final int gener=0x7f02007a;
    public static final int gener_pressed=0x7f02007b;
    public static final int genres=0x7f02007c;
    public static final int genres_press=0x7f02007d;
    public static final int globa_button_normal_on=0x7f02007e;
    public static final int global_button=0x7f02007f;
    public static final int global_button_press=0x7f020080;
    public static final int goto_player_button_xml=0x7f020081;
    public static final int guide=0x7f020082;
    public static final int guide0=0x7f020083;
    public static final int guide1=0x7f020084;
    public static final int guide_bg=0x7f020085;
    public static final int guide_bg_xml=0x7f020086;
    /**
     * The five heart_ entries run 0x0087 to 0x008b in the order disabled, normal, pressed,
     * selected, selector. Each is an independent constant, so a reference must name the exact one
     * it wants; none is derived from another at run time.
     */
    public static final int heart_disabled=0x7f020087;
    public static final int heart_normal=0x7f020088;
    public static final int heart_pressed=0x7f020089;
    public static final int heart_selected=0x7f02008a;
    public static final int heart_selector=0x7f02008b;
    public static final int home_icon_editors_picks=0x7f02008c;
    public static final int home_icon_featured=0x7f02008d;
    public static final int home_icon_more=0x7f02008e;
    public static final int home_icon_more_02=0x7f02008f;
    public static final int home_icon_new=0x7f020090;
    public static final int home_icon_track=0x7f020091;
    public static final int ic_appwidget_music_next=0x7f020092;
    public static final int ic_appwidget_music_pause=0x7f020093;
    public static final int ic_appwidget_music_play=0x7f020094;
    public static final int ic_mp_sd_card=0x7f020095;
    /**
     * icon is entry 0x0096, 150 in decimal, which gives the full value 2130837654 used in the
     * decimal example at the top of the table.
     */
    public static final int icon=0x7f020096;
    public static final int info=0x7f020097;
    public static final int like=0x7f020098;
    public static final int list_bg=0x7f020099;
    public static final int list_create_list_icon=0x7f02009a;
    public static final int list_dl_sum_bg=0x7f02009b;
    public static final int list_item_f_bg=0x7f02009c;
    public static final int list_item_selector=0x7f02009d;
    public static final int list_line=0x7f02009e;
    public static final int list_main_bg=0x7f02009f;
    public static final int list_pause_indicator=0x7f0200a0;
    public static final int list_playing_indicator=0x7f0200a1;
    public static final int list_random_icon=0x7f0200a2;
    public static final int list_topbar_favorite=0x7f0200a3;
    public static final int list_topbar_favorite_hover=0x7f0200a4;
    public static final int list_topbar_favorite_icon=0x7f0200a5;
    public static final int list_topbar_local=0x7f0200a6;
    public static final int list_topbar_local_hover=0x7f0200a7;
    public static final int list_topbar_local_icon=0x7f0200a8;
    public static final int list_topbar_online=0x7f0200a9;
    public static final int list_topbar_online_hover=0x7f0200aa;
    public static final int list_topbar_online_icon=0x7f0200ab;
    public static final int loading_background=0x7f0200ac;
    public static final int local_album=0x7f0200ad;
    public static final int local_allsongs=0x7f0200ae;
    public static final int local_custom=0x7f0200af;
    public static final int local_custom_like=0x7f0200b0;
    public static final int local_download=0x7f0200b1;
    public static final int local_file=0x7f0200b2;
    public static final int local_like_empty=0x7f0200b3;
    public static final int local_list_empty=0x7f0200b4;
    public static final int local_list_empty_goto=0x7f0200b5;
    public static final int local_musiclist_create_selector=0x7f0200b6;
    public static final int local_singer=0x7f0200b7;
    /**
     * Seventeen numbered login_animation entries run consecutively from 0x00b8 to 0x00c8, so frame
     * n is 0x7f0200b8 + (n - 1). Frame 10, for example, is 0xb8 + 9 = 0xc1, which matches
     * login_animation_10. Frame 17 is the last one; one step further lands on login_button_bg at
     * 0x00c9.
     */
    public static final int login_animation_01=0x7f0200b8;
    public static final int login_animation_02=0x7f0200b9;
    public static final int login_animation_03=0x7f0200ba;
    public static final int login_animation_04=0x7f0200bb;
    public static final int login_animation_05=0x7f0200bc;
    public static final int login_animation_06=0x7f0200bd;
    public static final int login_animation_07=0x7f0200be;
    public static final int login_animation_08=0x7f0200bf;
    public static final int login_animation_09=0x7f0200c0;
    public static final int login_animation_10=0x7f0200c1;
    public static final int login_animation_11=0x7f0200c2;
    public static final int login_animation_12=0x7f0200c3;
    public static final int login_animation_13=0x7f0200c4;
    public static final int login_animation_14=0x7f0200c5;
    public static final int login_animation_15=0x7f0200c6;
    public static final int login_animation_16=0x7f0200c7;
    public static final int login_animation_17=0x7f0200c8;
    public static final int login_button_bg=0x7f0200c9;
    /**
     * Each lyr_handle state comes as a triple: the plain image, then _pressed, then _xml, at base,
     * base + 1 and base + 2. The expand triple starts three above the collapse triple, at 0x00cd
     * compared with 0x00ca.
     */
    public static final int lyr_handle_collapse=0x7f0200ca;
    public static final int lyr_handle_collapse_pressed=0x7f0200cb;
    public static final int lyr_handle_collapse_xml=0x7f0200cc;
    public static final int lyr_handle_expand=0x7f0200cd;
    public static final int lyr_handle_expand_pressed=0x7f0200ce;
    public static final int lyr_handle_expand_xml=0x7f0200cf;
    public static final int mark=0x7f0200d0;
    public static final int markselected=0x7f0200d1;
    /**
     * The sixteen menu_ entries fill 0x00d2 to 0x00e1. The two _disable variants sit directly
     * after their plain counterparts, so menu_account_disable is menu_account + 1 and
     * menu_download_manager_disable is menu_download_manager + 1.
     */
    public static final int menu_account=0x7f0200d2;
    public static final int menu_account_disable=0x7f0200d3;
    public static final int menu_bg=0x7f0200d4;
    public static final int menu_bg_press=0x7f0200d5;
    public static final int menu_create_list=0x7f0200d6;
    public static final int menu_delete=0x7f0200d7;
    public static final int menu_download_manager=0x7f0200d8;
    public static final int menu_download_manager_disable=0x7f0200d9;
    public static final int menu_fixtime_quit=0x7f0200da;
    public static final int menu_help=0x7f0200db;
    public static final int menu_line_horizontal=0x7f0200dc;
    public static final int menu_line_vertical=0x7f0200dd;
    public static final int menu_quit=0x7f0200de;
    public static final int menu_refresh=0x7f0200df;
    public static final int menu_search_lyric=0x7f0200e0;
    public static final int menu_settings=0x7f0200e1;
    public static final int mini_default_album=0x7f0200e2;
    /**
     * The mini control images come in triples of plain, _pressed and _xml, and the four triples
     * start three apart: next at 0x00e3, pause at 0x00e6, play at 0x00e9 and pre at 0x00ec. Within
     * each group, _xml is always two above the plain image.
     */
    public static final int mini_next_button=0x7f0200e3;
    public static final int mini_next_button_pressed=0x7f0200e4;
    public static final int mini_nextbtn_xml=0x7f0200e5;
    public static final int mini_pause_button=0x7f0200e6;
    public static final int mini_pause_button_pressed=0x7f0200e7;
    public static final int mini_pausebtn_xml=0x7f0200e8;
    public static final int mini_play_button=0x7f0200e9;
    public static final int mini_play_button_pressed=0x7f0200ea;
    public static final int mini_playbtn_xml=0x7f0200eb;
    public static final int mini_pre_button=0x7f0200ec;
    public static final int mini_pre_button_pressed=0x7f0200ed;
    public static final int mini_prebtn_xml=0x7f0200ee;
    /**
     * This is the first of four eight-member numbered loading series, each consecutive from its
     * own base. This one runs 0x00ef to 0x00f6, so member n is 0x7f0200ef + (n - 1), and member 08
     * is 0xef + 7 = 0xf6.
     */
    public static final int mini_qqmusic_panel_loading_01=0x7f0200ef;
    public static final int mini_qqmusic_panel_loading_02=0x7f0200f0;
    public static final int mini_qqmusic_panel_loading_03=0x7f0200f1;
    public static final int mini_qqmusic_panel_loading_04=0x7f0200f2;
    public static final int mini_qqmusic_panel_loading_05=0x7f0200f3;
    public static final int mini_qqmusic_panel_loading_06=0x7f0200f4;
    public static final int mini_qqmusic_panel_loading_07=0x7f0200f5;
    public static final int mini_qqmusic_panel_loading_08=0x7f0200f6;
    /**
     * The miniprogressbar entries first, outline, second and xml fill 0x00f7 to 0x00fa. The
     * progressbar_ and widgetprogressbar_ sets further down use the same four suffixes in the same
     * order, so the same offset within each set picks the matching suffix.
     */
    public static final int miniprogressbar_first=0x7f0200f7;
    public static final int miniprogressbar_outline=0x7f0200f8;
    public static final int miniprogressbar_second=0x7f0200f9;
    public static final int miniprogressbar_xml=0x7f0200fa;
    public static final int mp_normal=0x7f0200fb;
    public static final int mp_pressed=0x7f0200fc;
    /**
     * music_01 to music_08 run from 0x00fd to 0x0104, passing 0x0100 at music_04. Only the low 16
     * bits form the entry, so the carry past 0x00ff stays within the same type, and member n is
     * still 0x7f0200fd + (n - 1) on both sides of it.
     */
    public static final int music_01=0x7f0200fd;
    public static final int music_02=0x7f0200fe;
    public static final int music_03=0x7f0200ff;
    public static final int music_04=0x7f020100;
    public static final int music_05=0x7f020101;
    public static final int music_06=0x7f020102;
    public static final int music_07=0x7f020103;
    public static final int music_08=0x7f020104;
    public static final int music_button=0x7f020105;
    public static final int music_button_pressed=0x7f020106;
    public static final int music_download=0x7f020107;
    public static final int music_download_hover=0x7f020108;
    public static final int music_fullplay_lyrics_bg=0x7f020109;
    public static final int music_hub_btn_noitem_01=0x7f02010a;
    public static final int music_loading=0x7f02010b;
    public static final int music_play_thumb_loading=0x7f02010c;
    public static final int musicbtn_xml=0x7f02010d;
    public static final int musichub_next=0x7f02010e;
    public static final int musichub_prev=0x7f02010f;
    public static final int musichub_refresh=0x7f020110;
    public static final int net_banner_loading=0x7f020111;
    public static final int net_list_playall=0x7f020112;
    public static final int net_search=0x7f020113;
    public static final int net_search_hover=0x7f020114;
    public static final int new_hint=0x7f020115;
    /**
     * The full-size next, pause and pre controls use the same plain, _pressed, _xml triple pattern
     * as the mini ones, at 0x0116, 0x013b and 0x0179. Because alphabetical placement scatters
     * them, their starting values are not evenly spaced.
     */
    public static final int next_button=0x7f020116;
    public static final int next_button_pressed=0x7f020117;
    public static final int nextbtn_xml=0x7f020118;
    public static final int online_cover_flow_left_gradient=0x7f020119;
    public static final int online_cover_flow_right_gradient=0x7f02011a;
    public static final int online_grid_default=0x7f02011b;
    public static final int online_list_empty=0x7f02011c;
    public static final int online_listview_bottom_selector=0x7f02011d;
    public static final int online_listview_left_selector=0x7f02011e;
    public static final int online_listview_top_selector=0x7f02011f;
    public static final int online_search_empty=0x7f020120;
    /**
     * The five online tabs form triples of plain, _focused and _xml. Tab N therefore starts at
     * 0x0121 + 3N: tab3 is 0x0121 + 9 = 0x012a and tab4 is 0x0121 + 12 = 0x012d, both matching the
     * declared values. online_tab_bg follows at 0x0130, right after the last triple.
     */
    public static final int online_tab0=0x7f020121;
    public static final int online_tab0_focused=0x7f020122;
    public static final int online_tab0_xml=0x7f020123;
    public static final int online_tab1=0x7f020124;
    public static final int online_tab1_focused=0x7f020125;
    public static final int online_tab1_xml=0x7f020126;
    public static final int online_tab2=0x7f020127;
    public static final int online_tab2_focused=0x7f020128;
    public static final int online_tab2_xml=0x7f020129;
    public static final int online_tab3=0x7f02012a;
    public static final int online_tab3_focused=0x7f02012b;
    public static final int online_tab3_xml=0x7f02012c;
    public static final int online_tab4=0x7f02012d;
    public static final int online_tab4_focused=0x7f02012e;
    public static final int online_tab4_xml=0x7f02012f;
    public static final int online_tab_bg=0x7f020130;
    public static final int online_zt_text_bg=0x7f020131;
    public static final int onlinelist_empty=0x7f020132;
    public static final int option_menu_account_icon=0x7f020133;
    public static final int option_menu_download_manager_icon=0x7f020134;
    public static final int option_menu_item_bg=0x7f020135;
    public static final int option_menu_scan_icon=0x7f020136;
    public static final int passport_btn=0x7f020137;
    public static final int passport_icon_focus=0x7f020138;
    public static final int passport_icon_normal=0x7f020139;
    public static final int passport_icon_press=0x7f02013a;
    public static final int pause_button=0x7f02013b;
    public static final int pause_button_pressed=0x7f02013c;
    public static final int pausebtn_xml=0x7f02013d;
    public static final int play_bottombar_bg=0x7f02013e;
    public static final int play_button=0x7f02013f;
    public static final int play_button_pressed=0x7f020140;
    public static final int play_list_more=0x7f020141;
    public static final int play_list_more_hover=0x7f020142;
    public static final int play_list_more_xml=0x7f020143;
    public static final int play_list_played=0x7f020144;
    public static final int play_mini_bottombar_bg=0x7f020145;
    public static final int play_more=0x7f020146;
    public static final int play_more_button_xml=0x7f020147;
    public static final int play_more_hover=0x7f020148;
    public static final int play_now_playing=0x7f020149;
    public static final int play_now_playing_button_xml=0x7f02014a;
    public static final int play_now_playing_hover=0x7f02014b;
    /**
     * The four play_page entries cover page 1 and page 2 with two images each, at 0x014c + 2(p -
     * 1) + (i - 1). For example, page 2 image 1 is 0x014c + 2 = 0x014e.
     */
    public static final int play_page1_1=0x7f02014c;
    public static final int play_page1_2=0x7f02014d;
    public static final int play_page2_1=0x7f02014e;
    public static final int play_page2_2=0x7f02014f;
    public static final int playbtn_xml=0x7f020150;
    /**
     * The second eight-member loading series runs consecutively from 0x0151 to 0x0158, so member n
     * is 0x7f020151 + (n - 1).
     */
    public static final int player_qqmusic_panel_loading_01=0x7f020151;
    public static final int player_qqmusic_panel_loading_02=0x7f020152;
    public static final int player_qqmusic_panel_loading_03=0x7f020153;
    public static final int player_qqmusic_panel_loading_04=0x7f020154;
    public static final int player_qqmusic_panel_loading_05=0x7f020155;
    public static final int player_qqmusic_panel_loading_06=0x7f020156;
    public static final int player_qqmusic_panel_loading_07=0x7f020157;
    public static final int player_qqmusic_panel_loading_08=0x7f020158;
    public static final int playlist_button=0x7f020159;
    public static final int playlist_button_focused=0x7f02015a;
    /**
     * playlist_item_bg00, 01, 02 and 04 take the consecutive values 0x015b to 0x015e. There is no
     * 03, so bg04 is only one above bg02, and the numeric suffix cannot be added to the bg00 value
     * to get an entry.
     */
    public static final int playlist_item_bg00=0x7f02015b;
    public static final int playlist_item_bg01=0x7f02015c;
    public static final int playlist_item_bg02=0x7f02015d;
    public static final int playlist_item_bg04=0x7f02015e;
    public static final int playlist_normal=0x7f02015f;
    public static final int playlist_pressed=0x7f020160;
    /**
     * The playlist_progressbar series 01 to 08 is consecutive from 0x0161 to 0x0168. Member n is
     * 0x7f020161 + (n - 1); member 05, for example, is 0x0165.
     */
    public static final int playlist_progressbar01=0x7f020161;
    public static final int playlist_progressbar02=0x7f020162;
    public static final int playlist_progressbar03=0x7f020163;
    public static final int playlist_progressbar04=0x7f020164;
    public static final int playlist_progressbar05=0x7f020165;
    public static final int playlist_progressbar06=0x7f020166;
    public static final int playlist_progressbar07=0x7f020167;
    public static final int playlist_progressbar08=0x7f020168;
    public static final int playlist_sign=0x7f020169;
    /**
     * The eight playmode entries run 0x016a to 0x0171, each base name followed directly by its
     * hover or press variant. The random group has four members rather than two, so the single
     * pair starts at 0x0170 instead of two above the random pair.
     */
    public static final int playmode_repeate_all=0x7f02016a;
    public static final int playmode_repeate_all_hover=0x7f02016b;
    public static final int playmode_repeate_random=0x7f02016c;
    public static final int playmode_repeate_random_hover=0x7f02016d;
    public static final int playmode_repeate_random_off=0x7f02016e;
    public static final int playmode_repeate_random_off_press=0x7f02016f;
    public static final int playmode_repeate_single=0x7f020170;
    public static final int playmode_repeate_single_hover=0x7f020171;
    public static final int pop_bottom_bg=0x7f020172;
    public static final int pop_list_line=0x7f020173;
    public static final int pop_menu_bg=0x7f020174;
    public static final int pop_menu_item=0x7f020175;
    public static final int pop_menu_title_icon=0x7f020176;
    public static final int pop_nobottombar_bg=0x7f020177;
    public static final int pop_title_bg=0x7f020178;
    public static final int pre_button=0x7f020179;
    public static final int pre_button_pressed=0x7f02017a;
    public static final int prebtn_xml=0x7f02017b;
    public static final int progress_dot=0x7f02017c;
    public static final int progress_dot_pressed=0x7f02017d;
    public static final int progress_drawable=0x7f02017e;
    public static final int progress_horizontal=0x7f02017f;
    public static final int progress_rotate=0x7f020180;
    public static final int progress_thum=0x7f020181;
    public static final int progress_vertical=0x7f020182;
    /**
     * The second first/outline/second/xml set, consecutive from 0x0183 to 0x0186; it has the same
     * internal order as the miniprogressbar set.
     */
    public static final int progressbar_first=0x7f020183;
    public static final int progressbar_outline=0x7f020184;
    public static final int progressbar_second=0x7f020185;
    public static final int progressbar_xml=0x7f020186;
    public static final int qqmusic_logo=0x7f020187;
    public static final int radio_button=0x7f020188;
    public static final int radio_button_focused=0x7f020189;
    public static final int repeat_all_button_xml=0x7f02018a;
    public static final int repeat_one_botton_xml=0x7f02018b;
    public static final int repeat_one_off=0x7f02018c;
    public static final int repeat_one_on=0x7f02018d;
    /**
     * scan_01 to scan_08 run consecutively from 0x018e to 0x0195, so member n is 0x7f02018e + (n -
     * 1); member 08 is 0x018e + 7 = 0x0195.
     */
    public static final int scan_01=0x7f02018e;
    public static final int scan_02=0x7f02018f;
    public static final int scan_03=0x7f020190;
    public static final int scan_04=0x7f020191;
    public static final int scan_05=0x7f020192;
    public static final int scan_06=0x7f020193;
    public static final int scan_07=0x7f020194;
    public static final int scan_08=0x7f020195;
    public static final int search_bg=0x7f020196;
    public static final int search_bg_xml=0x7f020197;
    public static final int search_button_xml=0x7f020198;
    public static final int search_hot_bg_selector=0x7f020199;
    public static final int search_hot_key_shape=0x7f02019a;
    public static final int search_hot_key_shape_bg=0x7f02019b;
    public static final int search_hot_text_selector=0x7f02019c;
    public static final int search_item_all_bg=0x7f02019d;
    public static final int search_item_bg=0x7f02019e;
    public static final int search_item_bg_hover=0x7f02019f;
    /**
     * The eight seek_thumb entries are alphabetical, so the _wide variant of each state sits
     * directly after it: normal is 0x01a1 and normal_wide is 0x01a2. The unsuffixed
     * seek_thumb_wide comes last, at 0x01a7, seven above plain seek_thumb.
     */
    public static final int seek_thumb=0x7f0201a0;
    public static final int seek_thumb_normal=0x7f0201a1;
    public static final int seek_thumb_normal_wide=0x7f0201a2;
    public static final int seek_thumb_pressed=0x7f0201a3;
    public static final int seek_thumb_pressed_wide=0x7f0201a4;
    public static final int seek_thumb_selected=0x7f0201a5;
    public static final int seek_thumb_selected_wide=0x7f0201a6;
    public static final int seek_thumb_wide=0x7f0201a7;
    public static final int segtab_n=0x7f0201a8;
    public static final int selector_btn_normal=0x7f0201a9;
    public static final int selector_btn_text_color=0x7f0201aa;
    public static final int selector_edt_text=0x7f0201ab;
    /**
     * The sendsong entries form one unbroken block of twenty-one values, from 0x01ac to 0x01c0.
     * Inserting a name in the middle of the block would shift every later value, so nothing should
     * compare or store these numbers on the assumption that they stay fixed.
     */
    public static final int sendsong=0x7f0201ac;
    public static final int sendsong_history_song_icon=0x7f0201ad;
    public static final int sendsong_line_notplay_xml=0x7f0201ae;
    public static final int sendsong_line_play_xml=0x7f0201af;
    public static final int sendsong_list_empty=0x7f0201b0;
    public static final int sendsong_more_xml=0x7f0201b1;
    public static final int sendsong_received_bg=0x7f0201b2;
    public static final int sendsong_received_bg_focus=0x7f0201b3;
    public static final int sendsong_received_bg_xml=0x7f0201b4;
    public static final int sendsong_received_line=0x7f0201b5;
    public static final int sendsong_received_play_bg=0x7f0201b6;
    public static final int sendsong_received_play_bg_xml=0x7f0201b7;
    public static final int sendsong_sent_bg=0x7f0201b8;
    public static final int sendsong_sent_bg_focus=0x7f0201b9;
    public static final int sendsong_sent_bg_xml=0x7f0201ba;
    public static final int sendsong_sent_line=0x7f0201bb;
    public static final int sendsong_sent_line_xml=0x7f0201bc;
    public static final int sendsong_sent_play_bg=0x7f0201bd;
    public static final int sendsong_sent_play_bg_xml=0x7f0201be;
    public static final int sendsong_shape_count=0x7f0201bf;
    public static final int sendsong_tips_new=0x7f0201c0;
    /**
     * The six setting_btn entries fill 0x01c1 to 0x01c6, with setting_btn_selector last at 0x01c6
     * because of alphabetical order.
     */
    public static final int setting_btn_disabled_focused_holo_dark=0x7f0201c1;
    public static final int setting_btn_disabled_holo_dark=0x7f0201c2;
    public static final int setting_btn_focused_holo_dark=0x7f0201c3;
    public static final int setting_btn_holo_dark=0x7f0201c4;
    public static final int setting_btn_pressed_holo_dark=0x7f0201c5;
    public static final int setting_btn_selector=0x7f0201c6;
    public static final int shuffle_botton_xml=0x7f0201c7;
    public static final int shuffle_on_button_xml=0x7f0201c8;
    public static final int skin_download_button=0x7f0201c9;
    public static final int skin_focused=0x7f0201ca;
    public static final int skin_unfocused=0x7f0201cb;
    /**
     * splash_en and splash_zh are adjacent, at 0x01cc and 0x01cd. They are two independent
     * constants, so choosing between them is a matter of which field is named.
     */
    public static final int splash_en=0x7f0201cc;
    public static final int splash_zh=0x7f0201cd;
    public static final int stat_notify_musicplayer=0x7f0201ce;
    /**
     * The twelve status_ entries form four groups of three (base, _normal, _press) for next,
     * pause, play and prev, starting at 0x01cf, 0x01d2, 0x01d5 and 0x01d8. Within a group, _press
     * is always two above the base.
     */
    public static final int status_next=0x7f0201cf;
    public static final int status_next_normal=0x7f0201d0;
    public static final int status_next_press=0x7f0201d1;
    public static final int status_pause=0x7f0201d2;
    public static final int status_pause_normal=0x7f0201d3;
    public static final int status_pause_press=0x7f0201d4;
    public static final int status_play=0x7f0201d5;
    public static final int status_play_normal=0x7f0201d6;
    public static final int status_play_press=0x7f0201d7;
    public static final int status_prev=0x7f0201d8;
    public static final int status_prev_normal=0x7f0201d9;
    public static final int status_prev_press=0x7f0201da;
    /**
     * Unlike the draw_ constants, the tab_ entries keep alphabetical numbering: tab_four at
     * 0x01db, tab_one at 0x01e2, tab_three at 0x01e5, tab_two at 0x01e6. Their values therefore do
     * not rise in one, two, three, four order.
     */
    public static final int tab_four=0x7f0201db;
    public static final int tab_item_bg=0x7f0201dc;
    public static final int tab_line=0x7f0201dd;
    public static final int tab_line_icon=0x7f0201de;
    public static final int tab_line_normal=0x7f0201df;
    public static final int tab_line_selected=0x7f0201e0;
    public static final int tab_line_text_selected=0x7f0201e1;
    public static final int tab_one=0x7f0201e2;
    public static final int tab_sub_bg=0x7f0201e3;
    public static final int tab_sub_bg_normal=0x7f0201e4;
    public static final int tab_three=0x7f0201e5;
    public static final int tab_two=0x7f0201e6;
    public static final int tab_underline=0x7f0201e7;
    public static final int text_selector=0x7f0201e8;
    public static final int title_bg=0x7f0201e9;
    public static final int top_add_custom=0x7f0201ea;
    public static final int top_add_custom_hover=0x7f0201eb;
    public static final int top_add_custom_xml=0x7f0201ec;
    public static final int top_bar_back_selector=0x7f0201ed;
    public static final int topbar_bg=0x7f0201ee;
    public static final int topbar_playlist_button_xml=0x7f0201ef;
    /**
     * transparent is out of sequence at 0x026a, between x7 (0x0269) and draw_one (0x026b) at the
     * top of the range, even though its neighbours in this listing hold values near 0x01ef.
     */
    public static final int transparent=0x7f02026a;
    /**
     * The alphabetical numbering picks up at 0x01f0, one above topbar_playlist_button_xml at
     * 0x01ef; the out-of-sequence transparent entry just above is skipped over.
     */
    public static final int ttab_sub_bg_selected=0x7f0201f0;
    /**
     * The tw_ entries form a consecutive block of thirty-nine values, from 0x01f1 to 0x0217.
     * Check, textfield and button variants are interleaved alphabetically, so entries for the same
     * control are grouped together, but not in any state order that could be used for arithmetic.
     */
    public static final int tw_background_holo_dark=0x7f0201f1;
    public static final int tw_btn_check_off_disabled_focused_holo_dark=0x7f0201f2;
    public static final int tw_btn_check_off_disabled_holo_dark=0x7f0201f3;
    public static final int tw_btn_check_off_focused_holo_dark=0x7f0201f4;
    public static final int tw_btn_check_off_holo_dark=0x7f0201f5;
    public static final int tw_btn_check_off_pressed_holo_dark=0x7f0201f6;
    public static final int tw_btn_check_on_disabled_focus_holo_dark=0x7f0201f7;
    public static final int tw_btn_check_on_disabled_holo_dark=0x7f0201f8;
    public static final int tw_btn_check_on_focused_holo_dark=0x7f0201f9;
    public static final int tw_btn_check_on_holo_dark=0x7f0201fa;
    public static final int tw_btn_check_on_pressed_holo_dark=0x7f0201fb;
    public static final int tw_btn_default_disabled_focused_holo_dark=0x7f0201fc;
    public static final int tw_btn_default_disabled_holo_dark=0x7f0201fd;
    public static final int tw_btn_default_focused_holo_dark=0x7f0201fe;
    public static final int tw_btn_default_normal_holo_dark=0x7f0201ff;
    public static final int tw_btn_default_pressed_holo_dark=0x7f020200;
    public static final int tw_btn_default_selected_holo_dark=0x7f020201;
    public static final int tw_header_button_underline_dark=0x7f020202;
    public static final int tw_ic_ab_back_holo_dark=0x7f020203;
    public static final int tw_list_focused_holo_dark=0x7f020204;
    public static final int tw_list_longpressed_holo_dark=0x7f020205;
    public static final int tw_list_pressed_holo_dark=0x7f020206;
    public static final int tw_list_selected_holo_dark=0x7f020207;
    public static final int tw_list_selector_disabled_holo_dark=0x7f020208;
    public static final int tw_sub_action_bar_bg_holo_dark=0x7f020209;
    public static final int tw_textfield_activated_holo_dark=0x7f02020a;
    public static final int tw_textfield_default_holo_dark=0x7f02020b;
    public static final int tw_textfield_disabled_focused_holo_dark=0x7f02020c;
    public static final int tw_textfield_disabled_holo_dark=0x7f02020d;
    public static final int tw_textfield_focused_holo_dark=0x7f02020e;
    public static final int tw_textfield_multiline_activated_holo_dark=0x7f02020f;
    public static final int tw_textfield_multiline_default_holo_dark=0x7f020210;
    public static final int tw_textfield_multiline_disabled_focused_holo_dark=0x7f020211;
    public static final int tw_textfield_multiline_disabled_holo_dark=0x7f020212;
    public static final int tw_textfield_multiline_focused_holo_dark=0x7f020213;
    public static final int tw_textfield_multiline_pressed_holo_dark=0x7f020214;
    public static final int tw_textfield_multiline_selected_holo_dark=0x7f020215;
    public static final int tw_textfield_pressed_holo_dark=0x7f020216;
    public static final int tw_textfield_selected_holo_dark=0x7f020217;
    /**
     * up continues the run at 0x0218, directly after the last tw_ entry at 0x0217.
     */
    public static final int up=0x7f020218;
    public static final int v_line=0x7f020219;
    public static final int vertical_volume_bg_holo_dark=0x7f02021a;
    public static final int vertical_volume_first=0x7f02021b;
    public static final int vertical_volume_outline=0x7f02021c;
    public static final int vertical_volume_second=0x7f02021d;
    public static final int volume_bg=0x7f02021e;
    /**
     * The volume entries mute_off, mute_on, sound_off and sound_on take 0x021f to 0x0222. Each on
     * value is one above its off value.
     */
    public static final int volume_mute_off=0x7f02021f;
    public static final int volume_mute_on=0x7f020220;
    public static final int volume_sound_off=0x7f020221;
    public static final int volume_sound_on=0x7f020222;
    public static final int weibo_bg=0x7f020223;
    public static final int weibo_button=0x7f020224;
    public static final int weibo_button_bg=0x7f020225;
    public static final int weibo_button_press=0x7f020226;
    public static final int widget_bg=0x7f020227;
    public static final int widget_bottom_bg=0x7f020228;
    public static final int widget_btn_normal=0x7f020229;
    public static final int widget_btn_press=0x7f02022a;
    public static final int widget_line=0x7f02022b;
    public static final int widget_musichub_album_frame=0x7f02022c;
    public static final int widget_musichub_album_frame_l=0x7f02022d;
    public static final int widget_musichub_bg=0x7f02022e;
    public static final int widget_musichub_bottom_bg=0x7f02022f;
    /**
     * The playback button group that follows runs from 0x0230 to 0x023d. The fw, play and rw
     * subgroups each have three members (base, _normal, _press), but pause has four because of an
     * extra _focus entry. As a result play starts at 0x0238, four above pause at 0x0234, while rw
     * starts at 0x023b, three above play.
     */
    public static final int widget_musichub_btn=0x7f020230;
    public static final int widget_musichub_btn_fw=0x7f020231;
    public static final int widget_musichub_btn_fw_normal=0x7f020232;
    public static final int widget_musichub_btn_fw_press=0x7f020233;
    public static final int widget_musichub_btn_pause=0x7f020234;
    public static final int widget_musichub_btn_pause_focus=0x7f020235;
    public static final int widget_musichub_btn_pause_normal=0x7f020236;
    public static final int widget_musichub_btn_pause_press=0x7f020237;
    public static final int widget_musichub_btn_play=0x7f020238;
    public static final int widget_musichub_btn_play_normal=0x7f020239;
    public static final int widget_musichub_btn_play_press=0x7f02023a;
    public static final int widget_musichub_btn_rw=0x7f02023b;
    public static final int widget_musichub_btn_rw_normal=0x7f02023c;
    public static final int widget_musichub_btn_rw_press=0x7f02023d;
    public static final int widget_musichub_ex_img=0x7f02023e;
    public static final int widget_musichub_header_bg=0x7f02023f;
    public static final int widget_musichub_ic_grid=0x7f020240;
    public static final int widget_musichub_ic_player=0x7f020241;
    public static final int widget_musichub_line_horizontal=0x7f020242;
    public static final int widget_musichub_line_vertical=0x7f020243;
    public static final int widget_musichub_player_bg=0x7f020244;
    public static final int widget_musichub_setting_arrow_l=0x7f020245;
    public static final int widget_musichub_setting_arrow_r=0x7f020246;
    public static final int widget_musichub_top_album_frame=0x7f020247;
    public static final int widget_musichub_vertical_line=0x7f020248;
    public static final int widget_preview=0x7f020249;
    public static final int widget_process_bar=0x7f02024a;
    public static final int widget_process_bg=0x7f02024b;
    public static final int widget_qqmusic_default_album=0x7f02024c;
    /**
     * The third eight-member loading series runs consecutively from 0x024d to 0x0254, so member n
     * is 0x7f02024d + (n - 1).
     */
    public static final int widget_qqmusic_panel_loading_01=0x7f02024d;
    public static final int widget_qqmusic_panel_loading_02=0x7f02024e;
    public static final int widget_qqmusic_panel_loading_03=0x7f02024f;
    public static final int widget_qqmusic_panel_loading_04=0x7f020250;
    public static final int widget_qqmusic_panel_loading_05=0x7f020251;
    public static final int widget_qqmusic_panel_loading_06=0x7f020252;
    public static final int widget_qqmusic_panel_loading_07=0x7f020253;
    public static final int widget_qqmusic_panel_loading_08=0x7f020254;
    /**
     * The panel control entries from here to 0x025c come in pairs, where each _hl variant is
     * exactly one above its base. next starts at 0x0255, pause at 0x0257, play at 0x0259 and prev
     * at 0x025b.
     */
    public static final int widget_qqmusic_panel_next=0x7f020255;
    public static final int widget_qqmusic_panel_next_hl=0x7f020256;
    public static final int widget_qqmusic_panel_pause=0x7f020257;
    public static final int widget_qqmusic_panel_pause_hl=0x7f020258;
    public static final int widget_qqmusic_panel_play=0x7f020259;
    public static final int widget_qqmusic_panel_play_hl=0x7f02025a;
    public static final int widget_qqmusic_panel_prev=0x7f02025b;
    public static final int widget_qqmusic_panel_prev_hl=0x7f02025c;
    public static final int widget_qqmusic_playbar_bg=0x7f02025d;
    /**
     * The third first/outline/second/xml set, consecutive from 0x025e to 0x0261, in the same order
     * as the progressbar_ and miniprogressbar_ sets.
     */
    public static final int widgetprogressbar_first=0x7f02025e;
    public static final int widgetprogressbar_outline=0x7f02025f;
    public static final int widgetprogressbar_second=0x7f020260;
    public static final int widgetprogressbar_xml=0x7f020261;
    /**
     * x0 to x7 are consecutive, so xN equals 0x7f020262 + N for N from 0 to 7; for example, x5 is
     * 0x0262 + 5 = 0x0267. N = 8 would reach transparent at 0x026a only after two further steps,
     * which means no lookup past x7 hits another x entry.
     */
    public static final int x0=0x7f020262;
    public static final int x1=0x7f020263;
    public static final int x2=0x7f020264;
    public static final int x3=0x7f020265;
    public static final int x4=0x7f020266;
    public static final int x5=0x7f020267;
    public static final int x6=0x7f020268;
    /**
     * x7 is the last field listed but not the largest value. transparent and the three draw_
     * entries declared earlier in the listing hold 0x026a to 0x026d, above this 0x0269.
     */
    public static final int x7=0x7f020269;
}
