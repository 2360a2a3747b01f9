package com.tencent.qqmusic;

import android.widget.RadioGroup;

class TabRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final OnLineMusicActivity activity;
	TabRadioCheckedListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The four channel radios map to tabs 1 to 4. Any other id, including -1 when the group is
		// cleared, does nothing.
		switch(checkedId){
		case R.id.tab_channel1:
			activity.selectTab(1);
			break;
			
		case R.id.tab_channel2:
			activity.selectTab(2);
			break;
			
		case R.id.tab_channel3:
			activity.selectTab(3);
			break;
			
		case R.id.tab_channel4:
			activity.selectTab(4);
			break;
			
		}
		
	}

}
