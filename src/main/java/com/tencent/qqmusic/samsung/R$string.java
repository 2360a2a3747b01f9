/*
 * Maps each named string resource of the app to a fixed int id, with no logic of its own. Each
 * field is a public static final int with a constant initializer, so the Java compiler copies the
 * number into every class that reads it. Changing a value here therefore leaves the old id in any
 * class that is not recompiled. The lines are sorted by name, not by value, so related entries
 * such as a dialog title and its message are found by comparing numbers, not by reading
 * neighbouring lines.
 */
package com.tencent.qqmusic.samsung;

/**
 * The class holds only static constants and no instance state. The dollar sign is part of the
 * class name as written, so every reference must spell it exactly that way.
 */
public final class R$string
{

    /**
     * In the Android resource id layout, the top byte 0x7f marks the app's own package, the next
     * byte 0x0c is the type that every field in this class shares, and the low 16 bits index the
     * entry: 0x010d is entry 269. This value is one above about2_title's 0x7f0c010c, even though
     * this name sorts first.
     */
    public static final int about2_message1 = 0x7f0c010d;
    public static final int about2_title = 0x7f0c010c;
    /**
     * about_link holds 0x0103, between about_message2 at 0x0102 and about_message3 at 0x0104. By
     * value, the about_ band runs title, message1, message2, link, message3 from 0x0100 to 0x0104.
     * The two about_upgrade_ entries below sit apart, at 0x00fd and 0x00fe.
     */
    public static final int about_link = 0x7f0c0103;
    public static final int about_message1 = 0x7f0c0101;
    public static final int about_message2 = 0x7f0c0102;
    public static final int about_message3 = 0x7f0c0104;
    public static final int about_title = 0x7f0c0100;
    public static final int about_upgrade_has = 0x7f0c00fe;
    public static final int about_upgrade_none = 0x7f0c00fd;
    /**
     * The accountinfo_ ids fall between 0x016a and 0x016e. qq_account_info_summary (0x016b) and
     * samsung_idname_title (0x016f) are interleaved with them, so these account names form one
     * band near the top of the value range.
     */
    public static final int accountinfo_bindqq = 0x7f0c016d;
    public static final int accountinfo_btn_samsung_account = 0x7f0c016a;
    public static final int accountinfo_loginqq_again = 0x7f0c016e;
    public static final int accountinfo_qquin_default = 0x7f0c016c;
    /**
     * app_name has entry 0, the lowest value here. It is followed by fast_scroll_alphabet (1),
     * durationformat (2) and the two settings_title_ entries (3 and 4); the dialog ids start at 5.
     */
    public static final int app_name = 0x7f0c0000;
    /**
     * commend_music through custom_list take the consecutive entries 0x0153 to 0x015b, in this
     * value order: commend_music, assort_music, local_music, my_music, chart, singer, fm, search,
     * custom_list.
     */
    public static final int assort_music = 0x7f0c0154;
    public static final int chart = 0x7f0c0157;
    public static final int commend_music = 0x7f0c0153;
    public static final int commend_song = 0x7f0c0163;
    /**
     * The context_menu_ ids are consecutive from 0x0017 (play) to 0x001e (share_weibo). They come
     * directly after the menu_ ids, which fill 0x0011 to 0x0016.
     */
    public static final int context_menu_download = 0x7f0c0019;
    public static final int context_menu_go_on_download = 0x7f0c001a;
    public static final int context_menu_pause = 0x7f0c0018;
    public static final int context_menu_pause_download = 0x7f0c001b;
    public static final int context_menu_play = 0x7f0c0017;
    public static final int context_menu_re_download = 0x7f0c001c;
    public static final int context_menu_send_song = 0x7f0c001d;
    public static final int context_menu_share_weibo = 0x7f0c001e;
    /**
     * cs_tip holds 0x0175, the largest entry in this class; it comes just after the three
     * no_tracks entries.
     */
    public static final int cs_tip = 0x7f0c0175;
    public static final int custom_list = 0x7f0c015b;
    /**
     * The dialog_ names do not share one band. A title and message on the same topic are adjacent:
     * logout is title 0x0005 and message 0x0006, shortcut is 0x000a and 0x000b, exit is 0x000c and
     * 0x000d. The buttons ok, cancel and affirm take 0x000e to 0x0010.
     */
    public static final int dialog_button_affirm = 0x7f0c0010;
    public static final int dialog_button_cancel = 0x7f0c000f;
    /**
     * The network-failure group is the button check_net at 0x002a, then the title at 0x002b and
     * the message at 0x002c. It follows the toast_ band, which ends at 0x0029.
     */
    public static final int dialog_button_check_net = 0x7f0c002a;
    public static final int dialog_button_ok = 0x7f0c000e;
    /**
     * The unsupported_ip group runs title 0x010e, message 0x010f, button 0x0110. It sits right
     * after the about2_ pair, which ends at 0x010d.
     */
    public static final int dialog_button_unsupported_ip = 0x7f0c0110;
    public static final int dialog_message_exit = 0x7f0c000d;
    public static final int dialog_message_logout = 0x7f0c0006;
    public static final int dialog_message_net_conn_failed = 0x7f0c002c;
    public static final int dialog_message_shortcut = 0x7f0c000b;
    public static final int dialog_message_unsupported_ip = 0x7f0c010f;
    public static final int dialog_title_alert = 0x7f0c0008;
    public static final int dialog_title_error = 0x7f0c0009;
    public static final int dialog_title_exit = 0x7f0c000c;
    public static final int dialog_title_info = 0x7f0c0007;
    public static final int dialog_title_logout = 0x7f0c0005;
    public static final int dialog_title_net_conn_failed = 0x7f0c002b;
    public static final int dialog_title_shortcut = 0x7f0c000a;
    public static final int dialog_title_unsupported_ip = 0x7f0c010e;
    /**
     * The dialog_updata_ pair, spelled as it stands, holds 0x0142 (ok) and 0x0143 (cancel), away
     * from the other dialog_ ids. Java identifiers match exactly, so a respelled name would be a
     * different field, and every reference would have to change with it.
     */
    public static final int dialog_updata_button_cancel = 0x7f0c0143;
    public static final int dialog_updata_button_ok = 0x7f0c0142;
    /**
     * discaimer_day90 keeps its spelling for the same reason. Its value 0x0161 lies between
     * loginQQActivity's 0x0160 and disclaimer_title's 0x0162, not next to disclaimer (0x015c) and
     * disclaimer_access (0x015d).
     */
    public static final int discaimer_day90 = 0x7f0c0161;
    public static final int disclaimer = 0x7f0c015c;
    public static final int disclaimer_access = 0x7f0c015d;
    public static final int disclaimer_title = 0x7f0c0162;
    /**
     * The download_ names cover 0x00c1 to 0x00d9 without gaps, except
     * download_dialog_message_dling at 0x00dc. The two local_toast_delete_task_ entries occupy
     * 0x00da and 0x00db between them.
     */
    public static final int download_context_menu_delete_task = 0x7f0c00c3;
    public static final int download_dialog_button_delete_task_when_file_not_find = 0x7f0c00cd;
    public static final int download_dialog_button_redownload_when_file_not_find = 0x7f0c00cb;
    public static final int download_dialog_button_redownload_when_skin_not_find = 0x7f0c00cc;
    public static final int download_dialog_message_ask_clear = 0x7f0c00c6;
    public static final int download_dialog_message_dling = 0x7f0c00dc;
    public static final int download_dialog_message_file_not_find_for_install = 0x7f0c00ca;
    public static final int download_dialog_message_file_not_find_for_play = 0x7f0c00c9;
    public static final int download_dialog_title_file_not_find_for_install = 0x7f0c00c8;
    public static final int download_dialog_title_file_not_find_for_play = 0x7f0c00c7;
    public static final int download_menu_clear = 0x7f0c00c2;
    public static final int download_message_groupname_downloadfinish = 0x7f0c00c5;
    public static final int download_message_groupname_downloading = 0x7f0c00c4;
    public static final int download_notification_message_download_failed = 0x7f0c00cf;
    /**
     * Names ending in _part1, _part2 and so on are separate entries with consecutive values, here
     * 0x00d1 and 0x00d2. Each part has its own id, and nothing in this class links one to another.
     */
    public static final int download_notification_message_download_finish_part1 = 0x7f0c00d1;
    public static final int download_notification_message_download_finish_part2 = 0x7f0c00d2;
    public static final int download_notification_message_download_start = 0x7f0c00d0;
    public static final int download_notification_message_download_suc = 0x7f0c00ce;
    public static final int download_skin_button_download = 0x7f0c00d4;
    public static final int download_skin_button_install = 0x7f0c00d6;
    public static final int download_skin_button_pause = 0x7f0c00d5;
    public static final int download_skin_dialog_content_ask1 = 0x7f0c00d8;
    public static final int download_skin_dialog_content_ask2 = 0x7f0c00d9;
    public static final int download_skin_dialog_title_ask = 0x7f0c00d7;
    public static final int download_title = 0x7f0c00c1;
    public static final int download_toast_install_error = 0x7f0c00d3;
    public static final int durationformat = 0x7f0c0002;
    public static final int empty_song = 0x7f0c0165;
    public static final int emptyplaylist = 0x7f0c0149;
    public static final int fast_scroll_alphabet = 0x7f0c0001;
    /**
     * The 31 favor_ names fill 0x0094 to 0x00b2 with no gaps and no foreign entries. The
     * login-failure texts sit together from 0x00a5 to 0x00ad.
     */
    public static final int favor_button_message_udpate = 0x7f0c009b;
    public static final int favor_context_menu_download_list = 0x7f0c0097;
    public static final int favor_context_menu_play_list = 0x7f0c0096;
    public static final int favor_dialog_message_download_failed = 0x7f0c00b2;
    public static final int favor_dialog_message_downloading = 0x7f0c00b0;
    public static final int favor_dialog_message_login_failed = 0x7f0c00a6;
    public static final int favor_dialog_message_login_failed_connect_error = 0x7f0c00ad;
    public static final int favor_dialog_message_login_failed_need_scode = 0x7f0c00a8;
    public static final int favor_dialog_message_login_failed_password_error = 0x7f0c00a7;
    public static final int favor_dialog_message_login_failed_qq_id_error = 0x7f0c00aa;
    public static final int favor_dialog_message_login_failed_qq_password_error = 0x7f0c00ab;
    public static final int favor_dialog_message_login_failed_scode_empty = 0x7f0c00ac;
    public static final int favor_dialog_message_login_failed_scode_error = 0x7f0c00a9;
    public static final int favor_dialog_message_no_sdCard = 0x7f0c00ae;
    public static final int favor_dialog_message_update_failed = 0x7f0c00b1;
    public static final int favor_dialog_message_updating = 0x7f0c00af;
    public static final int favor_dialog_title_login_failed = 0x7f0c00a5;
    public static final int favor_menu_refresh = 0x7f0c0095;
    public static final int favor_message_auto_login = 0x7f0c00a3;
    public static final int favor_message_input_qq_id = 0x7f0c009f;
    public static final int favor_message_input_qq_password = 0x7f0c00a0;
    public static final int favor_message_input_qq_scode = 0x7f0c00a1;
    public static final int favor_message_login_benefit1 = 0x7f0c009c;
    public static final int favor_message_login_benefit2 = 0x7f0c009d;
    public static final int favor_message_loging = 0x7f0c00a4;
    public static final int favor_message_remember_password = 0x7f0c00a2;
    public static final int favor_message_song_unit = 0x7f0c009e;
    public static final int favor_title = 0x7f0c0094;
    public static final int favor_toast_help1 = 0x7f0c0099;
    public static final int favor_toast_list_has_nothing_download = 0x7f0c009a;
    public static final int favor_toast_playlist_empty = 0x7f0c0098;
    /**
     * The 13 feedback_ names fill 0x011f to 0x012b. The next value, 0x012c, belongs to
     * sendsong_title.
     */
    public static final int feedback_ad_text = 0x7f0c0122;
    public static final int feedback_contact_exceed = 0x7f0c0126;
    public static final int feedback_contact_hint = 0x7f0c0121;
    public static final int feedback_dialog_message_sengding = 0x7f0c012b;
    public static final int feedback_input_empty = 0x7f0c0124;
    public static final int feedback_input_exceed = 0x7f0c0123;
    public static final int feedback_input_hint = 0x7f0c0120;
    public static final int feedback_input_notenough = 0x7f0c0125;
    public static final int feedback_send_button = 0x7f0c012a;
    public static final int feedback_send_fail_network = 0x7f0c0129;
    public static final int feedback_send_fail_unknown = 0x7f0c0128;
    public static final int feedback_send_success = 0x7f0c0127;
    public static final int feedback_title = 0x7f0c011f;
    public static final int fm = 0x7f0c0159;
    public static final int guide_title = 0x7f0c0171;
    /**
     * The help_ names take 0x0105 to 0x010b, directly after the about_ band. help_title (0x0105)
     * and the three list entries (0x0106 to 0x0108) come before the three update dialog messages
     * (0x0109 to 0x010b).
     */
    public static final int help_dialog_message_update_failed = 0x7f0c010a;
    public static final int help_dialog_message_update_no_available = 0x7f0c010b;
    public static final int help_dialog_message_updating = 0x7f0c0109;
    public static final int help_list_about = 0x7f0c0106;
    public static final int help_list_about2 = 0x7f0c0108;
    public static final int help_list_update = 0x7f0c0107;
    public static final int help_title = 0x7f0c0105;
    /**
     * Most local_ names lie in 0x0045 to 0x0093. local_music (0x0155) and the two
     * local_toast_delete_task_ entries (0x00da, 0x00db) fall outside that range.
     */
    public static final int local_button_message_shuffle_repeat_list = 0x7f0c006b;
    public static final int local_context_menu_add_to_list = 0x7f0c0048;
    public static final int local_context_menu_clear_list = 0x7f0c0051;
    public static final int local_context_menu_delete_list = 0x7f0c004d;
    public static final int local_context_menu_delete_song = 0x7f0c0050;
    public static final int local_context_menu_play_all = 0x7f0c004e;
    public static final int local_context_menu_remove_form_list = 0x7f0c004a;
    public static final int local_context_menu_remove_form_list1 = 0x7f0c004b;
    public static final int local_context_menu_rename_list = 0x7f0c004c;
    public static final int local_context_menu_set_to_ring = 0x7f0c0049;
    public static final int local_context_menu_setid3_song = 0x7f0c004f;
    public static final int local_dialog_hint_edit_custom_list_name = 0x7f0c0063;
    public static final int local_dialog_list_syn_database = 0x7f0c0056;
    public static final int local_dialog_list_title_scanning = 0x7f0c0055;
    public static final int local_dialog_message_ask_clear_list = 0x7f0c0066;
    /**
     * The ask_delete_list parts are 0x0064 and 0x0065. The ask_delete_song parts further down are
     * 0x0069 and 0x006a, with the clear-list and set-ring messages between them.
     */
    public static final int local_dialog_message_ask_delete_list_part1 = 0x7f0c0064;
    public static final int local_dialog_message_ask_delete_list_part2 = 0x7f0c0065;
    public static final int local_dialog_message_ask_delete_song_part1 = 0x7f0c0069;
    public static final int local_dialog_message_ask_delete_song_part2 = 0x7f0c006a;
    public static final int local_dialog_message_create_custom_list_name_toplimit_error = 0x7f0c0061;
    public static final int local_dialog_message_edit_custom_list_name = 0x7f0c0062;
    public static final int local_dialog_message_first_like = 0x7f0c0092;
    /**
     * scan_finish has four parts, part0 (0x005c) to part3 (0x005f). scan_part1 (0x0059) and
     * scan_part2 (0x005b) are split by select_all at 0x005a, so consecutive part numbers do not
     * always mean adjacent values.
     */
    public static final int local_dialog_message_scan_finish_part0 = 0x7f0c005c;
    public static final int local_dialog_message_scan_finish_part1 = 0x7f0c005d;
    public static final int local_dialog_message_scan_finish_part2 = 0x7f0c005e;
    public static final int local_dialog_message_scan_finish_part3 = 0x7f0c005f;
    public static final int local_dialog_message_scan_part1 = 0x7f0c0059;
    public static final int local_dialog_message_scan_part2 = 0x7f0c005b;
    public static final int local_dialog_message_scan_unselect = 0x7f0c0060;
    public static final int local_dialog_message_scanning_sd = 0x7f0c0058;
    public static final int local_dialog_message_select_all = 0x7f0c005a;
    public static final int local_dialog_message_set_ring_suc_part1 = 0x7f0c0067;
    public static final int local_dialog_message_set_ring_suc_part2 = 0x7f0c0068;
    public static final int local_dialog_ok_first_like = 0x7f0c0093;
    public static final int local_dialog_title_clear_list = 0x7f0c0053;
    public static final int local_dialog_title_delete_list = 0x7f0c0052;
    /**
     * The three first_like entries are the last of the local band: title 0x0091, message 0x0092,
     * ok 0x0093. favor_title follows at 0x0094.
     */
    public static final int local_dialog_title_first_like = 0x7f0c0091;
    public static final int local_dialog_title_scan_finish = 0x7f0c0057;
    public static final int local_dialog_title_scanning = 0x7f0c0054;
    public static final int local_menu_scan = 0x7f0c0046;
    public static final int local_message_browseAll = 0x7f0c006c;
    public static final int local_message_browseByAlbum = 0x7f0c0070;
    public static final int local_message_browseByDownload = 0x7f0c0072;
    public static final int local_message_browseByFolder = 0x7f0c006f;
    public static final int local_message_browseBySinger = 0x7f0c006e;
    public static final int local_message_browseCustom = 0x7f0c0071;
    public static final int local_message_createList = 0x7f0c0047;
    public static final int local_message_dir_unit = 0x7f0c008f;
    public static final int local_message_myLike = 0x7f0c006d;
    public static final int local_message_singer_unit = 0x7f0c0090;
    public static final int local_music = 0x7f0c0155;
    public static final int local_title = 0x7f0c0045;
    /**
     * The local_toast_ names begin at 0x0073 (playlist_empty) and run to 0x008e
     * (set_ring_song_not_find_error). Each success, error and part entry is its own id.
     */
    public static final int local_toast_add_to_list_been_in_list_error_part1 = 0x7f0c0089;
    public static final int local_toast_add_to_list_been_in_list_error_part2 = 0x7f0c008a;
    public static final int local_toast_add_to_list_error = 0x7f0c008b;
    public static final int local_toast_add_to_list_filenotexisterror = 0x7f0c008c;
    public static final int local_toast_add_to_list_suc_part1 = 0x7f0c0087;
    public static final int local_toast_add_to_list_suc_part2 = 0x7f0c0088;
    public static final int local_toast_clear_song_error = 0x7f0c0085;
    public static final int local_toast_clear_song_error1 = 0x7f0c0086;
    public static final int local_toast_clear_song_suc = 0x7f0c0084;
    public static final int local_toast_create_custom_list_error = 0x7f0c0077;
    public static final int local_toast_create_custom_list_name_already_been_error = 0x7f0c0075;
    public static final int local_toast_create_custom_list_name_empty_error = 0x7f0c0074;
    public static final int local_toast_create_custom_list_name_nonstandard_error = 0x7f0c0076;
    public static final int local_toast_create_custom_list_suc_part1 = 0x7f0c0079;
    public static final int local_toast_create_custom_list_suc_part2 = 0x7f0c007a;
    public static final int local_toast_delete_custom_list_error = 0x7f0c007b;
    public static final int local_toast_delete_custom_list_suc = 0x7f0c007c;
    public static final int local_toast_delete_song_error = 0x7f0c0083;
    public static final int local_toast_delete_song_suc = 0x7f0c0082;
    public static final int local_toast_delete_task_error = 0x7f0c00db;
    public static final int local_toast_delete_task_suc = 0x7f0c00da;
    public static final int local_toast_edit_custom_list_name_undelegated_error = 0x7f0c0078;
    public static final int local_toast_playlist_empty = 0x7f0c0073;
    public static final int local_toast_remove_song_error = 0x7f0c007f;
    public static final int local_toast_remove_song_error1 = 0x7f0c0081;
    public static final int local_toast_remove_song_suc = 0x7f0c007e;
    public static final int local_toast_remove_song_suc1 = 0x7f0c0080;
    public static final int local_toast_rename_custom_list_error = 0x7f0c007d;
    public static final int local_toast_set_ring_error = 0x7f0c008d;
    public static final int local_toast_set_ring_song_not_find_error = 0x7f0c008e;
    /**
     * The loginQQActivity_ names keep their mixed case, and identifiers are case-sensitive. Their
     * values split into three runs: 0x015e to 0x0160, 0x0166 to 0x0167, and 0x0170.
     */
    public static final int loginQQActivity_dialog_fetching_qq_mapto_samsungaccount = 0x7f0c0160;
    public static final int loginQQActivity_dialog_get_samsung_accountinfo = 0x7f0c015e;
    public static final int loginQQActivity_dialog_no_network = 0x7f0c0170;
    public static final int loginQQActivity_dialog_setup_samsung_account = 0x7f0c015f;
    public static final int loginQQActivity_samsung_account_name = 0x7f0c0167;
    public static final int loginQQActivity_samsung_account_settings = 0x7f0c0166;
    public static final int login_title = 0x7f0c0111;
    public static final int menu_about = 0x7f0c0015;
    public static final int menu_exit = 0x7f0c0016;
    public static final int menu_fix_exit = 0x7f0c0013;
    public static final int menu_goto_download = 0x7f0c0012;
    public static final int menu_goto_set = 0x7f0c0014;
    public static final int menu_open = 0x7f0c0011;
    /**
     * mobile_feedback holds 0x00fc and title_feedback holds 0x00fb. Both sit just past the set_
     * band, which ends at 0x00fa.
     */
    public static final int mobile_feedback = 0x7f0c00fc;
    public static final int my_music = 0x7f0c0156;
    /**
     * no_tracks1 to no_tracks3 take 0x0172 to 0x0174, between guide_title (0x0171) and cs_tip
     * (0x0175).
     */
    public static final int no_tracks1 = 0x7f0c0172;
    public static final int no_tracks2 = 0x7f0c0173;
    public static final int no_tracks3 = 0x7f0c0174;
    /**
     * The 14 online_ names fill 0x00b3 to 0x00c0, right after the favor_ band and right before
     * download_title at 0x00c1.
     */
    public static final int online_button_message_load_more = 0x7f0c00b6;
    public static final int online_button_message_play_list = 0x7f0c00b5;
    public static final int online_dialog_message_downloading = 0x7f0c00bb;
    public static final int online_dialog_message_load_failed = 0x7f0c00be;
    public static final int online_dialog_message_searching = 0x7f0c00bc;
    public static final int online_dialog_title_load_failed = 0x7f0c00bd;
    public static final int online_menu_reflush = 0x7f0c00b4;
    public static final int online_message_search_hint = 0x7f0c00b7;
    public static final int online_radio_loading = 0x7f0c00bf;
    public static final int online_radio_singer = 0x7f0c00c0;
    public static final int online_title = 0x7f0c00b3;
    public static final int online_toast_load_more_failed = 0x7f0c00ba;
    public static final int online_toast_search_key_empty = 0x7f0c00b8;
    public static final int online_toast_search_result_empty = 0x7f0c00b9;
    /**
     * The 24 player_ names fill 0x002d to 0x0044. The band opens with player_menu_search_lyric and
     * closes with player_status_buffering; local_title follows at 0x0045.
     */
    public static final int player_dialog_message_search_lyric = 0x7f0c0040;
    public static final int player_dialog_message_search_lyric_label_of_input_singer = 0x7f0c003f;
    public static final int player_dialog_message_search_lyric_label_of_input_song_name = 0x7f0c003e;
    public static final int player_lyric_default = 0x7f0c003b;
    public static final int player_lyric_none = 0x7f0c003d;
    public static final int player_lyric_searching = 0x7f0c003c;
    public static final int player_menu_search_lyric = 0x7f0c002d;
    public static final int player_message_conn_buffering = 0x7f0c0039;
    public static final int player_message_conn_connecting = 0x7f0c0037;
    public static final int player_message_conn_list_loading = 0x7f0c0038;
    public static final int player_message_none_song_name = 0x7f0c003a;
    public static final int player_message_sdcard_missing = 0x7f0c0036;
    public static final int player_status_buffering = 0x7f0c0044;
    public static final int player_status_pause = 0x7f0c0043;
    public static final int player_status_playing = 0x7f0c0041;
    public static final int player_status_wait = 0x7f0c0042;
    public static final int player_toast_conn_error = 0x7f0c0031;
    public static final int player_toast_conn_fake_url_error = 0x7f0c0033;
    public static final int player_toast_conn_timeout = 0x7f0c0032;
    public static final int player_toast_high_bitrate_play = 0x7f0c0035;
    public static final int player_toast_low_bitrate_play = 0x7f0c0034;
    public static final int player_toast_repeat_all = 0x7f0c0030;
    public static final int player_toast_repeat_one = 0x7f0c002f;
    public static final int player_toast_shuffle = 0x7f0c002e;
    public static final int qq_account_info_summary = 0x7f0c016b;
    public static final int quick_panel_icon = 0x7f0c0164;
    public static final int samsung_account = 0x7f0c0168;
    public static final int samsung_account_name = 0x7f0c0169;
    public static final int samsung_idname_title = 0x7f0c016f;
    /**
     * The sdcard_ names are consecutive: missing 0x0145, missing_nosdcard 0x0146, busy 0x0147,
     * busy_nosdcard 0x0148. widget_initial_text (0x0144) and emptyplaylist (0x0149) sit on either
     * side.
     */
    public static final int sdcard_busy_title = 0x7f0c0147;
    public static final int sdcard_busy_title_nosdcard = 0x7f0c0148;
    public static final int sdcard_missing_title = 0x7f0c0145;
    public static final int sdcard_missing_title_nosdcard = 0x7f0c0146;
    public static final int search = 0x7f0c015a;
    /**
     * The 22 sendsong_ names fill 0x012c to 0x0141. They are followed by the dialog_updata_ pair
     * at 0x0142 and 0x0143.
     */
    public static final int sendsong_dialog_message_sengding = 0x7f0c013a;
    public static final int sendsong_friend_list = 0x7f0c013f;
    public static final int sendsong_hint_info = 0x7f0c013b;
    public static final int sendsong_history_fail_unknown = 0x7f0c013c;
    public static final int sendsong_input_exceed = 0x7f0c012f;
    public static final int sendsong_input_hint = 0x7f0c012e;
    public static final int sendsong_loading_buddy = 0x7f0c013e;
    public static final int sendsong_loading_group = 0x7f0c013d;
    public static final int sendsong_request_song = 0x7f0c0140;
    public static final int sendsong_send_button = 0x7f0c012d;
    public static final int sendsong_send_fail = 0x7f0c0131;
    public static final int sendsong_send_fail1 = 0x7f0c0132;
    public static final int sendsong_send_fail_busy = 0x7f0c0135;
    public static final int sendsong_send_fail_iderror = 0x7f0c0136;
    public static final int sendsong_send_fail_nofree = 0x7f0c0137;
    public static final int sendsong_send_fail_nonetwork = 0x7f0c0139;
    public static final int sendsong_send_fail_notfriend = 0x7f0c0138;
    public static final int sendsong_send_fail_timeout = 0x7f0c0134;
    public static final int sendsong_send_fail_unknown = 0x7f0c0133;
    public static final int sendsong_send_is_fail = 0x7f0c0141;
    public static final int sendsong_send_success = 0x7f0c0130;
    public static final int sendsong_title = 0x7f0c012c;
    /**
     * The 30 set_ names fill 0x00dd to 0x00fa. Each set_button_title_ entry sits one below its
     * matching set_button_message_ entry, for example auto_close at 0x00e0 and 0x00e1.
     */
    public static final int set_button_message_auto_close = 0x7f0c00e1;
    public static final int set_button_message_auto_display_mini_album = 0x7f0c00e5;
    public static final int set_button_message_auto_download_album = 0x7f0c00e3;
    public static final int set_button_message_auto_download_by_play_favor_song = 0x7f0c00ec;
    public static final int set_button_message_auto_download_lyric = 0x7f0c00e9;
    public static final int set_button_message_auto_download_mini_album_at_gprs = 0x7f0c00e7;
    public static final int set_button_message_cancel_auto_close_at_that_time = 0x7f0c00ed;
    public static final int set_button_message_feedback = 0x7f0c00fa;
    public static final int set_button_message_skin_manager = 0x7f0c00df;
    public static final int set_button_title_auto_close = 0x7f0c00e0;
    public static final int set_button_title_auto_display_mini_album = 0x7f0c00e4;
    public static final int set_button_title_auto_download_album = 0x7f0c00e2;
    public static final int set_button_title_auto_download_by_play_favor_song = 0x7f0c00eb;
    public static final int set_button_title_auto_download_lyric = 0x7f0c00e8;
    public static final int set_button_title_auto_download_mini_album_at_gprs = 0x7f0c00e6;
    public static final int set_button_title_feedback = 0x7f0c00f9;
    public static final int set_button_title_power_on_when_lyric_fullscreen = 0x7f0c00ea;
    public static final int set_button_title_skin_manager = 0x7f0c00de;
    public static final int set_dialog_message_auto_close_part1 = 0x7f0c00ef;
    public static final int set_dialog_message_auto_close_part2 = 0x7f0c00f0;
    public static final int set_dialog_message_auto_close_part3 = 0x7f0c00f1;
    public static final int set_dialog_message_its_time_to_auto_close = 0x7f0c00f3;
    public static final int set_dialog_title_auto_close = 0x7f0c00ee;
    public static final int set_dialog_title_its_time_to_auto_close = 0x7f0c00f2;
    public static final int set_overlook_ver = 0x7f0c00f8;
    public static final int set_title = 0x7f0c00dd;
    public static final int set_toast_auto_close_cancel = 0x7f0c00f4;
    public static final int set_toast_start_alert_can_close_mini_album = 0x7f0c00f5;
    public static final int set_toast_start_alert_can_open_mini_album = 0x7f0c00f6;
    public static final int set_toast_start_alert_can_set_id3 = 0x7f0c00f7;
    /**
     * settings_title_logout (0x0003) comes before settings_title_login (0x0004) by value, the
     * reverse of their name order.
     */
    public static final int settings_title_login = 0x7f0c0004;
    public static final int settings_title_logout = 0x7f0c0003;
    public static final int singer = 0x7f0c0158;
    public static final int skin_title = 0x7f0c00ff;
    public static final int title_feedback = 0x7f0c00fb;
    /**
     * The 11 toast_ names fill 0x001f to 0x0029, between the context_menu_ band, which ends at
     * 0x001e, and dialog_button_check_net at 0x002a.
     */
    public static final int toast_add_download_task = 0x7f0c0028;
    public static final int toast_add_download_tasks = 0x7f0c0029;
    public static final int toast_create_download_task_toplimit_error = 0x7f0c0027;
    public static final int toast_message_full_storage = 0x7f0c0026;
    public static final int toast_network_available = 0x7f0c0021;
    public static final int toast_network_connected_gprs = 0x7f0c0023;
    public static final int toast_network_connected_wifi = 0x7f0c0022;
    public static final int toast_network_unavailable = 0x7f0c0020;
    public static final int toast_play_error = 0x7f0c0024;
    public static final int toast_play_error_message = 0x7f0c0025;
    public static final int toast_scan_first_hint = 0x7f0c001f;
    /**
     * The 13 weibo_ names fill 0x0112 to 0x011e, right after login_title at 0x0111 and right
     * before feedback_title at 0x011f.
     */
    public static final int weibo_dialog_message_sengding = 0x7f0c011b;
    public static final int weibo_input_exceed = 0x7f0c0115;
    public static final int weibo_input_hint = 0x7f0c0114;
    public static final int weibo_input_hint_caninput = 0x7f0c011c;
    public static final int weibo_input_hint_over = 0x7f0c011d;
    public static final int weibo_input_hint_word = 0x7f0c011e;
    public static final int weibo_send_button = 0x7f0c0113;
    public static final int weibo_send_fail_notopen = 0x7f0c0119;
    public static final int weibo_send_fail_resend = 0x7f0c011a;
    public static final int weibo_send_fail_timeout = 0x7f0c0118;
    public static final int weibo_send_fail_unknown = 0x7f0c0117;
    public static final int weibo_send_success = 0x7f0c0116;
    public static final int weibo_title = 0x7f0c0112;
    /**
     * Apart from widget_initial_text at 0x0144, the widget_ names fill 0x014a to 0x0152. The
     * slogan, at 0x014a, comes first by value.
     */
    public static final int widget_initial_text = 0x7f0c0144;
    public static final int widget_introduction = 0x7f0c0150;
    public static final int widget_introduction_msg1 = 0x7f0c0151;
    public static final int widget_introduction_msg2 = 0x7f0c0152;
    public static final int widget_loading = 0x7f0c014b;
    public static final int widget_new = 0x7f0c014e;
    public static final int widget_qqmusic = 0x7f0c014c;
    public static final int widget_qqmusic_slogan = 0x7f0c014a;
    public static final int widget_top = 0x7f0c014d;
    public static final int widget_updated = 0x7f0c014f;



    /**
     * The empty public constructor adds no behaviour; an instance holds nothing, and every member
     * is read statically.
     */
    public R$string()
    {
    }
}
