/*
 * Refreshes the current net page when an option menu item is clicked, then dismisses the menu and
 * clears the activity's reference to it.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;
import com.tencent.qqmusiccommon.online.NetPageManager;

class OptionMenuClickListener implements View.OnClickListener {
	final OnLineMusicActivity activity;
	OptionMenuClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		// Clicks from null views or views other than OptionMenuItem do nothing.
		if (v == null || !(v instanceof OptionMenuItem))
			return;
		NetPageManager.getInstance().refreshCurrent();							
		if (activity.optionMenu != null) {
			activity.optionMenu.dismiss();
			activity.optionMenu = null;
		}
	}

}
