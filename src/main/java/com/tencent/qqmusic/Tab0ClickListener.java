/*
 * Switches the activity to page type 0 on any click of the attached view.
 */
package com.tencent.qqmusic;

import android.view.View;

class Tab0ClickListener implements View.OnClickListener {
	final OnLineMusicActivity activity;
	Tab0ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.switchPageType(0);
	}

}
