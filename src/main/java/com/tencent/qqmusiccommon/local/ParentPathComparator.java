/*
 * Orders String objects case-insensitively by comparing lowercased copies; compare casts both
 * untyped arguments to String.
 */
package com.tencent.qqmusiccommon.local;

import java.util.Comparator;

class ParentPathComparator
  implements Comparator
{
	final MediaScanner scanner;

	ParentPathComparator(MediaScanner scanner){
		this.scanner = scanner;
	}

	@Override
	public int compare(Object paramObject1, Object paramObject2)
	  {
	    return compareIgnoreCase((String)paramObject1, (String)paramObject2);
	  }

	  public int compareIgnoreCase(String paramString1, String paramString2)
	  {
	    // Example: "Music" and "music" compare as 0, and "b" sorts after "A" because both are
	    // lowercased first.
	    return paramString1.toLowerCase().compareTo(paramString2.toLowerCase());
	  }
  
}
