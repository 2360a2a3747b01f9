/*
 * Dispatches UI messages by their what code. Message 0 rebuilds the adapters and page layout, and
 * 2 loads the main page and queues 0. Messages 3 to 5 refresh adapters: 4 also enables paging on
 * loaded type-13 ad rows, and 5 first shows a web error toast. Message 6 opens a file-not-found
 * dialog, 7 redraws the current tab, 8 opens the player, and 9 and 10 launch song actions. An
 * exception in any case is logged and swallowed, so one failed update does not end the handler's
 * thread.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.qqmusic.ui.ADView;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageElement;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * Runs UI messages for OnLineMusicActivity. Every case holds activity.pageLock, so code that takes
 * the same lock cannot change page data in the middle of an update.
 */
class OnLineMusicHandler extends Handler{
	final OnLineMusicActivity activity;
	
	OnLineMusicHandler(OnLineMusicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		synchronized (activity.pageLock) {
			try{
				MusicLog.d("@OL:", "handleMessage: "+msg.what);
				switch(msg.what){
					case 0:
						activity.refreshAdapters();
						activity.refreshPage(false, 0);
						activity.coverFlowAdapter.notifyDataSetChanged();
						activity.updateLayoutForPageType();
						break;

					case 2:
						NetPageManager.getInstance().loadMainPage();
						String firstLine = NetPageManager.getInstance().getCurrentKey();
						// A null key skips the progress display, but message 0 is still queued.
						if(firstLine != null){
							activity.showProgress(firstLine);
						}
						// Message 0 is only queued on handler here. It runs after this case
						// returns, outside this lock.
						activity.handler.sendEmptyMessage(0);
						break;
						
					case 3:
						activity.coverFlowAdapter.notifyDataSetChanged();
						activity.listAdapter.notifyDataSetChanged();
						break;

					case 4:
						// Only rows currently laid out as children of the list are visited.
						for(int i=0; i <= activity.listView.getChildCount(); i++){
							View item = activity.listView.getChildAt(i);
							// A row qualifies only if its tag is a loaded element (state 100) of
							// type 13, and such a row view is cast to ADView.
							if(item != null && item.getTag() != null
									&& ((NetPageElement)item.getTag()).state == 100
									&& ((NetPageProtocolElement)item.getTag()).type == 13){
								((ADView)item).setPagingEnabled(true);
							}
						}
						activity.listAdapter.notifyDataSetChanged();
						break;

					case 5:
						// The toast is created with an empty text and then given the error string
						// resource; setGravity with 0 passes no gravity flags.
						Toast t = Toast.makeText(activity, "", 2000);
						t.setGravity(0, 0, 0);
						t.setText(R.string.error_web);
						t.show();
						activity.listAdapter.notifyDataSetChanged();
						break;

					case 6:
						// The dialog's button listener is a HandlerDialogClickListener built
						// around this handler.
						MusicDialogFragment.buildDialog(activity, R.string.file_not_found_dialog_title, R.string.file_not_found_dialog_message, R.string.file_not_found_dialog_button, new HandlerDialogClickListener(this)).show();
						break;
						
					case 7 :
						// Redraws for the tab that NetPageManager reports as current, where
						// message 0 always passes tab 0.
						activity.refreshPage(false, NetPageManager.getInstance().getCurrentTab());
						break;
						
					case 8 :
						// While LyricManager.closing is set, the player screen is not opened.
						if ( !LyricManager.closing ) {
							activity.launchActivity(activity, PlayerActivity.class);
						}
						break ;
						
					case 9:
						// Messages 9 and 10 act only when selectedItem is a SongInfo. A logged-in
						// user goes straight to the song action; anyone else is sent to
						// AccountInfoSummary first.
						if(activity.selectedItem != null && activity.selectedItem instanceof SongInfo) {
							SongInfo songInfo = (SongInfo)activity.selectedItem;
		                    if ( UserManager.isLogin() ) {
		                    	activity.launchActivityWithSong(activity, WeiboActivity.class, 4, songInfo) ;
		                    } else {
		                    	activity.launchActivityWithSong(activity, AccountInfoSummary.class, 4, songInfo) ;
		                    }	
						}
						break ;
						
					// Uses the same SongInfo check as message 9. A logged-in user gets
					// openFriendShow, and anyone else goes to AccountInfoSummary with the extra
					// target code 10.
					case 10:
						if(activity.selectedItem != null && activity.selectedItem instanceof SongInfo) {
							SongInfo songInfo = (SongInfo)activity.selectedItem;
		                    if ( UserManager.isLogin() ) {
			                    activity.openFriendShow(activity, 4, songInfo) ;
		                    }else {
		                    	activity.launchActivityWithSongAndTo(activity, AccountInfoSummary.class, 4, songInfo, 10) ;
		                    }	
						}
						break ;
				}
			} catch (Exception exception){
				MusicLog.e("@OL:", exception);
			}
		}
	}
	
}
