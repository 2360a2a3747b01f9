package com.tencent.qqmusic;

import android.view.View;

class Tab3ClickListener implements View.OnClickListener {
	
	final OnLineMusicActivity activity;
	Tab3ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}

	/**
	 * Selects tab 3, as checking the video radio does.
	 */
	public void onClick(View v) {
		System.out.println("============tab3_ClickListener");
		
		activity.switchPageType(3);
	}

}
