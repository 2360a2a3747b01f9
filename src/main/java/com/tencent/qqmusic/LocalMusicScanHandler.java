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
   * what 0 starts the scan task on scanPaths, and what 1 scans from the media paths.
   */
  public void handleMessage(Message msg) {
	  try {
		  switch(msg.what) {
		  case 0:
			  this.activity.scanTask.startScan(this.activity.scanPaths);
			  break;
			// 根据媒体路径开始扫描
          case 1:
              List mediaPath = MediaScanner.getMediaPath();
              // With media paths, the record table is created lazily and an empty folder list is
              // scanned, only while a progress dialog exists. With none, the external storage root
              // is scanned.
              if (mediaPath != null && mediaPath.size() > 0) {
                  if (this.activity.scanRecordTable == null) {
                      this.activity.scanRecordTable = new ScanRecordTable(this.activity);
                  }
                  
                  if ( this.activity.progressDialog != null)
                	  this.activity.scanFolders(new ArrayList());
              } else {
                  List paths = new ArrayList();
                  paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                  this.activity.scanFolders(paths);
              }

              // The task is dropped after either branch, so a later what 0 needs scanTask set
              // again.
              if (this.activity.scanTask != null) {
              	 this.activity.scanTask = null;
              }
              break;
		  }
	  } catch (Exception e) {
		  MusicLog.e("LocalMusicActivity", e);
	  }
  }
}
