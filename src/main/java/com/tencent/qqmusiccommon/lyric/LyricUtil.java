/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.qqmusiccommon.lyric;

class LyricUtil
{
}
