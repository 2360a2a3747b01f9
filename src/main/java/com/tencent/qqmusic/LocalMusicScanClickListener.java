package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.local.MediaScanner;

import java.util.ArrayList;

class LocalMusicScanClickListener
  implements View.OnClickListener
{
  final LocalMusicActivity activity;

  LocalMusicScanClickListener(LocalMusicActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Scans the ticked folders: the scanner is given the others, which it records and skips. With
   * nothing ticked only a toast is shown, and without a folder choice nothing happens.
   */
  public void onClick(View view)
  {
    if (this.activity.scanListDialog != null)
    {
      ArrayList selected = this.activity.scanListDialog.getSelectedItems();
      if ((selected != null) && (selected.size() != 0))
      {
        ArrayList paths = new ArrayList(MediaScanner.getMediaPath());
        paths.removeAll(this.activity.scanListDialog.getSelectedPaths());
        this.activity.scanListDialog.dismiss();
        this.activity.progressDialog.show();
        this.activity.startScan(paths);
      }
      else
      {
        this.activity.showToastResId(R.string.scan_local_null_select);
      }
    }
  }
}
