/*
 * Accepts every directory and any regular file whose name MediaScanner.isSupportType approves;
 * anything that is neither, such as a missing path, is rejected.
 */
package com.tencent.qqmusiccommon.local;

import java.io.File;
import java.io.FileFilter;

class ScanFileFilter
  implements FileFilter
{
	final MediaScanner scanner;

	ScanFileFilter(MediaScanner scanner){
		this.scanner = scanner;
	}

  @Override
  public boolean accept(File paramFile)
  {
  	boolean flag = false;
      if (paramFile.isDirectory()) {
          flag = true;
      }else if (paramFile.isFile()) {
          flag = MediaScanner.isSupportType(paramFile.getName());
      } else {
          flag = false;
      }
      
      return flag;
  }
}
