/*
 * Turns a tab selection in the bottom bar's radio group into a handler message. A click sound
 * plays first, then each of four known button ids posts its own tab code (4, 20, 2 or 3); any
 * other id posts nothing.
 */
package com.tencent.qqmusic.ui;

import android.widget.RadioGroup;

class BottomBarCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final BottomBar bar;

  BottomBarCheckListener(BottomBar bar)
  {
    this.bar = bar;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    this.bar.tabGroup.playSoundEffect(0);
    switch (checkedId)
    {
    case 2131230873:
      this.bar.handler.sendEmptyMessage(4);
      break;
    case 2131230874:
      this.bar.handler.sendEmptyMessage(20);
      break;
    case 2131230875:
      this.bar.handler.sendEmptyMessage(2);
      break;
    case 2131230876:
      this.bar.handler.sendEmptyMessage(3);
      break;
    default:
      break;
    }
  }
}
