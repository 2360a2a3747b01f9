package com.tencent.qqmusic;

import android.widget.RadioGroup;

class TabRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OnLineMusicActivity activity;
	TabRadioCheckedListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The four radios of the layout (zhuanti, paihang, video, my) map to tabs 1 to 4 (rank,
		// singer, radio, search). Any other id, including -1 when the group is cleared, does nothing.
		switch(checkedId){
		case R.id.zhuanti:
			activity.switchPageType(1);
			break;
			
		case R.id.paihang:
			activity.switchPageType(2);
			break;
			
		case R.id.video:
			activity.switchPageType(3);
			break;
			
		case R.id.my:
			activity.switchPageType(4);
			break;
			
		}
		
	}

}
