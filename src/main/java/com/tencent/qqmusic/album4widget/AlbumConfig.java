/*
 * Holds fixed limits for the album-cover code and builds cover download URLs. The counts set the
 * size of AlbumManager's two image caches and how many loads each runs at once. They also cap its
 * pending request queue and loader cache, and bound AlbumLoader's XML cache. formatAlbumUrl joins
 * the session's image host, a file name from the server, a size suffix and the jpg extension.
 */
package com.tencent.qqmusic.album4widget;

import com.tencent.qqmusiccommon.session.SessionManager;

public final class AlbumConfig {
    /**
     * 最大读取封面数量
     */
    public static final int ALBUM_LOADING_MAX = 200;
    /**
     * 播放界面内存缓存图片数量
     */
    public static final int PLAY_IMAGE_CACHE_MAX = 2;
    /**
     * 迷你界面内存缓存图片数量
     */
    public static final int MINI_IMAGE_CACHE_MAX = 40;

    /**
     * 播放界面的同时读取图片数量
     */
    public static final int PLAY_IMAGE_LOADING_MAX = 5;
    /**
     * 迷你界面的同时读取图片数量
     */
    public static final int MINI_IMAGE_LOADING_MAX = 15;
    /**
     * 向缓存池中添加xml数量上限
     */
    public static final int SONGINFO_TO_XML_CACHE_MAX = 300;

    /**
     * 网络请求异步队列最大上限
     */
    public static final int PROTOCOL_LOADING_MAX = 30;
    /**
     * 别人通过songinfo查询专辑封面结果的后缀设置 播放界面
     */
    public static final int ALBUM_RECT_POSFIX_OF_PLAYER = 150;
    /**
     * 别人通过songinfo查询专辑封面结果的后缀设置迷你界面
     */
    public static final int ALBUM_RECT_POSFIX_OF_MINI = 82;


    /**
     * 关于封面图片类型为jpg
     */
    private static final String ALBUM_TYPE = ".jpg";

    /**
     * 迷你界面专辑封面是否默认从网络加载
     */
    public static boolean default_miniImageCanLoadFromServers = true;

    /**
     * 播放界面专辑封面是否默认从网络加载
     */
    public static boolean default_playImageCanLoadFromServers = true;

    /**
     * 格式化专辑封面下载路径
     */
    public static String formatAlbumUrl(String aHostFile, boolean isMini) {
        String result = null;
        // Null, empty or all-space names give null, so the loader's URL for that image stays
        // unset.
        if (aHostFile != null) {
            String blank = aHostFile.trim();
            if (blank.length() != 0) {
                // Mini covers get suffix 82 and player covers 150: a name " abc " with isMini true
                // becomes host + "/abc82.jpg".
                int offsetBottom = isMini ? ALBUM_RECT_POSFIX_OF_MINI : ALBUM_RECT_POSFIX_OF_PLAYER;
                result = SessionManager.getInstance().session.getImageHost() + "/" + blank + offsetBottom + ALBUM_TYPE;
            }
        }
        return result;
    }
}
