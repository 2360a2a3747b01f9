/*
 * Provides the single, lazily created main-page mode with cid "118" and list layout. Request
 * building comes from NetPageMode_MainPage, but the inherited time and Wi-Fi reload rule is
 * replaced.
 */
package com.tencent.qqmusiccommon.online.mode;

import com.tencent.qqmusiccommon.online.NetPage;

public class NetPageMode_MainPage_Search extends NetPageMode_MainPage {

	private static NetPageMode_MainPage_Search instance;

	public static synchronized NetPageMode_MainPage_Search getInstance() {
		if (instance == null) {
			instance = new NetPageMode_MainPage_Search();
		}

		return instance;
	}

	private NetPageMode_MainPage_Search() {
		super();
	}

	public String getId() {
		return "MAINPAGE_SEARCH";
	}

	public String getCid() {
		return "118";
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
	
	/**
	 * Never refetches, even when the page holds no data, unlike the inherited rule that reloads
	 * empty pages.
	 */
	public boolean shouldReload(NetPage data) {
		return false;
	}

}
