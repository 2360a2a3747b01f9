package com.tencent.qqmusic.ui;

/**
 * Receives the page count first, then the zero-based current page.
 */
public  interface ADView$PageChangeListener
{
    public abstract void onPageChanged(int i, int j);
}
