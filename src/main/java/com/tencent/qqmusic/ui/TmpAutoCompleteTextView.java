package com.tencent.qqmusic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Search input whose suggestion list drops down when the empty field is touched.
 */
public class TmpAutoCompleteTextView extends AutoCompleteTextView {
	public TmpAutoCompleteTextView(Context context) {
		super(context);
		setOnTouchListener(new AutoCompleteTouchListener(this));
	}

	public TmpAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new AutoCompleteTouchListener(this));
	}
}
