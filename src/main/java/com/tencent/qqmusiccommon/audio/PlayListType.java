/*
 * Constant keys and values that tag a play list with a source type and a play action;
 * isSongInfoOccupyPlayer reads KEY_TYPE and PLAY_ACTION_EX_KEY from the service's flag bundle.
 */
package com.tencent.qqmusiccommon.audio;

public class PlayListType {
	public static final String KEY_TYPE = "playListType";

	public static final int LOCAL_PLAYLIST = 1;

	public static final int FAVORITE_PLAYLIST = 2;

	public static final int DOWNLOAD_PLAYLIST = 3;

	public static final int ONLINE_PLAYLIST = 4;

	public static final int ONLINE_RADIO_PLAYLIST = 5;
	
	public static final int ONLINE_SENDSONG_PLAYLIST = 6;

	public static final String PLAY_LIST_TEXT = "playListText";

	public static final String PLAY_ACTION_KEY = "playAction";
	
	public static final String PLAY_ACTION_EX_KEY = "playEx";
	
	public static final int PLAY_ACTION_CURRENT = 10;
	
	public static final int PLAY_ACTION_ALL = 11;
}
