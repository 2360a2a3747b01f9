/*
 * Gives a dialog button a click handler that takes no action of its own.
 */
package com.tencent.qqmusic.ui;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final AutoCloseItemManager manager;

  CancelClickListener(AutoCloseItemManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
