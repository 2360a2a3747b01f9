package com.tencent.qqmusic;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {
	
	final OnLineMusicActivity activity;
	
	Tab2ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}

	/**
	 * Selects tab 2, as checking tab_channel2 does.
	 */
	public void onClick(View v) {
		System.out.println("============tab2_ClickListener");
		
		activity.selectTab(2);
	}

}
