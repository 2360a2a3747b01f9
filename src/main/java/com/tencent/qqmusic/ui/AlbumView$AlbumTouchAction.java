package com.tencent.qqmusic.ui;

/**
 * isTouchConsumed is asked on a down outside the icon, and onIconTouched on a down inside it.
 * AlbumView ignores the boolean onIconTouched returns.
 */
public abstract interface AlbumView$AlbumTouchAction
{
    public abstract boolean isTouchConsumed();

    public abstract boolean onIconTouched();
}
