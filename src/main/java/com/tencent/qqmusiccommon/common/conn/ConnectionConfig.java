/*
 * Shared constants for HTTP connections: charset, timeouts, buffer size, retry limit, content
 * types, default agent and referer, and download chunk sizes.
 */
package com.tencent.qqmusiccommon.common.conn;

public class ConnectionConfig {

	//内容编码
	public static final String CHARSET = "UTF-8";

	public static final String KEEP_ALIVE_CONN_TYPE = "Keep-Alive";
	//连接超时
	public static final int CONN_TIME_OUT = 10000;
	
	public static final int READ_TIME_OUT = 60000;
	
	public static final int BUFFER_SIZE = 8*1024;
	//默认的最大重连接
	public static final int MAX_RE_CONN = 3;
	//内容类型
	public static final String COMMON_CONTENT_TYPE = "application/x-www-form-urlencoded";
	public static final String OCTET_STREAM = "application/octet-stream";
	public static final String TYPE_HTML = "text/html";
	public static final String TYPE_WML = "text/vnd.wap.wml";
	public static final String TYPE_WMLC = "application/vnd.wap.wmlc";
	public static final String ACCEPT_TYPE = "*/*";
	public static final String DEFUALT_UA = "QQMusic_Android2010";
	public static final String DEFUALT_REFERER = "QQMusic_Android";
	
	/*
	 * 分片下载请求大小
	 */
	public static final int SPLIT_REQUEST_DEFAULT_SIZE = 1024 * 100;
	/**
	 * Wi-Fi chunks are 1,024,000 bytes, ten times the 102,400-byte default.
	 */
	public static final int SPLIT_REQUEST_WIFI_SIZE = 1024*1000;
	
}
