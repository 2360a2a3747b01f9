package com.tencent.qqmusic;

import android.view.View;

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
   * Scans the selected paths. With nothing selected only a toast is shown, and without a scan
   * result nothing happens.
   */
  public void onClick(View view)
  {
    if (this.activity.scanListDialog != null)
    {
      ArrayList selected = this.activity.scanListDialog.getSelectedItems();
      if ((selected != null) && (selected.size() != 0))
      {
        ArrayList paths = this.activity.scanListDialog.getSelectedPaths();
        this.activity.startScan(paths);
      }
      else
      {
        this.activity.showToastResId(R.string.scan_local_null_select);
      }
    }
  }
}
