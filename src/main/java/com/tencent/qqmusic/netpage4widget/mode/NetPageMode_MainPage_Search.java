/*
 * Returns one lazily created shared NetPageMode_MainPage whose overrides all return fixed values:
 * cid "118", id "MAINPAGE_SEARCH", an empty dir, the path 在线音乐 and type 0.
 */
package com.tencent.qqmusic.netpage4widget.mode;

public class NetPageMode_MainPage_Search extends NetPageMode_MainPage {
    private static NetPageMode_MainPage_Search instance = null;
    
    /**
     * Synchronized, so two threads making the first call cannot build two instances; with the
     * constructor private, this is the only way to get one.
     */
    public static synchronized NetPageMode_MainPage_Search getInstance() {
        return instance == null ? instance = new NetPageMode_MainPage_Search() : instance;
    }
    
    @Override
    public String getCid() {
        return "118";
    }

    @Override
    public String getDir() {
        return "";
    }

    @Override
    public String getId() {
        return "MAINPAGE_SEARCH";
    }

    @Override
    public String getPath() {
        return "在线音乐";
    }

    @Override
    public int getType() {
        return 0;
    }
    
    private NetPageMode_MainPage_Search() {}
}
