/*
 * Gives access to one private SharedPreferences file, named by NAME, and the key under which the
 * play mode is stored there.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.content.SharedPreferences;

public class QQPlayerPreferences {
	private final static String NAME = "qqplayer";

	/**
	 * 播放模式的存取键
	 */
	public final static String KEY_PLAY_MODE = "playmode";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

}
