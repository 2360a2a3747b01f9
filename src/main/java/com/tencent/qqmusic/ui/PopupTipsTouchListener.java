/*
 * Hides the tips popup on any touch with a non-null view and consumes that touch by returning
 * true; otherwise it returns false.
 */
package com.tencent.qqmusic.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTipsTouchListener
  implements View.OnTouchListener
{
  final PopupTips tips;

  PopupTipsTouchListener(PopupTips tips)
  {
    this.tips = tips;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev)
  {
    if (v != null)
    {
      this.tips.hide();
      return true;
    }
    return false;
  }
}
