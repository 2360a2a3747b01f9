/*
 * Provides the single, lazily created main-page mode with cid "117" and grid layout. Its
 * synchronized getInstance makes concurrent first calls share one object. Reload and request logic
 * are inherited from NetPageMode_MainPage.
 */
package com.tencent.qqmusiccommon.online.mode;

public class NetPageMode_MainPage_Singer extends NetPageMode_MainPage {

	private static NetPageMode_MainPage_Singer instance;

	public static synchronized NetPageMode_MainPage_Singer getInstance() {
		if (instance == null) {
			instance = new NetPageMode_MainPage_Singer();
		}

		return instance;
	}

	private NetPageMode_MainPage_Singer() {
		super();
	}

	public String getId() {
		return "MAINPAGE_SINGER";
	}

	public String getCid() {
		return "117";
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
