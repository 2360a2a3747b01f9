/*
 * Provides the single, lazily created main-page mode with cid "101" and list layout. Its
 * synchronized getInstance makes concurrent first calls share one object. Reload and request logic
 * are inherited from NetPageMode_MainPage.
 */
package com.tencent.qqmusiccommon.online.mode;

public class NetPageMode_MainPage_Commend extends NetPageMode_MainPage {

	private static NetPageMode_MainPage_Commend instance;

	public static synchronized NetPageMode_MainPage_Commend getInstance() {
		if (instance == null) {
			instance = new NetPageMode_MainPage_Commend();
		}

		return instance;
	}

	private NetPageMode_MainPage_Commend() {
		super();
	}

	public String getId() {
		return "MAINPAGE_COMMEND";
	}

	public String getCid() {
		return "101";
	}

	public String getDir() {
		return "";
	}

	public int getArrayStyle() {
		return ARRAY_STYLE_LIST;
	}

	public int getPageType() {
		return 0;
	}

	public String getPath() {
		return "在线音乐";
	}

}
