/*
 * Tracks one cover request for one song and view size, through the protocol reply and then the
 * album and singer images. The constructor builds the request XML from the SongInfo, caching it
 * per SongInfo in a shared table. It then derives the key that AlbumManager and
 * AlbumResponseListener use to find this loader. As ImageManager's listener it moves loadState on
 * with each image result and passes the result to the waiting listeners. The list is emptied after
 * every notice, so each stage needs a fresh request.
 */
package com.tencent.qqmusic.album4widget;

import com.tencent.qqmusic.image.ImageLoadListener;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.ArrayList;
import java.util.Hashtable;

public class AlbumLoader implements ImageLoadListener {

    /**
     * xml文件缓存
     */
    private static Hashtable xmlCache = new Hashtable();
    /**
     * 标记歌曲属性非法样式
     */
    private static String notLegalText1 = "unknown";

    /**
     * 标记歌曲属性非法样式
     */
    private static String notLegalText2 = "未知";
    /**
     * 读取请求协议状态
     */
    public static final int STATE_LOADING_PRO = 0;
    /**
     * 完成请求协议状态
     */
    public static final int STATE_LOAD_PRO_FINISH = 1;
    /**
     * 读取专辑封面状态
     */
    public static final int STATE_LOADING_ALBUM_IMAGE = 3;
    /**
     * 完成专辑封面状态
     */
    public static final int STATE_LOAD_ALBUM_FINISH = 4;
    /**
     * 读取歌手头像状态
     */
    public static final int STATE_LOADING_SINGER_IMAGE = 5;
    /**
     * 完成读取歌手头像状态
     */
    public static final int STATE_LOAD_SINGER_FINISH = 6;
    /**
     * 读取失败状态
     */
    public static final int STATE_LOAD_ERROR = -1;
    /**
     * 关联歌曲
     */
    public final SongInfo songInfo;
    /**
     * 与歌曲关联的xml
     */
    public final String requestXml;
    /**
     * 是否读取迷你界面专辑封面
     */
    public final boolean mini;
    /**
     * 键值
     */
    public final String key;
    /**
     * 专辑封面下载地址
     */
    public String albumUrl;
    /**
     * 歌手头像下载地址
     */
    public String singerUrl;
    /**
     * 监听队列
     */
    public ArrayList listeners = new ArrayList();
    /**
     * 载入状态
     */
    public int loadState = STATE_LOADING_PRO;

    public AlbumLoader(SongInfo songInfo, boolean isMini) {
        this.songInfo = songInfo;
        this.requestXml = getRequestXml(this.songInfo);
        this.mini = isMini;
        // The key is the request XML plus "mini" or "normal", so one song yields two separate
        // loaders for the two view sizes.
        this.key = getKey(this.requestXml, this.mini);
    }

    /**
     * 获得对应xml特征键值
     */
    public static String getKey(String xml, boolean isMini) {
        // Only a null XML gives the empty key; getRequestXml returns "" for a null song, so that
        // case yields "mini" or "normal".
        return (xml == null ? "" : xml + (isMini ? "mini" : "normal"));
    }

    /**
     * 获得对应SongInfo特征键值
     */
    public static String getKey(SongInfo songInfo, boolean isMini) {
        return getKey(getRequestXml(songInfo), isMini);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AlbumLoader)) {
            return false;
        }
        // Equality follows the key alone, so loaders with the same request XML and size are equal.
        return this.key.equals(((AlbumLoader) o).key);
    }

    /**
     * 通知成功读取图片
     */
    public void notifyLoadSuccess() {
        // Cleared first: a listener that asks again from its callback waits for the next step.
        Object[] notified = this.listeners.toArray();
        this.listeners.clear();
        for (int i = 0; i < notified.length; i++) {
            ((ImageLoadListener) notified[i]).onLoadSuccess("");
        }
    }

    /**
     * 通知读取图片失败
     */
    public void notifyLoadError() {
        // Unlike notifyLoadSuccess, this walks the live list and clears it only after every
        // listener has been told.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ImageLoadListener) this.listeners.get(i)).onLoadFailed("");
        }
        this.listeners.clear();
    }

    /**
     * 通过SongInfo检索出相应的xml字符组
     */
    private static synchronized String getRequestXml(SongInfo songInfo) {
        if (songInfo == null) {
            return "";
        }
        // The method is synchronized, so the look-up, build and insert below happen as one step
        // across callers.
        String xmlString = (String) xmlCache.get(songInfo);
        if (xmlString == null) {
            AlbumXmlRequest request = new AlbumXmlRequest();
            // The numeric id goes into the request only for songs of type 2.
            if (songInfo.getSongType() == 2) {
                request.setGl(songInfo.getId());
            }
            // Empty or blank song names are left out of the request, as are artist and album
            // values that legalSongAttribute rejects.
            if (songInfo.getSongName() == null || songInfo.getSongName().trim().length() <= 0) {
            } else {
                request.setMusic(songInfo.getSongName());
            }
            String sigerName = songInfo.getArtist();
            if (legalSongAttribute(sigerName)) {
                request.setSinger(sigerName);
            }
            String albumName = songInfo.getAlbum();
            if (legalSongAttribute(albumName)) {
                request.setAlbum(albumName);
            }

            xmlString = request.toXmlString();
            // Once the table holds more than 300 entries it is emptied whole before the new entry
            // goes in, so it never exceeds 301.
            if (xmlCache.size() > AlbumConfig.SONGINFO_TO_XML_CACHE_MAX) xmlCache.clear();
            xmlCache.put(songInfo, xmlString);
        }
        return xmlString;
    }

    /*
     * 实现了图片监听器,专辑封面与歌手头像读取失败时会访问
     */
    @Override
    public void onLoadFailed(String arg0) {
        // A failed album image still ends the album stage, and listeners hear success so they can
        // move on to the singer image; only a failed singer image ends in STATE_LOAD_ERROR.
        if (loadState == STATE_LOADING_ALBUM_IMAGE) {
            loadState = STATE_LOAD_ALBUM_FINISH;
            notifyLoadSuccess();
        }
        // The album branch above has already set STATE_LOAD_ALBUM_FINISH, so this does not also
        // fire for it.
        if (loadState == STATE_LOADING_SINGER_IMAGE) {
            loadState = STATE_LOAD_ERROR;
            notifyLoadError();
        }
    }

	/*
     * 专辑封面与歌手头像读取成功时会访问
	 */

    @Override
    public void onLoadSuccess(String arg0) {
        // Album success leads to STATE_LOAD_ALBUM_FINISH and singer success to
        // STATE_LOAD_SINGER_FINISH; calls in any other state change nothing.
        if (loadState == STATE_LOADING_ALBUM_IMAGE) {
            loadState = STATE_LOAD_ALBUM_FINISH;
            notifyLoadSuccess();
        }
        if (loadState == STATE_LOADING_SINGER_IMAGE) {
            loadState = STATE_LOAD_SINGER_FINISH;
            notifyLoadSuccess();
        }
    }

    /*
	 * 验证歌手或专辑字符串合法性
	 */
    public static boolean legalSongAttribute(String input) {
        // Rejects null, empty, text starting with "未知", and text that starts with "unknown" in any
        // case or contains it and is at most 9 characters long.
        if (input == null || input.length() <= 0) return false;
        // 字段"未知"
        if (input.indexOf(notLegalText2) == 0) {
            return false;
        }
        //字段"unknown"
        String unknownTmp = input.toLowerCase();
        int index = unknownTmp.indexOf(notLegalText1);
        // Examples: "Unknown Artist" gives index 0 and is rejected; "xunknown" (index 1, length 8,
        // at most 7 + 2) is rejected; "The Unknown Band" (index 4, length 16) passes.
        if (index == 0 || (index > 0 && unknownTmp.length() <= notLegalText1.length() + 2))// 如果以unknown开头返回false)
        {
            return false;
        }
        return true;
    }
}
