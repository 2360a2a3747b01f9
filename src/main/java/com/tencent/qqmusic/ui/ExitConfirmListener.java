/*
 * On a dialog button click, records a zero-minute auto-close in statistics, cancels any pending
 * timer and broadcasts the immediate-exit action through the auto-close manager.
 */
package com.tencent.qqmusic.ui;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final AutoCloseItemManager manager;

  ExitConfirmListener(AutoCloseItemManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    UserStatistics.getInstance().countAutoClose("0");
    AutoCloseManager.getInstance().cancelTimer();
    AutoCloseManager.getInstance().sendBroadcast(AutoCloseManager.EXIT_NOW);
  }
}
