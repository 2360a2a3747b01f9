/*
 * Application subclass that adds a public static boolean flag and otherwise runs
 * CrashApplication's onCreate unchanged.
 */
package com.tencent.qqmusic.common;

import com.tencent.qqmusiccommon.CrashApplication;

/**
 * [模块]　音乐　－　应用程序级功能<br>
 */
public class MusicApplication extends CrashApplication {
	// 进程安全开关
	public static boolean mEvnoRen = false;

	@Override
	public void onCreate() {
		super.onCreate();

	}
}
