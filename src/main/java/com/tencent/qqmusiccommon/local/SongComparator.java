/*
 * Orders File objects by case-sensitive comparison of their path strings; compare casts untyped
 * arguments to File, so other types throw ClassCastException.
 */
package com.tencent.qqmusiccommon.local;

import java.io.File;
import java.util.Comparator;

class SongComparator
  implements Comparator
{
	final MediaScanner scanner;

	SongComparator(MediaScanner scanner){
		this.scanner = scanner;
	}

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareFilePaths((File)paramObject1, (File)paramObject2);
  }

  public int compareFilePaths(File paramFile1, File paramFile2)
  {
    return paramFile1.getPath().compareTo(paramFile2.getPath());
  }
}
