/*
 * Declares a public class with no fields or methods.
 */
package com.tencent.qqmusiccommon;

public class Strings
{

}
