/*
 * Provides the single, lazily created main-page mode with cid "116" and grid layout. Its
 * synchronized getInstance makes concurrent first calls share one object. Reload logic comes from
 * NetPageMode_MainPage.
 */
package com.tencent.qqmusiccommon.online.mode;

public class NetPageMode_MainPage_Rank extends NetPageMode_MainPage {

	private static NetPageMode_MainPage_Rank instance;

	public static synchronized NetPageMode_MainPage_Rank getInstance() {
		if (instance == null) {
			instance = new NetPageMode_MainPage_Rank();
		}

		return instance;
	}

	private NetPageMode_MainPage_Rank() {
		super();
	}

	public String getId() {
		return "MAINPAGE_RANK";
	}

	public String getCid() {
		return "116";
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
