/*
 * Opens the suggestion drop-down when the user presses down on an empty field whose popup is not
 * already showing.
 */
package com.tencent.qqmusic.ui;

import android.view.MotionEvent;
import android.view.View;

class AutoCompleteTouchListener
  implements View.OnTouchListener
{
  final TmpAutoCompleteTextView view;

  AutoCompleteTouchListener(TmpAutoCompleteTextView view)
  {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Show suggestions when an empty field is touched
    if ((event.getAction() == 0) && (this.view.getText() != null) && (this.view.getText().length() == 0) && (!this.view.isPopupShowing()))
      this.view.showDropDown();
    // Returning false leaves the touch to the view's normal handling.
    return false;
  }
}
