/*
 * Handles taps on rows of the activity's list adapter. A loaded row (state 100) either opens its
 * protocol page or plays its song, chosen by view type. For any other row, view type 2 loads the
 * next page behind a spinner and view type 6 calls playSong with null.
 */
package com.tencent.qqmusic;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageElement;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;

class NetPageAdapterItemClickListener implements AdapterView.OnItemClickListener {
	final OnLineMusicActivity activity;
	NetPageAdapterItemClickListener(OnLineMusicActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		if((((NetPageElement)activity.listAdapter.getItem(position))).state == 100){
			NetPageProtocolElement item = (NetPageProtocolElement)activity.listAdapter.getItem(position);
			
			switch(activity.listAdapter.getItemViewType(position)){
				case 0:
					// Items of type 2 are skipped, so tapping them opens no page.
					if(item.type != 2){
						NetPageManager.getInstance().loadProtocolPage(item);
					}
				break;
				
				case 1:
					// Passes false here, unlike the true that the cover item and ad banner clicks
					// pass.
					activity.playSong(item.toSongInfo(), false);
				break;
			}
		}else{
			switch(activity.listAdapter.getItemViewType(position)){
				case 2:
					ImageView v1 = (ImageView)view.findViewById(R.id.image_loading);
					v1.setVisibility(View.VISIBLE);
					// Shows the row's loading animation and starts it before the next page is
					// requested.
					v1.setImageResource(R.anim.loadingbig);
					((AnimationDrawable)v1.getDrawable()).start();
					NetPageManager.getInstance().loadNextPage();
					break;
					
				case 6:
					activity.playSong(null, false);
					break;
			}
		}
		
	}

}
