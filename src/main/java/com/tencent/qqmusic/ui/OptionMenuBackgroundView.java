/*
 * A plain view that keeps a reference to its owning menu and adds no drawing or behavior.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.view.View;

class OptionMenuBackgroundView extends View
{
  final OptionMenu menu;

  public OptionMenuBackgroundView(OptionMenu menu, Context context)
  {
    super(context);
    this.menu = menu;
  }
}
