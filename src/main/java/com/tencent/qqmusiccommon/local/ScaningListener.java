/*
 * Declares three int codes, 1 to 3, and no methods.
 */
package com.tencent.qqmusiccommon.local;

public abstract interface ScaningListener
{
	public static final int SCAN_NING_FILE = 1;
	public static final int SYN_DATABASE = 2;
	public static final int SCAN_FINISH = 3;
}
