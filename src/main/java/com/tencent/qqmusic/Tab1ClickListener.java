package com.tencent.qqmusic;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener {
	final OnLineMusicActivity activity;
	
	Tab1ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}

	/**
	 * Selects tab 1, as checking the zhuanti radio does.
	 */
	public void onClick(View v) {
		System.out.println("============tab1_ClickListener");		
		
		activity.switchPageType(1);
	}

}
