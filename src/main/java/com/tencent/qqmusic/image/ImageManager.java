/*
 * Downloads images to files and notifies listeners, while a background LoaderThread sends requests
 * and delivers results. loadImage records the listener under its url and queues a request, and the
 * thread sends the newest one. ImageDownloadCallback reports the outcome through notifyLoadSuccess
 * or notifyLoadFailed, which move the listeners into success or failure lists that the thread's
 * next pass calls. These collections are shared by caller, callback and loader threads and are
 * read and written only while holding lock.
 */
package com.tencent.qqmusic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 图片管理器
 */
public class ImageManager {

    private static final String TAG = "@IMM:";

    private static final String BUNDLE_KEY_URL = "url";

    private static final String BUNDLE_KEY_PATH = "path";

    private static final String BUNDLE_KEY_EXTRA = "ex";

    private static final String FILE_LOADING_SIGN = "imageloading";

    /**
     * When this many urls have failed, the failed list is cleared entirely before the next url is
     * added.
     */
    private final static int MOST_LOADERROR_CACHE = 200;

    /**
     * Pause between LoaderThread passes; at most one request is sent per pass.
     */
    long sleepMillis = 1000L;

    final Object lock = new Object();

    /**
     * Maps a url to the listeners waiting on it; the entry lasts from enqueue until success,
     * failure or overflow.
     */
    private Hashtable pendingListeners = new Hashtable();

    /**
     * Urls that failed; loadImage refuses them until the list is cleared.
     */
    private ArrayList failedUrls = new ArrayList();

    ArrayList pendingRequests = new ArrayList();

    /**
     * successListeners with successPaths, and failListeners with failPaths, are parallel lists:
     * index i holds a listener and the extra to pass it.
     */
    ArrayList successListeners = new ArrayList();

    ArrayList successPaths = new ArrayList();

    ArrayList failListeners = new ArrayList();

    ArrayList failPaths = new ArrayList();

    private final BitmapMemoryArrayList memoryCache;

    private final int maxPendingRequests;

    private final Context context;

    private boolean enabled = true;

    ISplitCallbackListener callback = new ImageDownloadCallback(this);

    private Thread loaderThread = new LoaderThread(this);

    /**
     * 构造方法
     * 
     * @param memoryCacheLength 缓存大小
     * @param pendingRequestsLength 请求缓存大小
     * @param context
     */
    public ImageManager(int memoryCacheLength, int pendingRequestsLength, Context context) {
        this.context = context;
        this.memoryCache = new BitmapMemoryArrayList(memoryCacheLength);
        this.maxPendingRequests = pendingRequestsLength;
        // init runs before the loader thread starts, so any subclass setup in it finishes before
        // delivery begins.
        init();
        loaderThread.start();
    }

    protected void init() {
    }

    /**
     * Reads only the local file at path, through the memory cache; it never starts a download.
     */
    public Bitmap getBitmap(String path) {
        synchronized (lock) {
            if (path != null) {
                Bitmap bitmap = getCachedBitmap(path);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            return null;
        }
    }

    /**
     * Returns true when the listener joined a download that is already pending or a new request
     * was queued. It returns false for a null path, url or listener, when disabled, for a url that
     * already failed, when HttpEngine.sService is null, or on an exception.
     */
    public boolean loadImage(String path, String url, ImageLoadListener imageLoadListener, String extra) {
        try {
            synchronized (lock) {

                if ((path == null) || (url == null)) {
                    return false;
                }

                if (imageLoadListener == null)
                    return false;

                if (extra == null) {
                    extra = "";
                }

                if (!enabled) {
                    return false;
                }

                // 如果缓存有监听器, 添加到哈希表并返回
                if (addPendingListener(url, imageLoadListener)) {
                    return true;
                }

                // 都没有,尝试重新从网络获取
                if (!failedUrls.contains(url) && (HttpEngine.sService != null)) {
                    enqueueRequest(url, path, imageLoadListener, extra);
                    return true;
                }
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
            return false;
        }

        return false;
    }

    /**
     * 把请求添加到缓存,并删除path的文件.
     */
    private void enqueueRequest(String url, String path, ImageLoadListener listener, String extra) {
        RequestMsg requestMsg = new RequestMsg();
        requestMsg.setMethod("GET");

        // Any earlier file and partial download at this path are deleted, so the new download
        // starts from nothing.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        file = new File(path + FILE_LOADING_SIGN);
        if (file.exists()) {
            file.delete();
        }

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_PATH, path);
        bundle.putString(BUNDLE_KEY_URL, url);
        bundle.putString(BUNDLE_KEY_EXTRA, extra);
        requestMsg.setExtras(bundle);
        requestMsg.setUrl(url);

        // 加入请求队列
        pendingRequests.add(requestMsg);
        // When the queue overflows, the oldest request is dropped and its listeners are told it
        // failed; LoaderThread takes the newest first.
        if (pendingRequests.size() > maxPendingRequests) {
            Bundle dropped = ((RequestMsg) pendingRequests.remove(0)).getExtras();
            ArrayList droppedListeners = (ArrayList) pendingListeners.remove(dropped.getString(BUNDLE_KEY_URL));
            for (int i = 0; droppedListeners != null && i < droppedListeners.size(); ++i) {
                addFailListener((ImageLoadListener) droppedListeners.get(i), dropped.getString(BUNDLE_KEY_EXTRA));
            }
        }

        // 把监听器放入缓存
        ArrayList listeners = new ArrayList();
        listeners.add(listener);
        pendingListeners.put(url, listeners);
    }

    /**
     * @return 把监听器添加到缓存
     */
    private boolean addPendingListener(String url, ImageLoadListener listener) {
        // For a pending url the listener is only added, once per instance. The caller's path and
        // extra are not stored, so every listener later receives the first request's extra.
        ArrayList listeners = (ArrayList) pendingListeners.get(url);
        if (listeners != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }

            return true;
        }

        return false;
    }

    /**
     * 加载失败,删除哈希表对应的url,添加进失败集合,然后正常情况下,需要把失败监听器添加进失败集合.
     * 
     * @param url
     * @param extra
     */
    void notifyLoadFailed(String url, String extra) {
        synchronized (lock) {
            if (url != null) {
                ArrayList listeners = (ArrayList) pendingListeners.get(url);
                pendingListeners.remove(url);

                if (!failedUrls.contains(url)) {
                    if (failedUrls.size() >= MOST_LOADERROR_CACHE) {
                        failedUrls.clear();
                    }

                    failedUrls.add(url);
                }

                // 把失败监听器添加进失败集合
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); ++i) {
                        ImageLoadListener listener = (ImageLoadListener) listeners.get(i);
                        addFailListener(listener, extra);
                    }
                }
            }
        }
    }

    /**
     * 添加listener到失败集合
     * 
     * @param listener
     * @param extra
     */
    private void addFailListener(ImageLoadListener listener, String extra) {
        // A listener already queued for failure in this round is not queued again, so its later
        // extra is dropped.
        if (!failListeners.contains(listener)) {
            failListeners.add(listener);
            failPaths.add(extra);
        }
    }

    /**
     * 网络通信成功时候
     * 
     * @param url
     * @param extra
     */
    final void notifyLoadSuccess(String url, String extra) {
        synchronized (lock) {
            if (url == null) {
                return;
            }

            // 从哈希表取出监听器
            ArrayList listeners = (ArrayList) pendingListeners.get(url);
            if (listeners == null)
                return;

            // 从哈希表删除监听器
            pendingListeners.remove(url);

            // 成功监听器集合,添加成功监听
            for (int i = 0; i < listeners.size(); ++i) {
                // As with failures, a listener is queued for success at most once per delivery
                // round.
                if (!successListeners.contains(listeners.get(i))) {
                    successListeners.add(listeners.get(i));
                    successPaths.add(extra);
                }
            }
        }
    }

    /**
     * 读写二级缓存操作在 loadBitmap里面
     */
    private Bitmap getCachedBitmap(String path) {
        return memoryCache.loadBitmap(path);
    }
}
