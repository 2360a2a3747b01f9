/*
 * Polls the activity's current scanner and reports the result. Message 1 checks the scanner and
 * requeues itself every 50 ms; message 3 closes the progress dialog and shows a dialog with the
 * number of files found. Polling stops when the scanner reaches stage 3 or stops scanning, and
 * also when currentScanner is null, since then nothing is requeued.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class LocalMusicScanProgressHandler extends Handler
{
  final LocalMusicActivity activity;

  LocalMusicScanProgressHandler( LocalMusicActivity activity)
  {
		this.activity = activity;
  }
  public void handleMessage(Message msg) {
	try {
		switch(msg.what) {
		case 1:
            if (this.activity.currentScanner != null)
              if (this.activity.currentScanner.isScanning()) {
                switch (this.activity.currentScanner.getStage()) {
                case 3:
                    // Queued polls are dropped before 3 is posted, so no further message 1 runs
                    // after the final dialog is requested.
                    this.activity.scanProgressHandler.removeMessages(1);
                    this.activity.scanProgressHandler.sendEmptyMessage(3);
                    break;
                default:
                    this.activity.scanProgressHandler.sendEmptyMessageDelayed(1, 50L);
                    break;
                }
              } else {
                    MusicLog.i("LocalMusicActivity", "scan auto finish!!");
                    this.activity.scanProgressHandler.removeMessages(1);
                    this.activity.scanProgressHandler.sendEmptyMessage(3);
              }
            break;
    case 3:
    	
    	MusicLog.i("LocalMusicActivity", "show final dialog!");
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            String dialogStr;
            dialogStr = this.activity.getString(R.string.album_cover_find);//获取String资源
            // The file count is placed between the two string resources.
            dialogStr += this.activity.currentScanner.getFileCount() +this.activity.getString(R.string.local_scan_check);
            
            MusicDialogFragment.buildDialog(this.activity, 
            		R.string.local_scan_title, dialogStr, 
                    R.string.btn_ok, null).show();
    	break;
		}
	} catch (Exception e) {
		MusicLog.e("LocalMusicActivity", e);
	}
  }
}
