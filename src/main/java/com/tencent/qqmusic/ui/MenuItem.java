/*
 * A LinearLayout that shows its children as pressed while it has focus, when pressOnFocus is set
 * from attribute index 0 (default true). The focus, press and drawable-state callbacks each push
 * that combined pressed state to the children.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qqmusic.R;

public class MenuItem extends LinearLayout {
	public boolean pressOnFocus = true; 
	
	public MenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomerLayout);
		pressOnFocus = a.getBoolean(0, true);
		a.recycle();
	}
	public MenuItem(Context context) {
		this(context, null);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Children look pressed if this view is pressed, or focused with pressOnFocus set.
		this.dispatchSetPressed(this.isPressed() || (this.isFocused() && pressOnFocus));
	}
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Releasing a press on a focused item would clear the children's pressed look, so it is
		// set back.
		if (!pressed && this.isFocused() && pressOnFocus) {
			this.dispatchSetPressed(true);
		}
	}
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Gaining focus presses the children and losing it releases them, regardless of
		// pressOnFocus.
		this.dispatchSetPressed(gainFocus);
	}

}
