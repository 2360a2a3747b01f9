package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;

class ListItemClickListener implements AdapterView.OnItemClickListener{
	final OnLineMusicActivity activity;
	ListItemClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Plays the cover's song alone (true, as for the other items outside the list rows).
		NetPageProtocolElement item= (NetPageProtocolElement)activity.coverFlowAdapter.getItem(position);
		activity.playSong(item.toSongInfo(), true);
	}
}
