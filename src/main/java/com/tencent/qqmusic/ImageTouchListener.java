/*
 * Swaps the lock icon while a finger is on it. Every touch action other than up or cancel shows
 * the flashing icon. Up or cancel restores the locked or unlocked icon from the tagged SongInfo's
 * state.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.pojo.SongInfo;

class ImageTouchListener implements View.OnTouchListener {
    final LocalMusicAdapter adapter;

    ImageTouchListener(LocalMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if (v != null && v instanceof ImageView && event.getAction() != MotionEvent.ACTION_UP
    			&& event.getAction() != MotionEvent.ACTION_CANCEL) {
    		((ImageView) v).setImageResource(R.drawable.icon_lock_lockdown_flashing);
    	} else {
    		// The tag is cast without a null check, so the view must carry a SongInfo.
    		if (((SongInfo) v.getTag()).isLocked()) {
        		((ImageView) v).setImageResource(R.drawable.icon_lock_lockdown);
        	} else {
        		((ImageView) v).setImageResource(R.drawable.icon_lock_lockup);
        	}
    	}
        //表示没有消费掉该事件，依旧要触发OnClick事件
        return false;
    }
};
