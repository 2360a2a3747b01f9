/*
 * Maps each named style of the app to an int id in the same way as the string table. The fields
 * are compile-time constants listed by name and copied into any class that reads them. All of them
 * share the type byte 0x0d, so no style id can equal a string id.
 */
package com.tencent.qqmusic.samsung;

public final class R$style
{

    /**
     * AnmtionQQMusicTheme holds 0x0021, the highest entry here, and keeps its spelling, since any
     * respelling would be a different field.
     */
    public static final int AnmtionQQMusicTheme = 0x7f0d0021;
    public static final int DefaultPlayListView = 0x7f0d0001;
    public static final int MyDialogStyle = 0x7f0d001f;
    /**
     * QQMusicDialogStyle holds entry 0 and DefaultPlayListView entry 1. The 34 names take every
     * value from 0x0000 to 0x0021 once, in an order unrelated to the alphabetical order of the
     * lines.
     */
    public static final int QQMusicDialogStyle = 0x7f0d0000;
    public static final int QQMusicListProgressBarStyle = 0x7f0d0002;
    public static final int QQMusicTheme = 0x7f0d0020;
    public static final int ScanningMusicProgressBarStyle = 0x7f0d0003;
    public static final int Transparent = 0x7f0d001a;
    public static final int basic_btn_text = 0x7f0d0018;
    public static final int button_text_color = 0x7f0d000e;
    public static final int customProgressBar = 0x7f0d0019;
    public static final int dialog_text_color = 0x7f0d000c;
    public static final int download_new_color = 0x7f0d0014;
    public static final int input_highlight_color = 0x7f0d0015;
    public static final int login_qq_edit_color = 0x7f0d0013;
    public static final int login_qq_remember_password_color = 0x7f0d0012;
    public static final int online_grid_name = 0x7f0d0010;
    public static final int online_zt_text = 0x7f0d000f;
    public static final int option_menu_text_color = 0x7f0d000d;
    public static final int playInfo_singer_text = 0x7f0d0005;
    public static final int playInfo_song_name_text = 0x7f0d0004;
    public static final int playlist_item_name = 0x7f0d0009;
    public static final int playlist_item_singer = 0x7f0d000a;
    public static final int playlist_item_title = 0x7f0d0008;
    public static final int playlist_title = 0x7f0d0007;
    public static final int progress_time_color = 0x7f0d0006;
    public static final int qq_dialog_frame_title = 0x7f0d001e;
    public static final int qq_dialog_progress_content1_qq_dialog_msg_id = 0x7f0d001d;
    public static final int qq_dialog_progress_content_qq_dialog_msg_id = 0x7f0d001b;
    public static final int qq_dialog_progress_content_qq_dialog_msg_progress = 0x7f0d001c;
    public static final int text_color = 0x7f0d000b;
    public static final int text_disable_color = 0x7f0d0011;
    public static final int tw_btn_check = 0x7f0d0017;
    public static final int widgetProgressStyle = 0x7f0d0016;



    /**
     * The empty constructor adds nothing; instances carry no state.
     */
    public R$style()
    {
    }
}
