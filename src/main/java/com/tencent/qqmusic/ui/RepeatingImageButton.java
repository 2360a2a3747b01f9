package com.tencent.qqmusic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * An ImageButton that, once long-pressed, repeats its click every repeatInterval ms for as long as
 * it stays pressed (RepeatingRunnable drives the ticks).
 */
public class RepeatingImageButton extends ImageButton {
	long repeatInterval = 500;
	private final Runnable repeater = new RepeatingRunnable(this);

	public RepeatingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLongClickable(true);
	}

	@Override
	public boolean performLongClick() {
		post(repeater);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// The release ends the repeating at once.
			removeCallbacks(repeater);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * One repeat tick runs the click action.
	 */
	void repeat(boolean last) {
		performClick();
	}
}
