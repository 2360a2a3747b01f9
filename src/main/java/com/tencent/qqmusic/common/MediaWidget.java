/*
 * Draws the medium player widget on the home screen from the player service's state. Each update
 * that runs builds a new RemoteViews from appwidget_medium, fills title and artist through
 * updateTitle, sets the play or pause button from the player state, binds every click through
 * bindClickIntents, then sends the views through pushUpdate. When the service has a pending song
 * index, updateEqualizer and updateCover post a what-5 message to the WidgetHandler instead of
 * setting buttons, and the static lastMsgType stops that message from being posted again on every
 * refresh. While AppConfig.mExiting is set, both fall back to updateIdleState.
 */
package com.tencent.qqmusic.common;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.qqmusic.AppStarterActivity;
import com.tencent.qqmusic.R;
import com.tencent.qqmusic.image.ImageLoadListener;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MediaAppWidgetProvider;
import com.tencent.qqmusiccommon.MediaWidgetTemplate;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.audio.QQPlayerService;

/**
 * [模块]　音乐桌面小挂件－移动版<br>
 * [主要功能]　控制音乐桌面小挂件－移动版的UI显示<br>
 * [功能细节]　专辑显示, 动态条显示, 控制的Intent绑定, <br>
 *             				桌面小挂件的更新<br>
 */
public class MediaWidget implements MediaWidgetTemplate {
	
		// 最后一条, 由UI线程发给Handler的消息类型
		private static int lastMsgType = -1;
	
		private static final int Album_OK = 34589824;
	
		// 动态条不同动画的图片资源
		private static int[] imgEqualizers = new int[]{
			R.drawable.equalizer_image_1,
			R.drawable.equalizer_image_2,
			R.drawable.equalizer_image_3,
			R.drawable.equalizer_image_4,
			R.drawable.equalizer_image_5,
			R.drawable.equalizer_image_6,
			R.drawable.equalizer_image_7,
			R.drawable.equalizer_image_8,
		};
		
		 // 消息处理对象
		private Handler handler = new WidgetHandler(this);
		
		/** [成员]　动态条不同动画的图片资源 */
		private int[] animFrames = new int[]{
				R.drawable.equalizer_anim_1,
				R.drawable.equalizer_anim_2,
				R.drawable.equalizer_anim_3,
				R.drawable.equalizer_anim_4,	
				R.drawable.equalizer_anim_5,
				R.drawable.equalizer_anim_6,
				R.drawable.equalizer_anim_7,
				R.drawable.equalizer_anim_8
		};
	
		/** [成员]　异步执行方式　图片载入监听引用 */
		private ImageLoadListener imageListener = new WidgetImageListener(this);
		
		/**
	     * [方法]　更新窗口方式:　窗口专辑图片 使用[Bitmap]对象
	     * [入参]　[QQPlayerService] 播放服务引用   [int[]] 窗口部件标识id   [Bitmap] 专辑图片Bitmap
	     * [出参]　无
	     * [返回]　无
	     */
	    public void updateWithBitmap(QQPlayerService service, int[] appWidgetIds, Bitmap cover) {
	        // A null cover skips the whole update, so nothing is sent to the widget.
	        if (cover != null) {
	        	RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.appwidget_medium);
	            views.setImageViewBitmap(R.id.title_album, cover);
	            
	            // update album name and song title
	            updateTitle(views, service, appWidgetIds);         
	            // With a pending song the buttons are left unset. Otherwise states 0, 4, 5 and 6
	            // show Pause and hide Play, states 1 and 2 do the reverse, and any other state
	            // changes neither.
	            if (service.getPendingIndex() == -1) {
	            	switch (service.getPlayerState()) {
	            		case 0:
	            		case 4:
	            		case 5:
	            		case 6:
	            			views.setViewVisibility(R.id.player_buttonPause, View.VISIBLE);
	            			views.setViewVisibility(R.id.player_buttonPlay, View.GONE);
	            			break;
	            		case 1:
	            		case 2:
	            			views.setViewVisibility(R.id.player_buttonPause, View.GONE);
	            			views.setViewVisibility(R.id.player_buttonPlay, View.VISIBLE);
	            			break;
	            		default:
	            			break;
	            	}
	            }
	            // Clicks are bound on every update path, so each RemoteViews sent carries its own
	            // button intents.
	            bindClickIntents(service, views, false);
	    		pushUpdate(service, appWidgetIds, views);
	        }
	    }
	    
	    /**
	     * [方法]　更新窗口方式: 空闲状态
	     * [入参]　[QQPlayerService] 播放服务引用   [int[]] 窗口部件标识id 
	     * [出参]　无
	     * [返回]　无
	     */
	    public void updateIdleState(QQPlayerService service, int[] appWidgetIds) {
	    	// Drops every queued message and callback on the handler, including a posted what-5
	    	// message, before showing the idle layout.
	    	handler.removeCallbacksAndMessages(null);
	    	
	    	RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.appwidget_medium);
	    	// Idle always shows Play whatever the player state, and sets no title or cover.
	    	views.setViewVisibility(R.id.player_buttonPause, View.GONE);
			views.setViewVisibility(R.id.player_buttonPlay, View.VISIBLE);
			
			bindClickIntents(service, views, false);
			pushUpdate(service, appWidgetIds, views);
	    }
	    
	    /**
	     * [方法]　更新窗口部件的显示 标题 艺术家
	     * [入参]　[RemoteViews] 视图部件构造对象    [QQPlayerService] 播放服务引用 
	     * 			   [int[]] 窗口部件标识id 
	     * [出参]　无
	     * [返回]　无
	     */
	    private void updateTitle(RemoteViews views, QQPlayerService mCurrentService, int[] appWidgetIds) {
	        	// Storage state is checked before the track. Shared or unmounted storage shows
	        	// player_usb_msg and removed storage shows player_sdcard_msg. With any other
	        	// storage state, a null title shows player_noload_msg. Any of these messages takes
	        	// the title view and leaves the artist view unset.
	        	String trackName = mCurrentService.getCurrentTitle();
	            String artist = mCurrentService.getCurrentArtist();
	            
	            String sdcardMsg = null;
	            String externalStorageState = Environment.getExternalStorageState();
	            if (externalStorageState.equals(Environment.MEDIA_SHARED) || externalStorageState.equals(Environment.MEDIA_UNMOUNTED)) {
	            	sdcardMsg = Resource.getString(R.string.player_usb_msg);
	            } else if (externalStorageState.equals(Environment.MEDIA_REMOVED)) {
	            	sdcardMsg = Resource.getString(R.string.player_sdcard_msg);
	            } else if (trackName == null) {
	            	sdcardMsg = Resource.getString(R.string.player_noload_msg);
	            }
	            if (null != sdcardMsg) {
	            	views.setTextViewText(R.id.media_title, sdcardMsg);
	        	}else {            	
	                String content = trackName + "-" + artist;
	                
	                views.setTextViewText(R.id.media_title, trackName);
	                views.setTextViewText(R.id.player_artist, artist);
	                
	        	}
	    }
	    
	    /**
	     * [方法]　更新窗口方式:　更新动态条
	     * [入参]　[QQPlayerService] 播放服务引用   [int[]] 窗口部件标识id   [int] 动态条动画标识
	     * [出参]　无
	     * [返回]　无
	     */
	    public void updateEqualizer(final QQPlayerService mCurrentService, int[] appWidgetIds, int which) {
	    	// While the app is exiting, the idle layout is drawn instead and no message is posted.
	    	if (AppConfig.mExiting) {
	    		updateIdleState(mCurrentService, appWidgetIds);
	    		return;
	    	}
	
	    	RemoteViews views = new RemoteViews(mCurrentService.getPackageName(), R.layout.appwidget_medium);   
	        
	        // update album name and song title
	        updateTitle(views, mCurrentService, appWidgetIds);
	        
	        Message message = null;
	        if(mCurrentService.getPendingIndex() != -1) {
	            // 有待播放的歌曲, 交给Handler处理
	            message = handler.obtainMessage(5, mCurrentService);
	            message.arg1 = 0;
	            if (lastMsgType != message.what) {
		            handler.sendMessage(message);
	            }
	        }else{
				// 按播放状态切换播放键和暂停键
				switch (mCurrentService.getPlayerState()) {
					case 0:
					case 4:
					case 5:
					case 6:
						views.setViewVisibility(R.id.player_buttonPause, View.VISIBLE);
						views.setViewVisibility(R.id.player_buttonPlay, View.GONE);
						break;
					case 1:
					case 2:
						views.setViewVisibility(R.id.player_buttonPause, View.GONE);
						views.setViewVisibility(R.id.player_buttonPlay, View.VISIBLE);
						break;
					default:
						break;
				}
	        }
			
	        // which picks one of the eight equalizer frames by remainder: 11 % 8 = 3 gives
	        // equalizer_image_4. A negative which gives a negative index and throws
	        // ArrayIndexOutOfBoundsException.
	        views.setImageViewResource(R.id.media_player_mask, imgEqualizers[which % 8]);
				
			if (message != null) {
				// Recording -1 when nothing was posted re-arms the check above, so the next
				// pending song posts a new message.
				lastMsgType = message.what;
			} else {
				lastMsgType = -1;
			}
	            
	        bindClickIntents(mCurrentService, views, false);
	        pushUpdate(mCurrentService, appWidgetIds, views);
	    }
		    

	    /**
	     * [方法]　更新窗口方式:　窗口专辑图片 
	     * [入参]　[QQPlayerService] 播放服务引用   [int[]] 窗口部件标识id   [boolean] 是否更新专辑图片
	     * [出参]　无
	     * [返回]　无
	     */
	    public void updateCover(final QQPlayerService mCurrentService, int[] appWidgetIds, boolean needUpdateCover) {
	        if (AppConfig.mExiting) {
	    		updateIdleState(mCurrentService, appWidgetIds);
	    		return;
	    	}
	    	
	    	mCurrentService.getResources();
	    	// Apart from the cover step, this follows updateEqualizer's title, pending-song and
	    	// button rules. needUpdateCover true puts back the default unknown-album image; false
	    	// sets no album image in this update.
	    	RemoteViews views = new RemoteViews(mCurrentService.getPackageName(), R.layout.appwidget_medium);
	        
	        // update album name and song title
	        updateTitle(views, mCurrentService, appWidgetIds);
	        
	        Message message = null;
	        if(mCurrentService.getPendingIndex() != -1) {
	            // 有待播放的歌曲, 交给Handler处理
	            message = handler.obtainMessage(5, mCurrentService);
	            message.arg1 = 0;
	            if (lastMsgType != message.what) {
		            handler.sendMessage(message);
	            }
	        }else{
				// 按播放状态切换播放键和暂停键
				switch (mCurrentService.getPlayerState()) {
					case 0:
					case 4:
					case 5:
					case 6:
						views.setViewVisibility(R.id.player_buttonPause, View.VISIBLE);
						views.setViewVisibility(R.id.player_buttonPlay, View.GONE);
						break;
					case 1:
					case 2:
						views.setViewVisibility(R.id.player_buttonPause, View.GONE);
						views.setViewVisibility(R.id.player_buttonPlay, View.VISIBLE);
						break;
					default:
						break;
				}
	        }
	        // 专辑换了，传过来需要更新封面
	        if(needUpdateCover){
	        	// 使用默认封面
	        	views.setImageViewResource(R.id.title_album, R.drawable.song_title_album_unknown_default);
	        }

	    	
			if (message != null) {
				lastMsgType = message.what;
			} else {
				lastMsgType = -1;
			}

	        bindClickIntents(mCurrentService, views, false);
	        pushUpdate(mCurrentService, appWidgetIds, views);

	    }
		    
	    /**
	     * [方法]　绑定启动意图
	     * [入参]　[Context] 上下文   [RemoteViews]  远程视图部件构造对象   [boolean] 是否是双层窗口
	     * [出参]　无
	     * [返回]　无
	     */
	    public void bindClickIntents(Context context, RemoteViews views, boolean full) {
	        // Every service intent below names QQPlayerService explicitly through this component,
	        // so only the player service receives these actions.
	        ComponentName thisComponent = new ComponentName(context, QQPlayerService.class);
	    	// 点击专辑图片和皮肤区域 启动应用
	    	Intent pIntent = new Intent(Intent.ACTION_MAIN);
			pIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pIntent.setClass(context, AppStarterActivity.class);
			// NEW_TASK is required to start an activity from outside an activity context.
			// RESET_TASK_IF_NEEDED makes the tap behave like a start from the launcher icon.
			pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent pi = PendingIntent.getActivity(context, 0, pIntent, 0);
	        views.setOnClickPendingIntent(R.id.title_album, pi);
	        // Album art and skin area share one PendingIntent, so both taps open
	        // AppStarterActivity.
	        views.setOnClickPendingIntent(R.id.player_skin, pi);
	        
	        // 播放键, 暂停键, 是同一个位置
	        Intent plIntent = new Intent(QQPlayerService.TOGGLEPAUSE_ACTION);
	        plIntent.setComponent(thisComponent);
	        // All service PendingIntents here use request code 0 and flags 0. They stay distinct
	        // only because their actions differ, so a new button with an existing action would
	        // reuse that entry.
	        PendingIntent playIntent = PendingIntent.getService(context, 0, plIntent, 0); 
	        views.setOnClickPendingIntent(R.id.player_buttonPlay, playIntent); 
	        // Play and Pause share the toggle intent because they sit in the same place and only
	        // one is visible at a time.
	        views.setOnClickPendingIntent(R.id.player_buttonPause, playIntent); 
			
	        // 下一曲键单独点击 
	        Intent nextIntent = new Intent(QQPlayerService.NEXT_ACTION);
	        nextIntent.setComponent(thisComponent);
	        PendingIntent nextPendIntent = PendingIntent.getService(context, 0, nextIntent, 0);
	        views.setOnClickPendingIntent(R.id.player_buttonNext, nextPendIntent);
	        
	        // 上一曲键单独点击 
	        Intent prevIntent = new Intent(QQPlayerService.PREVIOUS_ACTION);
	        prevIntent.setComponent(thisComponent);
	        PendingIntent prevPendIntent = PendingIntent.getService(context, 0, prevIntent, 0);
	        views.setOnClickPendingIntent(R.id.player_buttonPrevious, prevPendIntent);
	        
	        // 专辑浮现按钮 
	        Intent albumGridIntent = new Intent(QQPlayerService.WIDGET_ALBUM_GRID_ACTION);
	        albumGridIntent.setComponent(thisComponent);
	        PendingIntent albumGridPendIntent = PendingIntent.getService(context, 0, albumGridIntent, 0);
	        views.setOnClickPendingIntent(R.id.player_cover_default, albumGridPendIntent);
	        
	        // 点击底部区域
	        Intent bottomIntent = new Intent(QQPlayerService.TITLE_LUANCHER_ACTION);
	        bottomIntent.setComponent(thisComponent);
	        PendingIntent bottomPendIntent = PendingIntent.getService(context, 0, bottomIntent, 0);
	        views.setOnClickPendingIntent(R.id.media_bottom, bottomPendIntent);
	    }
	    
	    
		/**
	     * [方法]　通知刷新桌面窗口部件
	     * [入参]　[Context] 上下文   [int[]] 窗口部件标识id   [RemoteViews] 远程视图部件构造对象
	     * [出参]　无
	     * [返回]　无
	     */
		private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {

			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			// Update specific list of appWidgetIds if given, otherwise default to all
			if (appWidgetIds != null) {
				// Given ids, only those widget instances change; null updates every instance of
				// MediaAppWidgetProvider.
				manager.updateAppWidget(appWidgetIds, views);
			} else {
				manager.updateAppWidget(new ComponentName(context, MediaAppWidgetProvider.class), views);
			}
		}
}
