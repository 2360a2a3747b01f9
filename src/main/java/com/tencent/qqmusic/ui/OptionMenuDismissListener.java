/*
 * Dismisses the owning menu whenever the view it is attached to is clicked.
 */
package com.tencent.qqmusic.ui;

import android.view.View;

class OptionMenuDismissListener
  implements View.OnClickListener
{
  final OptionMenu menu;

  OptionMenuDismissListener(OptionMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public void onClick(View view)
  {
    this.menu.dismiss();
  }
}
