/*
 * Swaps the search input box background between its pressed and normal drawables as the watched
 * view gains or loses focus.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.RelativeLayout;

class FocusBackgroundListener implements View.OnFocusChangeListener {
	final OnLineMusicActivity activity;
	FocusBackgroundListener(OnLineMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		RelativeLayout view = (RelativeLayout) activity
				.findViewById(R.id.netpage_manager_edit);
		// The edit box may be missing from the current layout, and then nothing changes.
		if (view != null) {
			view.setBackgroundResource(hasFocus ? R.drawable.search_input_bg_pressed
					: R.drawable.search_input_bg_normal);
		}

	}

}
