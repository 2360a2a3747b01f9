package com.tencent.qqmusiccommon.common.conn;

/**
 * 大数据请求HEADER信息
 */
public class HttpHeader {
}
