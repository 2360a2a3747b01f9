/*
 * Orders LineLyric entries by ascending time, returning 1, -1 or 0; the untyped compare casts both
 * arguments to LineLyric before comparing.
 */
package com.tencent.qqmusiccommon.lyric;

import java.util.Comparator;

class LineLyricComparator
  implements Comparator
{
  @Override
  public int compare(Object first, Object second)
  {
    return compareLyric((LineLyric)first, (LineLyric)second);
  }

  public int compareLyric(LineLyric first, LineLyric second)
  {
    return first.time > second.time ? 1 : (first.time < second.time ? -1 : 0);
  }
}
