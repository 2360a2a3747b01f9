/*
 * Turns a tap on a search history entry into a search. On release, it copies the view's tag string
 * into the search box and runs doSearch.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;

class SearchHistoryTouchListener implements View.OnTouchListener{
	final OnLineMusicActivity activity;
	SearchHistoryTouchListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// Consuming the down event is needed to receive the matching up event.
			return true;
			
		}else if(event.getAction() == MotionEvent.ACTION_UP) {					
			
			if(activity.searchInput != null){
				
				activity.searchInput.setText((String)v.getTag());
				activity.doSearch();				
			}
			
			return true;
		}
		
		return false;
	}

}
