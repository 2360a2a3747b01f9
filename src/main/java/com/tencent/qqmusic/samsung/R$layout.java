/*
 * Lists the resource IDs of the app's layouts, to pass to setContentView, LayoutInflater.inflate
 * or RemoteViews. The values rise by exactly one per line in the order shown, from 2130903040 for
 * about2_activity to 2130903153 for widget_player, so a constant's value is 2130903040 plus its
 * zero-based position. For example, about_activity, second in the list, is 2130903041. That
 * spacing belongs to this generated list and callers should not compute with it, and like any
 * static final int constant each value is inlined into compiled callers.
 */
package com.tencent.qqmusic.samsung;

public final class R$layout {
	/**
	 * about2_activity sorts ahead of about_activity because the digit 2 comes before the
	 * underscore in character order, which is why it takes the lowest value.
	 */
	public static final int about2_activity = 2130903040;
	public static final int about_activity = 2130903041;
	public static final int account_info_summary = 2130903042;
	public static final int album_appwidget = 2130903043;
	public static final int alertdialog = 2130903044;
	public static final int app_starter_activity = 2130903045;
	public static final int common_list_activity = 2130903046;
	public static final int create_list_item = 2130903047;
	public static final int cs_layout_plugin_update = 2130903048;
	public static final int cs_qq_dialog_frame = 2130903049;
	public static final int cs_qq_dialog_progress_content = 2130903050;
	public static final int cs_qq_dialog_simple_content = 2130903051;
	/**
	 * cs_qq_dialog_simple_content1 (2130903052) is a separate layout from
	 * cs_qq_dialog_simple_content (2130903051). The trailing digit does not make it a
	 * configuration variant, since Android picks variants by resource directory, not by name.
	 */
	public static final int cs_qq_dialog_simple_content1 = 2130903052;
	public static final int dialog_auto_close_list = 2130903053;
	public static final int dialog_input = 2130903054;
	public static final int dialog_scan = 2130903055;
	public static final int dialog_scan_list = 2130903056;
	public static final int dialog_set_id3_list = 2130903057;
	public static final int dialog_text = 2130903058;
	public static final int dialog_two_text = 2130903059;
	public static final int disclaimer = 2130903060;
	public static final int download_activity = 2130903061;
	public static final int downloading_item = 2130903062;
	public static final int downloading_notification_item = 2130903063;
	public static final int downloadingskin_item = 2130903064;
	public static final int favorfolder_list_empty_item = 2130903065;
	public static final int favorite_musiclist_activity = 2130903066;
	public static final int favorite_songlist_activity = 2130903067;
	public static final int favorsong_list_empty_item = 2130903068;
	public static final int feedback_activity = 2130903069;
	public static final int folder_list_favorinfo = 2130903070;
	public static final int folder_list_item = 2130903071;
	public static final int folder_list_item_group = 2130903072;
	public static final int folder_list_update = 2130903073;
	public static final int guide_activity = 2130903074;
	public static final int guide_image = 2130903075;
	public static final int help_activity = 2130903076;
	public static final int help_list_item = 2130903077;
	public static final int local_list_empty_item = 2130903078;
	public static final int local_list_item = 2130903079;
	public static final int local_musiclist_activity = 2130903080;
	public static final int local_sub_list_item = 2130903081;
	/**
	 * login_qq_activity (2130903082) and loging_activity (2130903083) are two layouts with
	 * adjacent values, named as they stand, and neither is a variant of the other.
	 */
	public static final int login_qq_activity = 2130903082;
	public static final int loging_activity = 2130903083;
	/**
	 * mini_player_panel here (2130903084) is a layout, while R$id.mini_player_panel (2131230864)
	 * is a view. Both are int, so passing one where the other belongs compiles and then fails or
	 * picks the wrong resource at run time.
	 */
	public static final int mini_player_panel = 2130903084;
	public static final int musiclist_activity = 2130903085;
	public static final int musiclist_activity_expanding = 2130903086;
	public static final int musiclist_bottom_bar = 2130903087;
	public static final int musiclist_top_bar = 2130903088;
	public static final int my_list_view_item = 2130903089;
	public static final int online_grid_item = 2130903090;
	public static final int online_grid_row = 2130903091;
	public static final int online_list_empty_item = 2130903092;
	public static final int online_list_item = 2130903093;
	public static final int online_list_item_common = 2130903094;
	public static final int online_musiclist_activity = 2130903095;
	public static final int online_next_page_item = 2130903096;
	public static final int online_other_item = 2130903097;
	public static final int online_play_all_item = 2130903098;
	public static final int online_search_empty_item = 2130903099;
	public static final int online_search_key_row = 2130903100;
	public static final int online_tab_item = 2130903101;
	public static final int online_zt_item = 2130903102;
	public static final int option_menu = 2130903103;
	public static final int option_menu_item = 2130903104;
	public static final int option_menu_item_comm = 2130903105;
	public static final int play_list_item = 2130903106;
	public static final int play_list_item_common = 2130903107;
	public static final int play_list_songs_total = 2130903108;
	public static final int play_shuffle_list_item = 2130903109;
	public static final int player_activity = 2130903110;
	public static final int player_bottom_bar = 2130903111;
	public static final int player_progress_bar = 2130903112;
	public static final int player_top_bar = 2130903113;
	public static final int pop_button_bottom = 2130903114;
	public static final int pop_menu = 2130903115;
	public static final int pop_menu_item = 2130903116;
	public static final int pop_radio_menu_item = 2130903117;
	public static final int pop_title = 2130903118;
	public static final int pop_title_scan_list = 2130903119;
	public static final int popup_tips = 2130903120;
	public static final int popup_tips_album = 2130903121;
	public static final int popup_tips_popmenu = 2130903122;
	/**
	 * popup_tips, popup_tips_album, popup_tips_popmenu and popup_tips_slide run 2130903120 to
	 * 2130903123 and are four separate files; the shared prefix does not group them for Android.
	 */
	public static final int popup_tips_slide = 2130903123;
	public static final int qqfriend_show_activity = 2130903124;
	public static final int scan_list_item = 2130903125;
	public static final int scanning = 2130903126;
	public static final int sd_error = 2130903127;
	public static final int search_input_item = 2130903128;
	public static final int sendsong_activity = 2130903129;
	public static final int sendsong_friendlist_child_item = 2130903130;
	public static final int sendsong_friendlist_footview = 2130903131;
	public static final int sendsong_friendlist_group_item = 2130903132;
	public static final int sendsong_friendlist_progress = 2130903133;
	public static final int sendsong_header = 2130903134;
	public static final int sendsong_received = 2130903135;
	public static final int sendsong_sent = 2130903136;
	public static final int sendsong_seperator = 2130903137;
	public static final int set_id3_list_item = 2130903138;
	public static final int setting_activity = 2130903139;
	public static final int setting_item_group = 2130903140;
	public static final int setting_list_item = 2130903141;
	public static final int setting_list_logininfo = 2130903142;
	public static final int skin_activity = 2130903143;
	public static final int skin_item = 2130903144;
	public static final int skin_item_common = 2130903145;
	public static final int status_player_bar = 2130903146;
	/**
	 * statusbar, like sd_error, pop_title and the progress-bar layouts, has an R$id twin with a
	 * different value (2131230765 for statusbar), so callers must pick the qualifying class with
	 * care.
	 */
	public static final int statusbar = 2130903147;
	public static final int updatadialog = 2130903148;
	public static final int volume_progress_bar = 2130903149;
	public static final int weibo_activity = 2130903150;
	public static final int widget_introduction = 2130903151;
	public static final int widget_list = 2130903152;
	/**
	 * widget_player is last at 2130903040 + 113 = 2130903153, so the list holds 114 layouts.
	 */
	public static final int widget_player = 2130903153;
}
