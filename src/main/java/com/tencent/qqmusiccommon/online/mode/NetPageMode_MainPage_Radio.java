/*
 * Provides the single, lazily created main-page mode with cid "123" and grid layout. Its
 * synchronized getInstance makes concurrent first calls share one object. Reload and request logic
 * are inherited from NetPageMode_MainPage.
 */
package com.tencent.qqmusiccommon.online.mode;

public class NetPageMode_MainPage_Radio extends NetPageMode_MainPage {

	private static NetPageMode_MainPage_Radio instance;

	public static synchronized NetPageMode_MainPage_Radio getInstance() {
		if (instance == null) {
			instance = new NetPageMode_MainPage_Radio();
		}

		return instance;
	}

	private NetPageMode_MainPage_Radio() {
		super();
	}

	public String getId() {
		return "MAINPAGE_RADIO";
	}

	public String getCid() {
		return "123";
	}

	public String getDir() {
		return "";
	}

	public int getArrayStyle() {
		return ARRAY_STYLE_GRID;
	}

	public int getPageType() {
		return 0;
	}

	public String getPath() {
		return "在线音乐";
	}

}
