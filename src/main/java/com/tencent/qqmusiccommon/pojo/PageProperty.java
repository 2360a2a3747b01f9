/*
 * Declares a class with no fields or methods.
 */
package com.tencent.qqmusiccommon.pojo;

public class PageProperty {

}
