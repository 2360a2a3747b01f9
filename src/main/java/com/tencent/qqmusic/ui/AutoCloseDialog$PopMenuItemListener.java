package com.tencent.qqmusic.ui;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public abstract interface AutoCloseDialog$PopMenuItemListener
{
}
