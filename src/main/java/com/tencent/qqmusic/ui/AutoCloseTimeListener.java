/*
 * Applies a sleep-timer choice from a dialog list by turning the chosen index into a delay in
 * minutes. A non-zero delay records the choice in statistics, shows a toast with the close time,
 * replaces any running timer and calls the manager's close listener when one is set. Any other
 * index cancels the timer and shows a toast from a string resource. The dialog is dismissed in
 * both cases.
 */
package com.tencent.qqmusic.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.upload.UserStatistics;

import java.text.SimpleDateFormat;
import java.util.Date;

class AutoCloseTimeListener
  implements DialogInterface.OnClickListener
{
  final AutoCloseItemManager manager;
  final Activity activity;

  AutoCloseTimeListener(AutoCloseItemManager manager, Activity activity)
  {
    this.manager = manager;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Stored before the mapping, so the manager keeps the choice even when the choice turns the
    // timer off.
    this.manager.selectedIndex = which;
    int minutes;
    // Map the chosen list item to a delay in minutes; anything else turns the timer off
    switch (which)
    {
    case 0:
      minutes = 10;
      break;
    case 1:
      minutes = 20;
      break;
    case 2:
      minutes = 30;
      break;
    case 3:
      minutes = 60;
      break;
    case 4:
      minutes = 90;
      break;
    default:
      minutes = 0;
      break;
    }
    // Example: index 3 gives 60 * 60 * 1000 = 3,600,000 ms, and the 90-minute maximum of 5,400,000
    // still fits in the int product.
    long delay = minutes * 60 * 1000;
    if (delay != 0L)
    {
      UserStatistics.getInstance().countAutoClose("" + minutes);
      long now = System.currentTimeMillis();
      Date nowDate = new Date(now);
      Date closeDate = new Date(now + delay);
      StringBuffer message = new StringBuffer();
      message.append(Resource.getString(2131493103));
      // An extra string is added when the close time falls on a different day of the month than
      // now, e.g. 23:50 plus 20 minutes gives 00:10.
      if (nowDate.getDate() != closeDate.getDate())
        message.append(Resource.getString(2131493104));
      message.append(new SimpleDateFormat("HH:mm").format(closeDate)).append(Resource.getString(2131493105));
      Toast toast = Toast.makeText(this.activity, "", 0);
      toast.setText(message.toString());
      toast.setGravity(0, 0, 0);
      toast.show();
      AutoCloseManager.getInstance().cancelTimer();
      AutoCloseManager.getInstance().scheduleClose(delay);
      if (this.manager.closeListener != null)
        this.manager.closeListener.onClose();
    }
    else
    {
      UserStatistics.getInstance().countAutoClose("0");
      AutoCloseManager.getInstance().cancelTimer();
      Toast toast = Toast.makeText(this.activity, "", 0);
      toast.setText(2131493108);
      toast.setGravity(0, 0, 0);
      toast.show();
    }
    dialog.dismiss();
  }
}
