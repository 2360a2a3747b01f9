package com.tencent.qqmusic;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {
	
	final OnLineMusicActivity activity;
	
	Tab2ClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}

	/**
	 * Selects tab 2, as checking the paihang radio does.
	 */
	public void onClick(View v) {
		System.out.println("============tab2_ClickListener");
		
		activity.switchPageType(2);
	}

}
