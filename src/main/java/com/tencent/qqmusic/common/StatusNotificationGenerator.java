/*
 * Builds the player's status-bar notifications for the service. buildSimpleNotification makes a
 * one-line, auto-cancelled entry that opens PlayerActivity. buildNotification makes the ongoing
 * player entry from the notification_view layout: its buttons send toggle, next and previous
 * actions straight to QQPlayerService, a tap on its text sends the title action, and a tap on its
 * image opens the app. Each call fixes which of play or pause is visible from isPlaying, so a
 * change in playback needs a new build.
 */
package com.tencent.qqmusic.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.qqmusic.AppStarterActivity;
import com.tencent.qqmusic.PlayerActivity;
import com.tencent.qqmusic.R;
import com.tencent.qqmusic.album4widget.AlbumManager;
import com.tencent.qqmusiccommon.StatusNotificationTemplate;
import com.tencent.qqmusiccommon.audio.PlayList;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;

/**
 * [模块]　播放　－　通知栏状态信息<br>　
 * [主要功能]　创建播放器的状态通知栏<br>
 * [功能细节]　创建各种播放状态的通知栏消息<br>
 */
public class StatusNotificationGenerator implements StatusNotificationTemplate {
	
	/* 常用的通知栏均衡动画资源 */
	private int[] equalizerIcons = new int[] { 
			R.drawable.notification_eq_image_1, R.drawable.notification_eq_image_2,
			R.drawable.notification_eq_image_3, R.drawable.notification_eq_image_4,
			R.drawable.notification_eq_image_5, R.drawable.notification_eq_image_6,
			R.drawable.notification_eq_image_7, R.drawable.notification_eq_image_8
	};
	
	/** [方法]　构建简单的通知栏类型 [入参]　Context 上下文  [String] 文本信息内容  [出参]　无 [返回]　[Notification] 通知栏  */
	@Override
	public Notification buildSimpleNotification(Context context, String songName) {
		Notification notification = new Notification();
		notification.icon = R.drawable.stat_sys_download_done;
        // The ticker reads download_success followed by the song name in 《》. The same text becomes
        // the title, with an empty body.
        notification.tickerText = context.getResources().getString(R.string.download_success) + "《" + songName + "》";
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PlayerActivity.class), 0);
        notification.setLatestEventInfo(context, notification.tickerText, "", pendingIntent);
        return notification;
	}
	
	/** [方法]　构建复杂的通知栏类型 [入参]　Context 上下文  [PlayList] 播放列表  [boolean] 播放还是暂停 [出参]　[Notification] 通知栏  */
	@Override
	public Notification buildNotification(Context context, PlayList playList, boolean isPlaying) {
		// playList must have a current song, since a null one throws NullPointerException here.
		// getCurrentSong is called again for the artist and for the cover.
		String curSongName = playList.getCurrentSong().getSongName();
		String album = QQMusicServiceUtils.translateAlbum(context, playList.getCurrentSong().getArtist());
		
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view); 
		views.setImageViewResource(R.id.notification_image, 2130837654);
		// The text reads the song name, a spaced dash, then the artist as returned by
		// translateAlbum, for example "Song - Singer".
		views.setTextViewText(R.id.notification_text, curSongName + " - " + album);
		
	    ComponentName thisComponent = new ComponentName(context, QQPlayerService.class);
	    
		// 播放键, 暂停键, 是同一个位置
		Intent plIntent = new Intent(QQPlayerService.TOGGLEPAUSE_ACTION);
		plIntent.setComponent(thisComponent);
		PendingIntent playIntent = PendingIntent.getService(context, 0, plIntent, 0); 
		views.setOnClickPendingIntent(R.id.player_buttonPlay, playIntent); 
		views.setOnClickPendingIntent(R.id.player_buttonPause, playIntent); 
		
		if (isPlaying) {
			// INVISIBLE rather than GONE keeps the hidden button's space, so swapping the shared
			// spot does not shift the other buttons.
			views.setViewVisibility(R.id.player_buttonPlay, View.INVISIBLE);
			views.setViewVisibility(R.id.player_buttonPause, View.VISIBLE);
		}
		else {
			views.setViewVisibility(R.id.player_buttonPlay, View.VISIBLE);
			views.setViewVisibility(R.id.player_buttonPause, View.INVISIBLE);
		}
		 
		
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
		
		Intent titleIntent = new Intent(QQPlayerService.TITLE_LUANCHER_ACTION);
		titleIntent.setComponent(thisComponent);
		views.setOnClickPendingIntent(R.id.notification_text, PendingIntent.getService(context, 0, titleIntent, 0));
		
		// When no album bitmap comes back, an equalizer image is picked at random. Either way this
		// replaces the image resource set earlier.
		Bitmap bitmap = AlbumManager.getInstance().getAlbumBitmap(playList.getCurrentSong(), true, null);
		if (bitmap != null) {
			views.setImageViewBitmap(R.id.notification_image, bitmap);
		}
		else {
			// Math.random()*10 lies in [0,10), and % 8 folds it into [0,8): 9.3 gives 1.3, which
			// casts to 1. The index is therefore always 0 to 7.
			int random = (int)(Math.random() * 10 % 8);  
			views.setImageViewResource(R.id.notification_image, equalizerIcons[random]);
		}
		
		Intent appIntent = new Intent(Intent.ACTION_MAIN);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		appIntent.setClass(context, AppStarterActivity.class);
		// NEW_TASK lets the notification start an activity from outside an activity context.
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent appIntentPendIntent = PendingIntent.getActivity(context, 0, appIntent, 0);
		// The quick-launch setLaunchPendingIntent exists only on Samsung builds; elsewhere a plain
		// click intent is bound to the image.
		try {
			// The try and the catch bind the same launch intent, so the image opens
			// AppStarterActivity whichever path runs.
			views.setOnClickPendingIntent(R.id.notification_image, appIntentPendIntent);
		} catch (Error e) {
			// 老的系统中不支持快速启动
			views.setOnClickPendingIntent(R.id.notification_image, appIntentPendIntent); 
		}
		
		Notification notification = new Notification();
		notification.contentView = views;
		// Every path through this block sets FLAG_ONGOING_EVENT, so clear-all does not remove the
		// player entry.
		try {
	        // The Samsung-only quick panel field twQuickPanelEvent is not in the standard
	        // Notification, so the notification is marked ongoing instead.
	        notification.flags |= Notification.FLAG_ONGOING_EVENT;
		} catch (Error error) {
	        notification.flags |= Notification.FLAG_ONGOING_EVENT;
	        
	        error.printStackTrace();
	    } catch (Exception e) {
	    	notification.flags |= Notification.FLAG_ONGOING_EVENT;
			e.printStackTrace();
		}
		// No ticker or contentIntent is set, so taps are handled only by the RemoteViews bindings
		// above.
		notification.icon = R.drawable.stat_icon;   // 设置状态栏Icon
		
		return notification;
	}
	
}
