/*
 * Orders String objects by plain case-sensitive String order; compare casts both arguments, so
 * non-String input throws ClassCastException.
 */
package com.tencent.qqmusiccommon.local;

import java.util.Comparator;

final class FilePathComparator
  implements Comparator
{
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareStrings((String)paramObject1, (String)paramObject2);
  }

  public int compareStrings(String paramString1, String paramString2)
  {
    return paramString1.compareTo(paramString2);
  }
}
