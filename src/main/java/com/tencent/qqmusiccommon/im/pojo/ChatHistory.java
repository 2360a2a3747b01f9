/*
 * An empty class with no fields or methods, so its instances carry no state.
 */
package com.tencent.qqmusiccommon.im.pojo;

public class ChatHistory {
}
