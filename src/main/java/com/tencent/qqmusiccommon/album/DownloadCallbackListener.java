/*
 * Handles download results for album files. onFinish reads the "sendContent" key and the "path"
 * from the extras. On state 0 it renames the finished "<name>.tmp" file to its final name, then
 * decodes and caches it through the manager and defers that key's listeners. Every other outcome,
 * including onUnFinish, goes to discardTempFile, which deletes the file at path and marks the key
 * failed.
 */
package com.tencent.qqmusiccommon.album;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.File;

class DownloadCallbackListener extends ISplitCallbackListener.Stub
{
  final MiniAlbumManager albumManager;

  DownloadCallbackListener(MiniAlbumManager manager)
  {
    this.albumManager = manager;
  }

  @Override
  public void handleState(int state)
  {
  }

  @Override
  public void onDownloading(Bundle extras, long precent, long size)
  {
  }

  @Override
  public void onFinish(int state, Bundle extras)
  {
    if (extras == null)
      return;
    String content = extras.getString("sendContent");
    String path = extras.getString("path");
    // Without both extras and a non-empty path the callback is ignored, and nothing is marked
    // failed.
    if ((content == null) || (path == null) || (path.length() <= 0))
      return;
    if (state == 0)
    {
      try
      {
        // the download is written to "<name>.tmp" and renamed once complete
        int suffixIndex = path.lastIndexOf(".tmp");
        // For "/a/b.jpg.tmp" the index is 8 and the target is "/a/b.jpg"; a path with no ".tmp"
        // after its first character is discarded.
        if (suffixIndex > 0)
        {
          String targetPath = path.substring(0, suffixIndex);
          File tempFile = new File(path);
          File targetFile = new File(targetPath);
          if (targetFile.exists())
            targetFile.delete();
          tempFile.renameTo(targetFile);
          Bitmap bitmap = this.albumManager.decodeAlbumFile(targetFile);
          if (bitmap != null)
          {
            this.albumManager.cacheAlbum(bitmap, targetFile, content, false);
            bitmap.recycle();
            this.albumManager.deferListeners(content);
            return;
          }
        }
      }
      catch (Exception e)
      {
        MusicLog.e("@MAM:", e);
      }
    }
    // Reached for a non-zero state, a missing suffix, a null decode or a thrown exception.
    discardTempFile(extras);
  }

  @Override
  public void onUnFinish(int state, Bundle extras)
  {
    discardTempFile(extras);
  }

  private void discardTempFile(Bundle extras)
  {
    if (extras == null)
      return;
    try
    {
      String content = extras.getString("sendContent");
      String path = extras.getString("path");
      if ((content == null) || (path == null) || (path.length() <= 0))
        return;
      File file = new File(path);
      if (file.exists())
        file.delete();
      this.albumManager.markAlbumFailed(content);
    }
    catch (Exception e)
    {
      MusicLog.e("@MAM:", e);
    }
  }
}
