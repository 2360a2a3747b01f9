/*
 * Returns one lazily created shared NetPageMode_MainPage whose overrides all return fixed values:
 * cid "101", id "MAINPAGE_COMMEND", an empty dir, the path 在线音乐 and type 0.
 */
package com.tencent.qqmusic.netpage4widget.mode;

public class NetPageMode_MainPage_Commend extends NetPageMode_MainPage {
    private static NetPageMode_MainPage_Commend instance = null;
    
    /**
     * Synchronized, so two threads making the first call cannot build two instances; with the
     * constructor private, this is the only way to get one.
     */
    public static synchronized NetPageMode_MainPage_Commend getInstance() {
        return instance == null ? instance = new NetPageMode_MainPage_Commend() : instance;
    }
    
    @Override
    public String getCid() {
        return "101";
    }

    @Override
    public String getDir() {
        return "";
    }

    @Override
    public String getId() {
        return "MAINPAGE_COMMEND";
    }

    @Override
    public String getPath() {
        return "在线音乐";
    }

    @Override
    public int getType() {
        return 0;
    }

    private NetPageMode_MainPage_Commend() {}
}
