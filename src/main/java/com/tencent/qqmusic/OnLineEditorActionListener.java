/*
 * Runs a search on any editor action from the input field, returning false so the default action
 * handling still runs.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class OnLineEditorActionListener implements TextView.OnEditorActionListener{
	final OnLineMusicActivity activity;
	OnLineEditorActionListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.doSearch();
		return false;
	}
	
}
