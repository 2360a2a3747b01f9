/*
 * HTTP header names kept as constants, split into response headers (Resp) and request headers
 * (Req).
 */
package com.tencent.qqmusiccommon.common.conn;

/**
 * 大数据请求HEADER信息
 */
public class HttpHeader {

    public abstract interface Resp
    {
      /**
       * Content-Range is the only response header defined.
       */
      public static final String CONTENT_RANGE = "Content-Range";
    }

    public interface Req
    {
      public static final String USER_AGENT = "User-Agent";
      public static final String CONTENT_TYPE = "Content-Type";
      public static final String CONTENT_LENGTH = "Content-Length";
      public static final String REFERER = "Referer";
      public static final String HOST = "Host";
      public static final String ACCEPT_ENCODING = "Accept-Encoding";
      public static final String ACCEPT_LANGUAGE = "Accept-Language";
      public static final String ACCEPT = "Accept";
      public static final String CONNECTION = "Connection";
      /**
       * The constant is named RNAGE, but its value is the standard "Range" header, so callers must
       * use this spelling.
       */
      public static final String RNAGE = "Range";
      public static final String X_ONLINE_HOST = "X-Online-Host";
    }
}
