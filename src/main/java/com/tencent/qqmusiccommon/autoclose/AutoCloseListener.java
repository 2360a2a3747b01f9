/*
 * Callback contract with a single no-argument close notification.
 */
package com.tencent.qqmusiccommon.autoclose;

/**
 * 自动关闭listener
 */
public interface AutoCloseListener {
	public void onClose();
}
