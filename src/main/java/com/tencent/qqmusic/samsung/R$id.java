/*
 * Maps the view names declared in the app's layout files to the int resource IDs Android gives
 * them, so Java code can pass an R$id constant to findViewById or compare it with View.getId to
 * tell which view raised an event. The class holds only static final int fields with literal
 * values, so it keeps no state and needs no call order. Each value is a compile-time constant that
 * javac copies into every class reading it, so a changed value reaches only callers compiled again
 * with it, and it must match the IDs inside the compiled layouts.
 */
package com.tencent.qqmusic.samsung;

/**
 * Fields run roughly in name order, capitalised names first, not in value order; values span
 * 2131230720 (horizontal) to 2131231043 (empty), all positive and below Integer.MAX_VALUE, so each
 * fits an int without sign trouble.
 */
public final class R$id
{
	/**
	 * Button01 (2131230768) and Button02 (2131230770) are not adjacent, because
	 * qq_dialog_ok_btn_id holds 2131230769 between them, so names that look paired say nothing
	 * about their values.
	 */
	public static final int Button01 = 2131230768;
	public static final int Button02 = 2131230770;
	public static final int Button_login = 2131230856;
	public static final int CoverView = 2131230905;
	public static final int ImageView01 = 2131230885;
	public static final int ImageView_scode = 2131230854;
	public static final int LinearLayout_login_option = 2131230857;
	public static final int LinearLayout_password = 2131230850;
	public static final int LinearLayout_scode = 2131230852;
	public static final int LinearLayout_uin = 2131230847;
	public static final int ListBg = 2131230834;
	/**
	 * ListEmpty, emptyView (2131230802) and empty (2131231043) are three different IDs, so a
	 * lookup with one will not find a view declared with another.
	 */
	public static final int ListEmpty = 2131230813;
	public static final int LoginMsg = 2131230863;
	public static final int RelativeLayout01 = 2131230762;
	public static final int RelativeLayout_group = 2131230728;
	public static final int ScrollView01 = 2131230727;
	public static final int TextView01 = 2131230730;
	public static final int TextView02 = 2131230732;
	public static final int TextView03 = 2131230853;
	public static final int TextViewLink = 2131230731;
	public static final int aboutMsg = 2131230729;
	public static final int account_name_qq = 2131230737;
	public static final int account_name_samsung = 2131230741;
	public static final int albumImage = 2131230936;
	public static final int albumImageView = 2131230935;
	/**
	 * album_appwidget also names a layout, R$layout.album_appwidget (2130903043). This constant
	 * finds a view inside an inflated tree, while the layout one is what inflation or RemoteViews
	 * takes, and swapping them still compiles because both are int.
	 */
	public static final int album_appwidget = 2131230744;
	public static final int appStarter = 2131230757;
	public static final int artistalbum = 2131231008;
	public static final int back_compund_btn = 2131230878;
	public static final int blank = 2131231000;
	public static final int bodyVG = 2131230753;
	public static final int bottom = 2131230939;
	public static final int btnLayout = 2131231001;
	public static final int btnNext = 2131231005;
	public static final int btnPause = 2131231004;
	public static final int btnPlay = 2131231003;
	public static final int btnPrevious = 2131231002;
	public static final int btnRefresh = 2131231034;
	public static final int btn_access = 2131230800;
	public static final int btn_add_list = 2131230845;
	public static final int btn_assort = 2131230874;
	public static final int btn_chart = 2131230917;
	/**
	 * btn_click0, btn_click1 and btn_click2 are 2131230882, 2131230886 and 2131230891, so the step
	 * is not one. Code handling all three has to name each constant rather than add an index to
	 * btn_click0.
	 */
	public static final int btn_click0 = 2131230882;
	public static final int btn_click1 = 2131230886;
	public static final int btn_click2 = 2131230891;
	public static final int btn_commend = 2131230873;
	public static final int btn_fm = 2131230919;
	public static final int btn_info = 2131230934;
	public static final int btn_litmit_day90 = 2131230799;
	public static final int btn_local = 2131230875;
	public static final int btn_my = 2131230876;
	public static final int btn_pane = 2131230767;
	public static final int btn_samsung = 2131230742;
	public static final int btn_search = 2131230920;
	public static final int btn_singer = 2131230918;
	public static final int btn_volume = 2131230955;
	public static final int bufferingTextView = 2131230954;
	public static final int button = 2131230795;
	public static final int buttonVG = 2131230756;
	public static final int button_passport = 2131230849;
	public static final int button_qq_bind = 2131230738;
	public static final int cancelbut = 2131230956;
	public static final int checkBox = 2131230788;
	public static final int checkBoxInfo = 2131230789;
	public static final int check_auto_login = 2131230861;
	public static final int check_auto_login_text = 2131230860;
	public static final int check_overlook_ver = 2131231009;
	public static final int check_remenber_password = 2131230858;
	public static final int check_remenber_password_text = 2131230859;
	public static final int check_scan = 2131230969;
	public static final int check_setting = 2131230995;
	public static final int click_panel = 2131230865;
	public static final int commend_album = 2131230906;
	public static final int commend_singer = 2131230909;
	public static final int commend_song_name = 2131230908;
	public static final int contact_input = 2131230821;
	public static final int contact_text = 2131230820;
	public static final int content = 2131230778;
	public static final int contentList = 2131230838;
	public static final int controlButton = 2131230877;
	/**
	 * control_previous, control_play and control_next (2131230748 to 2131230750) are separate from
	 * btnPrevious, btnPlay, btnPause and btnNext (2131231002 to 2131231005) and from prevbtn,
	 * pausebtn and nextbtn (2131230869 to 2131230871). A click check must use the set declared in
	 * the layout actually shown.
	 */
	public static final int control_next = 2131230750;
	public static final int control_play = 2131230749;
	public static final int control_previous = 2131230748;
	public static final int currSinger = 2131230867;
	public static final int currSingerTextView = 2131230953;
	public static final int currSongTextView = 2131230866;
	public static final int currTimeTextView = 2131230950;
	public static final int custom_pane = 2131230843;
	public static final int dling_notify_icon = 2131230806;
	public static final int dling_notify_left = 2131230805;
	public static final int dling_notify_name = 2131230809;
	public static final int dling_notify_percent = 2131230810;
	public static final int dling_notify_percent_text = 2131230807;
	public static final int dling_notify_right = 2131230808;
	public static final int download_pro = 2131230930;
	public static final int downloading_background1 = 2131230803;
	public static final int downloading_background2 = 2131230804;
	public static final int downloading_ex = 2131230929;
	public static final int edit_text_lable1 = 2131230782;
	public static final int edit_text_lable2 = 2131230785;
	public static final int edit_text_one = 2131230783;
	public static final int edit_text_password = 2131230851;
	public static final int edit_text_scode = 2131230855;
	public static final int edit_text_two = 2131230786;
	public static final int edit_text_uin = 2131230848;
	/**
	 * empty here (2131231043) and R$raw.empty (2131099648) share a name but belong to different
	 * resource types with different values. Passing this one to openRawResource does not reach the
	 * raw file.
	 */
	public static final int empty = 2131231043;
	public static final int emptyView = 2131230802;
	public static final int favorsong_button = 2131230829;
	public static final int feedback_ad_text = 2131230822;
	public static final int feedback_input = 2131230819;
	public static final int feed_text = 2131230815;
	public static final int flipper = 2131230835;
	public static final int flipperView = 2131230911;
	/**
	 * folder_list_favorinfo shares its name with R$layout.folder_list_favorinfo (2130903070), but
	 * the two values differ: the id marks a view and the layout names a file.
	 */
	public static final int folder_list_favorinfo = 2131230812;
	public static final int frame_all = 2131230733;
	public static final int friend_topBar = 2131230967;
	public static final int grid_icon = 2131230895;
	public static final int grid_icon_shadow = 2131230896;
	/**
	 * grid_row_item0 to grid_row_item2 happen to be consecutive (2131230898 to 2131230900), but
	 * nothing in this class promises that. A new id sorting between them would shift the later
	 * values, so an array of the three constants holds up where grid_row_item0 + i would not.
	 */
	public static final int grid_row_item0 = 2131230898;
	public static final int grid_row_item1 = 2131230899;
	public static final int grid_row_item2 = 2131230900;
	public static final int grid_text = 2131230897;
	public static final int groupName = 2131230987;
	public static final int head_panel = 2131230989;
	public static final int headimage = 2131230984;
	/**
	 * horizontal holds the lowest value in the class, 2131230720, and vertical, one, two and three
	 * follow at 2131230721 to 2131230724, below every other id here.
	 */
	public static final int horizontal = 2131230720;
	public static final int icon = 2131230833;
	public static final int icon0 = 2131230883;
	public static final int icon1 = 2131230887;
	public static final int icon2 = 2131230892;
	public static final int ilike = 2131230928;
	public static final int image0 = 2131230836;
	public static final int image1 = 2131230837;
	public static final int imageView1 = 2131230794;
	public static final int imageView2 = 2131230890;
	public static final int imgAlbum = 2131231037;
	public static final int imgAlltrack0 = 2131231024;
	public static final int imgAlltrack1 = 2131231026;
	public static final int imgAlltrack2 = 2131231030;
	public static final int imgEqualizer = 2131231040;
	public static final int imgGrid = 2131231035;
	public static final int imgPlayer = 2131231023;
	public static final int imgTapLeft = 2131231019;
	public static final int imgTapRight = 2131231021;
	public static final int indicator = 2131230986;
	public static final int info_panel = 2131230933;
	public static final int inputText = 2131230796;
	public static final int inputText2 = 2131230797;
	public static final int input_count = 2131230817;
	public static final int input_word = 2131230816;
	public static final int inputs = 2131230846;
	public static final int itemListView = 2131230779;
	public static final int item_text = 2131230970;
	public static final int key_text0 = 2131230914;
	public static final int key_text1 = 2131230915;
	public static final int layout = 2131230965;
	public static final int leftSpacer = 2131230780;
	public static final int left_section = 2131230992;
	public static final int left_text = 2131230760;
	public static final int line = 2131230766;
	public static final int line1 = 2131230781;
	public static final int line2 = 2131230784;
	public static final int line3 = 2131230787;
	public static final int linearLayout2 = 2131231014;
	public static final int linearLayout3 = 2131231016;
	public static final int listItem = 2131230839;
	public static final int list_empty_image = 2131230811;
	public static final int llMain = 2131231036;
	public static final int ll_disclaimer = 2131230798;
	public static final int local_icon = 2131230840;
	public static final int local_text = 2131230842;
	/**
	 * login (2131230998) and logout (2131230999) are view IDs, distinct from
	 * R$layout.login_qq_activity and loging_activity, which name whole layout files.
	 */
	public static final int login = 2131230998;
	public static final int logout = 2131230999;
	public static final int lyric_content = 2131230937;
	public static final int menu_icon = 2131230925;
	public static final int menu_text = 2131230926;
	public static final int message = 2131230755;
	public static final int message2 = 2131230793;
	public static final int mini_album = 2131230902;
	/**
	 * mini_player_panel, option_menu, option_menu_item, sd_error, statusbar, pop_title,
	 * player_progress_bar and volume_progress_bar also exist in R$layout with different values,
	 * for example 2131230864 here against 2130903084 there. The compiler cannot catch which class
	 * a caller meant.
	 */
	public static final int mini_player_panel = 2131230864;
	public static final int musicCoverFlow = 2131230907;
	public static final int musicList = 2131230759;
	public static final int musicListBottomBar = 2131230726;
	public static final int newTrack1 = 2131231018;
	public static final int newTrack2 = 2131231029;
	public static final int new_hint = 2131230997;
	public static final int nextPageloading = 2131230913;
	public static final int nextbtn = 2131230871;
	/**
	 * nickName (2131230826) and nickname (2131230985) differ only in letter case. Java keeps them
	 * as two fields, so the wrong spelling compiles yet finds another view or none.
	 */
	public static final int nickName = 2131230826;
	public static final int nickname = 2131230985;
	public static final int nowPlaying = 2131230952;
	public static final int okbut = 2131230754;
	public static final int one = 2131230722;
	public static final int option_menu = 2131230923;
	public static final int option_menu_item = 2131230924;
	public static final int pausebtn = 2131230870;
	public static final int playModeButton = 2131230940;
	public static final int playModeOneButton = 2131230944;
	public static final int playSeekBar = 2131230868;
	public static final int play_indicator = 2131230901;
	/**
	 * play_progress_bar (2131230948) and player_progress_bar (2131230938) are distinct IDs one
	 * word apart, and neither stands in for the other.
	 */
	public static final int play_progress_bar = 2131230948;
	public static final int playctrl = 2131230743;
	public static final int playerView = 2131230931;
	public static final int playerViewflipper = 2131230910;
	public static final int player_bg = 2131230932;
	public static final int player_progress_bar = 2131230938;
	public static final int playing = 2131230927;
	public static final int playlistButton = 2131230945;
	public static final int playlist_sign = 2131230832;
	public static final int popMenuListView = 2131230958;
	public static final int pop_menu_layout = 2131230957;
	public static final int pop_menu_radio = 2131230960;
	public static final int pop_menu_text = 2131230959;
	public static final int pop_title = 2131230752;
	public static final int prevbtn = 2131230869;
	public static final int progressSeekBar = 2131230949;
	/**
	 * puasebtn (2131230947) is spelled as it stands and differs from pausebtn (2131230870) and
	 * btnPause (2131231004), so a handler testing one of the three ignores views carrying the
	 * others.
	 */
	public static final int puasebtn = 2131230947;
	public static final int qq_dialog_bottom_viewgroup = 2131230776;
	public static final int qq_dialog_cancel_btn_id = 2131230771;
	public static final int qq_dialog_frame_icon = 2131230774;
	public static final int qq_dialog_frame_root = 2131230772;
	public static final int qq_dialog_frame_title = 2131230775;
	public static final int qq_dialog_msg_id = 2131230763;
	public static final int qq_dialog_msg_progress = 2131230777;
	public static final int qq_dialog_ok_btn_id = 2131230769;
	public static final int qq_dialog_progressBar = 2131230764;
	public static final int qq_summary = 2131230735;
	public static final int qqdialog_top_pane = 2131230773;
	public static final int qqfriendlist = 2131230968;
	public static final int qqmusicBottomBar = 2131230946;
	public static final int relativeLayout1 = 2131231042;
	public static final int relativeLayout2 = 2131231015;
	public static final int rightSpacer = 2131230790;
	public static final int right_appwidget = 2131230745;
	public static final int right_down_appwidget = 2131230747;
	public static final int right_icon = 2131230761;
	public static final int root_layout = 2131230977;
	public static final int samsung_account_name = 2131230828;
	public static final int samsung_summary = 2131230739;
	public static final int scaning = 2131230791;
	public static final int sd_error = 2131230801;
	public static final int sd_icon = 2131230972;
	public static final int sd_message = 2131230973;
	public static final int searchBg = 2131230974;
	public static final int searchIcon = 2131230975;
	public static final int searchItem = 2131230976;
	public static final int search_pane = 2131230904;
	public static final int selectCheckBox = 2131230963;
	public static final int selectCheckText = 2131230964;
	public static final int sendButton = 2131230823;
	public static final int send_time = 2131230990;
	public static final int sendsong_button = 2131230830;
	public static final int sendsong_count_text = 2131230831;
	public static final int sendsong_history = 2131230991;
	public static final int sendsong_hint = 2131230982;
	public static final int sendsong_panel = 2131230980;
	/**
	 * sendsong_time (2131230994) and send_time (2131230990) are different IDs, as are
	 * sendsong_hint (2131230982) and sendsong_tips (2131230814), so similar names here are never
	 * aliases.
	 */
	public static final int sendsong_time = 2131230994;
	public static final int sendsong_tips = 2131230814;
	public static final int separator = 2131230827;
	public static final int sign = 2131230996;
	public static final int sign_text = 2131230841;
	public static final int songtext = 2131230993;
	public static final int spimage = 2131230758;
	public static final int spinner = 2131230971;
	public static final int splashview = 2131230862;
	public static final int statusbar = 2131230765;
	public static final int subTab = 2131230903;
	public static final int sub_main = 2131230916;
	public static final int text0 = 2131230884;
	public static final int text01 = 2131230888;
	public static final int text02 = 2131230889;
	public static final int text11 = 2131230893;
	public static final int text12 = 2131230894;
	public static final int textView1 = 2131230844;
	public static final int textVG = 2131230792;
	public static final int three = 2131230724;
	public static final int tipsImage = 2131230966;
	public static final int title = 2131230746;
	public static final int titleIcon = 2131230961;
	public static final int titleText = 2131230962;
	public static final int titleTextView = 2131230881;
	public static final int title_qq = 2131230736;
	public static final int title_samsung = 2131230740;
	public static final int top = 2131230988;
	public static final int topBackButton = 2131230879;
	public static final int topBar = 2131230725;
	public static final int topButton = 2131230880;
	public static final int topTab = 2131230734;
	public static final int top_main = 2131230872;
	public static final int top_panel = 2131230824;
	public static final int top_space = 2131230922;
	public static final int totalTimeTextView = 2131230951;
	public static final int total_text = 2131230912;
	public static final int trackname = 2131231007;
	public static final int tvArtistSong = 2131231006;
	public static final int tvQQ = 2131231041;
	public static final int tvSinger = 2131231039;
	/**
	 * tvSinger0 to tvSinger2 are 2131231025, 2131231027 and 2131231031, and there are tvSong1 and
	 * tvSong2 but no tvSong0, so rows cannot be matched by number arithmetic.
	 */
	public static final int tvSinger0 = 2131231025;
	public static final int tvSinger1 = 2131231027;
	public static final int tvSinger2 = 2131231031;
	public static final int tvSong = 2131231038;
	public static final int tvSong1 = 2131231028;
	public static final int tvSong2 = 2131231032;
	public static final int tvTapInto = 2131231022;
	public static final int tvTapPage = 2131231020;
	public static final int tvTitle = 2131231013;
	public static final int tvTop = 2131231017;
	public static final int tvUpdateTime = 2131231033;
	public static final int two = 2131230723;
	public static final int userHead = 2131230825;
	public static final int vertical = 2131230721;
	public static final int viewNumber = 2131230941;
	public static final int viewNumber1 = 2131230942;
	public static final int viewNumber2 = 2131230943;
	/**
	 * volumeNumberText (2131231011), volumeprogressSeekBar (2131231012) and volume_progress_bar
	 * (2131231010) are separate views, and findViewById with any one returns only the view
	 * declared with that id.
	 */
	public static final int volumeNumberText = 2131231011;
	public static final int volumeprogressSeekBar = 2131231012;
	public static final int volume_progress_bar = 2131231010;
	public static final int weibo_input = 2131230983;
	public static final int weibo_input_bar = 2131230981;
	public static final int weibo_input_hint = 2131230818;
	public static final int weibo_songinfo = 2131230979;
	public static final int weibo_songinfo_bar = 2131230978;
	public static final int widget_play_progress = 2131230751;
	/**
	 * zt_text ends the list. An id added only here, with no view declaring it in layout XML, makes
	 * findViewById return null for it.
	 */
	public static final int zt_text = 2131230921;
}
