/*
 * Toggles a song's membership in the like folder when its lock icon is tapped, reading the
 * SongInfo from the view's tag. A locked song is removed from that folder and an unlocked one is
 * added. The local list is refreshed only after the change succeeds. While the like-click counter
 * is still zero, a successful add also bumps the counter and sends message 10 to the owning
 * activity's refresh handler.
 */
package com.tencent.qqmusic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class FavoriteClickListener implements View.OnClickListener {
    final LocalMusicAdapter adapter;

    FavoriteClickListener(LocalMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    	
    	// The view is cast to ImageView and its tag to SongInfo without checks, so only image
    	// views tagged by LocalMusicAdapter may use this listener.
    	ImageView icon = ((ImageView) v);
    	//设置本地列表图片为灰色，表示即将进行收藏或取消收藏的操作
    	icon.setImageResource(R.drawable.icon_lock_lockdown_gray);
    	
    	SongInfo song = (SongInfo) v.getTag();
        //如果已是“喜好”状态，则从喜好文件夹中移除
        if (song.isLocked()) {
        	if (LocalMusicManager.getInstance().getMode() == 103) {
        		Bundle bundle = LocalMusicManager.getInstance().getArgs();
    			if (bundle != null) {
    				FolderInfo currentFolder = (FolderInfo)bundle.getSerializable("BUNDLE_FOLDERINFO");
    			}
        	}
        	
        	//如果移除成功才进行刷新维护工作，否则不刷新
            if (LocalMusicManager.getInstance().removeSong(song, false, LocalDBAdapter.getLikeFolder(), false)) {
            	//再去刷新本地列表
            	LocalMusicManager.getInstance().refreshWithScroll();
            }
        //否则加入喜好文件夹
        } else {

        	//音乐库文件夹的信息，即喜欢文件夹的信息
        	long id = LocalMusicManager.getInstance().addSongToFolder(song, LocalDBAdapter.getLikeFolder());
        	// Only a positive id from addSongToFolder counts as success; zero or below leaves both
        	// the list and the counter untouched.
        	if (id > 0) {
            	if (MusicPreferences.getMusicPreferences().getLikeClick() == 0) {
        			//将点击收藏的次数累加一次
        			MusicPreferences.getMusicPreferences().incrementLikeClick();
        			
        			//收藏后应及时进行刷新维护操作！！
        			LocalMusicManager.getInstance().refreshWithScroll();
        			
        			adapter.activity.refreshHandler.sendEmptyMessage(10);
                } else {
                	//收藏后应及时进行刷新维护操作！！
                	LocalMusicManager.getInstance().refreshWithScroll();
                }
        	}
        }
    }
};
