package com.tencent.qqmusiccommon.common.conn;

public abstract interface HttpHeader$Resp
{
  /**
   * Name of the response header that reports which byte range was returned.
   */
  public static final String CONTENT_RANGE = "Content-Range";
}
