/*
 * Any click on the attached view reloads the current page through the shared NetPageManager
 * instance.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.online.NetPageManager;

class RefreshClickListener implements View.OnClickListener {
	
	final OnLineMusicActivity activity;
	
	RefreshClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		NetPageManager.getInstance().refreshCurrent();
	}

}
