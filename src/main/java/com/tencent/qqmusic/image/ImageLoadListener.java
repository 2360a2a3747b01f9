/*
 * Callbacks run on the loader thread, each given the caller's extra string.
 */
package com.tencent.qqmusic.image;

/**
 * 图片加载监听器
 */
public interface ImageLoadListener {

    void onLoadSuccess(String extra);

    void onLoadFailed(String extra);
}
