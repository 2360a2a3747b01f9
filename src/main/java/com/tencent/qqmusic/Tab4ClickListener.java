package com.tencent.qqmusic;

import android.view.View;

class Tab4ClickListener implements View.OnClickListener {
	final OnLineMusicActivity activity;
	Tab4ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	/**
	 * Selects tab 4, as checking the my radio does.
	 */
	public void onClick(View v) {
		System.out.println("============tab4_ClickListener");		
		
		activity.switchPageType(4);
	}

}
