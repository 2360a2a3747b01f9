/*
 * Completes the split downloads started by AlbumResponseCallback. A finished .tmp file is renamed
 * to its final name, and when its dlKey still equals the manager's requestId the bytes are decoded
 * and shown. Any failure deletes the temp file, and sets state 3 only for the current request.
 */
package com.tencent.qqmusiccommon.album;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

class AlbumSplitCallback extends ISplitCallbackListener.Stub
{
  final AlbumManager manager;

  AlbumSplitCallback(AlbumManager albummanager)
  {
    this.manager = albummanager;
  }

  @Override
  public void handleState(int i)
  {
  }

  @Override
  public void onFinish(int i, Bundle b) {
    if (b != null) {
      int key = b.getInt("dlKey");
      String path = b.getString("typeKey");
      if ((path != null) && (path.length() > 0)) {
        if (i == 0) {
          try {
            // A path without ".tmp" falls through to handleFailure.
            int index = path.lastIndexOf(".tmp");
            if (index > 0) {
              String saveName = path.substring(0, index);
              File track = new File(path);
              File newFile = new File(saveName);
              if (newFile.exists()) {
                newFile.delete();
              }
              if (!track.renameTo(newFile)) {
                handleFailure(b);
                return;
              }
              // A stale download is still kept on disk under its final name; it just isn't shown.
              if (key == this.manager.requestId) {
                byte[] data = Util.file2Bytes(newFile);
                if (!this.manager.decodeAndShow(data)) {
                  handleFailure(b);
                }
              }
              return;
            }
          } catch (Exception e) {
          }
        }
        // Reached on a non-zero result, a path lacking .tmp, or an exception during the rename and
        // decode.
        handleFailure(b);
      }
    }
  }

  @Override
  public void onDownloading(Bundle b, long lcurSize, long alength)
  {
    MusicLog.i("AlbumManager", "curSize=" + lcurSize + "allSize" + alength);
  }

  @Override
  public void onUnFinish(int i, Bundle b)
  {
    MusicLog.i("AlbumManager", "onUnFinish");
    handleFailure(b);
  }

  private void handleFailure(Bundle bundle) {
    if (bundle != null) {
      int key = bundle.getInt("dlKey");
      String path = bundle.getString("typeKey");

      if ((path != null) && (path.length() > 0)) {
        File file = new File(path);
        if (file.exists()) {
          file.delete();
        }
      }
      if (key == this.manager.requestId)
        this.manager.setState(3);
    }
  }
}
