/*
 * Serves album-cover and singer-image bitmaps to views, fetching them in stages when they are not
 * cached. getAlbumBitmap first checks one of two ImageManager caches, one for the player view and
 * one for mini. On a miss, requestAlbum makes an AlbumLoader, stores it in loaderCache and queues
 * a protocol request. AlbumRequestThread sends that request and AlbumResponseListener fills in the
 * image URLs. Later calls for the same song find the loader and start the album image, then the
 * singer image, one stage per call. requestQueue and loaderCache are shared with the thread and
 * the listener under queueLock.
 */
package com.tencent.qqmusic.album4widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qqmusic.image.ImageLoadListener;
import com.tencent.qqmusic.image.ImageManager;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class AlbumManager {
    private static AlbumManager mInstance;
    /**
     * The context is read only when the singleton is built, so programStart must set it before the
     * first getInstance.
     */
    private static Context mContext;
    /**
     * 专辑封面用播放界面ImageMananger
     */
    private final ImageManager playImageManager;
    /**
     * 专辑封面用迷你界面ImageMananger
     */
    private final ImageManager miniImageManager;
    /**
     * 异步时间间隔
     */
    long retryIntervalMs = 1000;
    /**
     * 图片读取异步队列
     */
    ArrayList requestQueue = new ArrayList();
    /**
     * AlbumLoadercache 对AlbumLoader的内存
     */
    Hashtable loaderCache = new Hashtable();
    /**
     * 进程锁
     */
    final Object queueLock = new Object();
    /**
     * 运行状态
     */
    boolean running = true;
    /**
     * 异步进程
     */
    private Thread dispatchThread;
    /**
     * 监听器
     */
    ICallbackListener responseListener = new AlbumResponseListener(this);
    /**
     * These bundle keys carry the request XML and size flag with each message, so the reply can
     * rebuild the loader key; AlbumResponseListener reads the same strings.
     */
    private static final String BUNDLE_KEY_SENDCONTENT = "sendContent";
    private static final String BUNDLE_KEY_MINI = "mini";

    /**
     * 构造专辑封面管理器私有化
     */
    private AlbumManager() {
        // The dispatch thread starts at the end of construction and keeps polling requestQueue
        // while running is true.
        dispatchThread = new AlbumRequestThread(this);
        running = true;
        // Player view: 2 cached bitmaps and 5 loads at once; mini view: 40 and 15.
        playImageManager = new ImageManager(AlbumConfig.PLAY_IMAGE_CACHE_MAX, AlbumConfig.PLAY_IMAGE_LOADING_MAX, mContext);
        miniImageManager = new ImageManager(AlbumConfig.MINI_IMAGE_CACHE_MAX, AlbumConfig.MINI_IMAGE_LOADING_MAX, mContext);
        dispatchThread.start();
    }

    /**
     * AlbumManager单例获得
     */
    public synchronized static AlbumManager getInstance() {
        if (mInstance == null) mInstance = new AlbumManager();
        return mInstance;
    }

    /**
     * 程序入口注册上下文
     */
    public static void programStart(Context mContext) {
        AlbumManager.mContext = mContext;
    }

    /**
     * 请求专辑封面Bitmap
     */
    public Bitmap getAlbumBitmap(SongInfo songInfo, boolean isMini, ImageLoadListener listener) {
        Bitmap bitmap = getCachedBitmap(songInfo, isMini);
        // A null return means a load may be under way; the listener hears when the current stage
        // ends, and the caller must then ask again to get the bitmap or move to the next stage.
        if (bitmap == null) requestAlbum(songInfo, isMini, listener);
        return bitmap;
    }

    /**
     * 获得缓存的图片
     */
    private synchronized Bitmap getCachedBitmap(SongInfo songInfo, boolean isMini) {
        if (songInfo == null) return null;
        Bitmap bitmap;
        String fileName;
        ImageManager imageManager; //根据参数判断图片管理
        // 检查专辑封面图片
        fileName = getAlbumFilePath(songInfo, isMini);
        imageManager = isMini ? miniImageManager : playImageManager;
        // A cached album cover is returned first; the singer image is tried only after the album
        // stage has finished.
        if ((bitmap = imageManager.getBitmap(fileName)) != null) return bitmap;
        // 检查歌手头像
        AlbumLoader loader = getLoader(songInfo, isMini);
        // && binds tighter than ||, so this returns null when there is no loader or when its state
        // is neither album-finished nor singer-finished.
        if (loader == null || loader.loadState != AlbumLoader.STATE_LOAD_ALBUM_FINISH
                && loader.loadState != AlbumLoader.STATE_LOAD_SINGER_FINISH) return null;
        fileName = getSingerFilePath(songInfo, isMini);
        imageManager = isMini ? miniImageManager : playImageManager;
        bitmap = imageManager.getBitmap(fileName);
        if (bitmap != null) return bitmap;
        return null;
    }


    /**
     * 请求AlbumLoader对象
     */
    private boolean requestAlbum(SongInfo songInfo, boolean isMini, ImageLoadListener listener) {
        synchronized (queueLock) {
            if (listener == null || songInfo == null) return false;
            // Gives up unless auto download is on for the requested size: the mini setting for
            // mini requests, the player setting otherwise.
            if (!(AlbumPreferences.getInstance().isAutoDownloadMiniAlbum() && isMini) && !(AlbumPreferences.getInstance().isAutoDownloadPlayerAlbum() && !isMini))
                return false;
            if (HttpEngine.sService == null) return false;
            AlbumLoader loader = getLoader(songInfo, isMini);
            if (loader == null) {
                loader = new AlbumLoader(songInfo, isMini);
                loader.listeners.add(listener);
                // With more than 30 pending messages the oldest is dropped and its loader removed,
                // so a later request for that song starts afresh.
                if (requestQueue.size() > AlbumConfig.PROTOCOL_LOADING_MAX) {
                    RequestMsg msg = (RequestMsg) requestQueue.remove(0);
                    Bundle extrasMsg = msg.getExtras();
                    String sendContent = extrasMsg.getString(BUNDLE_KEY_SENDCONTENT);
                    boolean isMiniMsg = extrasMsg.getBoolean(BUNDLE_KEY_MINI);
                    loaderCache.remove(AlbumLoader.getKey(sendContent, isMiniMsg));
                }
                // Past 200 loaders the whole cache is emptied; AlbumResponseListener then ignores
                // replies for the cleared loaders.
                if (loaderCache.size() > AlbumConfig.ALBUM_LOADING_MAX)
                    loaderCache.clear();
                loaderCache.put(loader.key, loader);
                RequestMsg requestMsg = new RequestMsg(AppConfig.getProtocolUrl(), loader.requestXml);
                Bundle extrasMsg = new Bundle();
                extrasMsg.putString(BUNDLE_KEY_SENDCONTENT, loader.requestXml);
                extrasMsg.putBoolean(BUNDLE_KEY_MINI, loader.mini);
                requestMsg.setExtras(extrasMsg);
                requestQueue.add(requestMsg);
                return true;
            } else if (loader.loadState != AlbumLoader.STATE_LOAD_ERROR && loader.loadState != AlbumLoader.STATE_LOAD_SINGER_FINISH) {
                if (loader.listeners.contains(listener) == false)
                    loader.listeners.add(listener); // 保证同一个listener只添加一次
                // Each call moves at most one stage: protocol done starts the album image, album
                // done starts the singer image; while a stage is loading the listener just waits.
                if (loader.loadState == AlbumLoader.STATE_LOAD_PRO_FINISH) startAlbumLoad(loader);
                else if (loader.loadState == AlbumLoader.STATE_LOAD_ALBUM_FINISH)
                    startSingerLoad(loader);
                return true;
            }
            return false;
        }
    }

    /**
     * 开始读取专辑封面
     */
    private boolean startAlbumLoad(AlbumLoader loader) {
        // load album image
        loader.loadState = AlbumLoader.STATE_LOADING_ALBUM_IMAGE;
        // The state is set before any failure so onLoadFailed below takes the album branch; a null
        // URL or a refused load still ends the album stage as finished.
        if (loader.albumUrl != null) {
            String path = getAlbumFilePath(loader.songInfo, loader.mini);
            ImageManager imageManager = loader.mini ? miniImageManager : playImageManager;
            if (imageManager.loadImage(path, loader.albumUrl, loader, "")) return true;
        }
        loader.onLoadFailed("");
        return false;
    }

    /**
     * 开始读取歌手头像
     */
    private boolean startSingerLoad(AlbumLoader loader) {
        // Same pattern for the singer image, but here failure ends in STATE_LOAD_ERROR and
        // listeners get onLoadFailed.
        loader.loadState = AlbumLoader.STATE_LOADING_SINGER_IMAGE;
        if (loader.singerUrl != null) {
            String path = getSingerFilePath(loader.songInfo, loader.mini);
            //选择不同的图片管理器
            ImageManager imageManager = loader.mini ? miniImageManager : playImageManager;
            //load
            if (imageManager.loadImage(path, loader.singerUrl, loader, "")) return true;
        }
        // singer image failed
        loader.onLoadFailed("");
        return false;
    }

    /**
     * AlbumLoader载入缓存
     */
    public AlbumLoader getLoader(SongInfo songInfo, boolean isMini) {
        if (songInfo == null) return null;
        // Looks up by the XML-based key, so a loader dropped from loaderCache makes the song look
        // unrequested.
        String key = AlbumLoader.getKey(songInfo, isMini);
        AlbumLoader loader = (AlbumLoader) loaderCache.get(key);
        return loader;
    }

    /**
     * 获得专辑封面的保存路径
     */
    public String getAlbumFilePath(SongInfo songInfo, boolean isMini) {
        if (songInfo == null) return null;
        String albumName = songInfo.getAlbum();
        // Album names that are empty or read as unknown get no file and so no cached cover.
        if (albumName == null || albumName.length() == 0 || albumName.equalsIgnoreCase("unknown") || albumName.equalsIgnoreCase("<unknown>") || albumName.equals("未知专辑"))
            return null;
        // get path
        String fileName;
        // The file is the album name plus .qmp inside the mini or player album folder, e.g. folder
        // + "Blue" + ".qmp".
        if (isMini) fileName = Setting.getSetting().getMiniAlbumPath() + albumName + ".qmp";
        else fileName = Setting.getSetting().getAlbumPath() + albumName + ".qmp";
        // A name that resolves outside the folder once made canonical, such as one containing
        // "../", gives null.
        return withinFolder(isMini ? Setting.getSetting().getMiniAlbumPath() : Setting.getSetting().getAlbumPath(), fileName);
    }

    /**
     * 确认文件路径位于图片目录之内
     */
    private static String withinFolder(String base, String fileName) {
        try {
            // Appending "x" and taking the parent makes a base that ends in a separator resolve to
            // that folder itself; a base without one resolves to its parent.
            File dir = new File(base + "x").getCanonicalFile().getParentFile();
            String dirPath = dir == null ? "" : dir.getPath();
            // The trailing separator stops a sibling folder such as "albums2" from matching the
            // prefix "albums".
            if (!dirPath.endsWith(File.separator)) dirPath = dirPath + File.separator;
            if (!new File(fileName).getCanonicalPath().startsWith(dirPath)) return null;
        } catch (IOException e) {
            return null;
        }
        return fileName;
    }

    /**
     * 获得歌手头像的保存路径
     */
    public String getSingerFilePath(SongInfo songInfo, boolean isMini) {
        if (songInfo == null) return null;
        String singerName = songInfo.getArtist();
        // Singer files use the same folders and the same name-plus-.qmp form as album files.
        if (singerName == null || singerName.length() == 0 || singerName.equalsIgnoreCase("unknown") || singerName.equalsIgnoreCase("<unknown>") || singerName.equals("未知歌手"))
            return null;
        // get path
        String fileName;
        if (isMini)
            fileName = Setting.getSetting().getMiniAlbumPath() + singerName + ".qmp";
        else
            fileName = Setting.getSetting().getAlbumPath() + singerName + ".qmp";
        return withinFolder(isMini ? Setting.getSetting().getMiniAlbumPath() : Setting.getSetting().getAlbumPath(), fileName);
    }
}
