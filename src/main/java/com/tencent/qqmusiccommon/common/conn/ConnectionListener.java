package com.tencent.qqmusiccommon.common.conn;

/**
 * Http连接的回调
 */
public interface ConnectionListener {
	/**
	 * Interface fields are implicitly static and final. Progress states are positive (10 to 14),
	 * success is 0, and errors are negative (-1 to -6).
	 */
	public static byte STATUS_START = 10;// 准备连接中
	public static byte STATUS_CONNECTING = 11;// 连接中
	public static byte STATUS_CONNETED = 12;// 连接成功
	public static byte STATUS_DOWNLOADING = 13;// 下载中
	public static byte STATUS_DOWNLOADED = 14;// 下载自动停止

	public static byte CONN_ERROR = -2; // 网络错误
	public static byte CONN_TIMEOUT = -1; // 网络超时
	public static byte CONN_SERVER_ERROR = -3; // 服务器错误
	public static byte CONN_NO_FOUNT = -4; // 资源不存在
	public static byte CONN_CANCEL = -5;// 用户取消

	public static byte CONN_FULLSTORE = -6;// 仓库满
	public static byte CONN_OK = 0; // 成功
}
