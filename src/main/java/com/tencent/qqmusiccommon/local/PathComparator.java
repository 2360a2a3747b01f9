/*
 * Orders SongInfo objects by their file paths, ignoring case; compare casts untyped arguments to
 * SongInfo.
 */
package com.tencent.qqmusiccommon.local;

import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.Comparator;

class PathComparator
  implements Comparator
{
	final MediaScanner scanner;

	PathComparator(MediaScanner scanner){
		this.scanner = scanner;
	}

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareSongPaths((SongInfo)paramObject1, (SongInfo)paramObject2);
  }

  public int compareSongPaths(SongInfo paramSongInfo1, SongInfo paramSongInfo2)
  {
    // Example: "/A/x.mp3" and "/a/X.MP3" compare as equal; a null path from either song throws
    // NullPointerException here.
    return paramSongInfo1.getFilePath().toLowerCase().compareTo(paramSongInfo2.getFilePath().toLowerCase());
  }
}
