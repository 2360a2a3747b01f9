/*
 * Holds shared bundle constants: twelve int state codes, 10 through 21 with none skipped, and
 * three key strings.
 */
package com.tencent.qqmusiccommon.local;

public final class LocalBundleDatas
{
	public static final int BUNDLE_STATE_INTO_LOCAL_SONGS = 10;
	public static final int BUNDLE_STATE_INTO_SINGERS_LIST = 11;
	public static final int BUNDLE_STATE_INTO_FILES_LIST = 12;
	public static final int BUNDLE_STATE_INTO_ONE_CUSTOM_SONGS = 13;
	public static final int BUNDLE_STATE_INTO_DOWNLOAD_SONGS = 14;
	public static final int BUNDLE_STATE_INTO_BY_KEY_WORD_SONGS = 15;
	public static final int BUNDLE_STATE_ACTION_RAMDOM_PLAY_LOCAL = 16;
	public static final int BUNDLE_STATE_ACTION_PLAYALL = 17;
	public static final int BUNDLE_STATE_SONG = 18;
	public static final int BUNDLE_STATE_CREATE_LIST = 19;
	public static final int BUNDLE_STATE_INTO_CUSTOM_LISTS = 20;
	public static final int BUNDLE_STATE_INTO_ALBUMS_LIST = 21;
	/**
	 * Each key string's value is identical to its constant's name, so the literal and the constant
	 * work the same as a Bundle key.
	 */
	public static final String BUNDLE_KEY_WORD = "BUNDLE_KEY_WORD";
	public static final String BUNDLE_FOLDERINFO = "BUNDLE_FOLDERINFO";
	public static final String BUNDLE_STATE = "BUNDLE_STATE";
}
