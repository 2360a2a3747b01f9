/*
 * Finishes head-image downloads for HeadManager. Each callback Bundle carries the source url and
 * the target path. A successful download is moved from its "<path>ing" temp file onto the path and
 * reported through onLoadSucceeded. Any failure deletes the temp file and records the url through
 * markFailed. Bundles lacking a non-empty url or path are ignored.
 */
package com.tencent.qqmusiccommon.im;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.File;

class HeadCallback extends ISplitCallbackListener.Stub
{
  final HeadManager manager;

  HeadCallback(HeadManager paramHeadManager)
  {
    this.manager = paramHeadManager;
  }

  /**
   * Both keys must be non-empty; the url then lands in HeadManager's error cache, so loadHead
   * skips it until that cache is cleared.
   */
  private void handleFailure(Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      String str1 = paramBundle.getString("url");
      String str2 = paramBundle.getString("path");
      if ((str1 != null) && (str1.length() > 0) && (str2 != null) && (str2.length() > 0))
      {
        File localFile = new File(str2 + "ing");
        if (localFile.exists())
          localFile.delete();
        this.manager.markFailed(str1);
      }
    }
  }

  @Override
  public void handleState(int paramInt)
  {
  }

  @Override
  public void onDownloading(Bundle paramBundle, long paramLong1, long paramLong2)
  {
  }

  @Override
  public void onFinish(int paramInt, Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      String str1 = paramBundle.getString("url");
      String str2 = paramBundle.getString("path");
      if ((str1 != null) && (str1.length() > 0) && (str2 != null) && (str2.length() > 0))
      {
        // Status 0 means success; any other status, a missing temp file or an exception falls
        // through to handleFailure below.
        if (paramInt == 0)
        {
          try
          {
            File localFile1 = new File(str2);
            File localFile2 = new File(str2 + "ing");
            if (localFile1.exists())
              localFile1.delete();
            if (localFile2.exists())
            {
              localFile2.renameTo(localFile1);
              this.manager.onLoadSucceeded(str1);
              return;
            }
          }
          catch (Exception localException)
          {
            MusicLog.e("@HAM:", localException);
          }
        }
        handleFailure(paramBundle);
      }
    }
  }

  @Override
  public void onUnFinish(int paramInt, Bundle paramBundle)
  {
    handleFailure(paramBundle);
  }
}
