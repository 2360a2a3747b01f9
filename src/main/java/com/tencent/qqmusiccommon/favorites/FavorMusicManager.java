/*
 * A lazily built singleton that forwards the album-loaded callback to a handler as a
 * HANDLE_REFRESH message. setHandler picks the receiver; without one, the callback does nothing.
 * programStart drops the instance and clears closing, so the next getInstance builds a fresh one.
 */
package com.tencent.qqmusiccommon.favorites;

import android.content.Context;
import android.os.Handler;

import com.tencent.qqmusiccommon.album.MiniAlbumManager.AlbumLoadListener;

/**
 * 即时单曲收藏管理器，封装即时单曲收藏刷新相关操作和其维护的一些数据
 *
 */
public class FavorMusicManager implements AlbumLoadListener {
    public static final String TAG = "@FMM:";
    // internal states
    public static boolean closing = false;
    public static final int HANDLE_REFRESH = 2;
    private Handler handler = null;

    private static FavorMusicManager mInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static FavorMusicManager getInstance() {
        if (mInstance == null) {
            mInstance = new FavorMusicManager();
            mInstance.init();
        }
        return mInstance;
    }

    public static void programStart(Context context)
    {
        mInstance = null;
        FavorMusicManager.closing = false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private FavorMusicManager() {
    }

    private void init() {
    }

    @Override
    public void onAlbumLoaded() {
        if (handler != null) {
            handler.sendEmptyMessage(HANDLE_REFRESH);
        }
    }

    public void release() {
    }
}
