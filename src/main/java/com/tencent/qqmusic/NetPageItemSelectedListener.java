/*
 * When a row is selected, copies the song name and mid of the element in the selected view's tag
 * into the two current-song text views.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;

class NetPageItemSelectedListener implements AdapterView.OnItemSelectedListener{
	
	final OnLineMusicActivity activity;
	NetPageItemSelectedListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		NetPageProtocolElement item = (NetPageProtocolElement)view.getTag();
		TextView songName = (TextView)activity.findViewById(R.id.netpage_current_songname);
		TextView songMid = (TextView)activity.findViewById(R.id.netpage_current_songmid);
		songName.setText(item.songName);
		songMid.setText(item.songMid);
	}

	/**
	 * An empty selection leaves the last shown name and mid in place.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
