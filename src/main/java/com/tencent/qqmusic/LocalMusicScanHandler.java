package com.tencent.qqmusic;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.local.MediaScanner;

import java.util.ArrayList;
import java.util.List;

class LocalMusicScanHandler extends Handler
{
  final LocalMusicActivity activity;

  LocalMusicScanHandler( LocalMusicActivity activity)
  {
	this.activity = activity;
  }
  
  /**
   * what 0 starts the path scan of the full-scan scanner, which posts what 1 when the folders with
   * music are known; what 1 then scans from the media paths.
   */
  public void handleMessage(Message msg) {
	  try {
		  switch(msg.what) {
		  case 0:
			  this.activity.mediaScanner.scanMusicPaths(this);
			  break;
			// 根据媒体路径开始扫描
          case 1:
              List mediaPath = MediaScanner.getMediaPath();
              // With media paths, the record table is created lazily and the folders are offered
              // for choice, only while a progress dialog exists. With none, the external storage
              // root is scanned.
              if (mediaPath != null && mediaPath.size() > 0) {
                  if (this.activity.scanRecordTable == null) {
                      this.activity.scanRecordTable = new ScanRecordTable(this.activity);
                  }
                  
                  if ( this.activity.progressDialog != null)
                	  this.activity.showScanListDialog(mediaPath);
              } else {
                  List paths = new ArrayList();
                  paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                  this.activity.startScan(paths);
              }

              // The scanner is dropped after either branch, so a later what 0 needs mediaScanner
              // set again.
              if (this.activity.mediaScanner != null) {
              	 this.activity.mediaScanner = null;
              }
              break;
		  }
	  } catch (Exception e) {
		  MusicLog.e("LocalMusicActivity", e);
	  }
  }
}
