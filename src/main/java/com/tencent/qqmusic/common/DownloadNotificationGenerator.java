/*
 * Builds the notifications for song downloads: createNotification makes the ongoing in-progress
 * entry with a custom progress layout, setNotificationText later rewrites that layout's bar and
 * text, and createProgressNotification makes the finished entry that the user can dismiss. All
 * three target DownloadActivity and label the task by its key between 《》 marks. The caller keeps
 * the ongoing Notification and posts it again after each setNotificationText call so that the
 * change shows.
 */
package com.tencent.qqmusic.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tencent.qqmusic.DownloadActivity;
import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.DownloadNotificationTemplate;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.download.DownloadTask;

/**
 * [模块]　下载　－　通知栏消息<br>　
 * [主要功能]　创建下载的通知栏信息<br>
 * [功能细节]　创建各种下载过程中的通知栏消息<br>
 */
public class DownloadNotificationGenerator implements DownloadNotificationTemplate {
	
	@Override
	public Notification createNotification(Context context, DownloadTask task) {
		Notification notification = new Notification();
		notification.icon = R.drawable.statusbar_icon;
		notification.tickerText = Resource.getString(R.string.download_status_bar_tip) + "《" + task.getTaskKey() + "》";
		// Ongoing plus no-clear keeps the entry in place until the caller cancels it, even on
		// clear-all.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_NO_CLEAR;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, DownloadActivity.class), 0);
		notification.contentIntent = pendingIntent;
		
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_download);
		// The bar's maximum is 10000, so setNotificationText's percent works on that scale: 5000
		// draws the bar half full.
		views.setProgressBar(R.id.notify_progress, 10000, 0, false);
		views.setTextViewText(R.id.notify_task_name, task.getTaskKey());
		views.setTextViewText(R.id.notify_progress_text, task.getPercentText());

		notification.contentView = views;
		return notification;
	}
	
	@Override
	public Notification createProgressNotification(Context context, DownloadTask task, boolean isSuccess, int taskNum) {
		Notification notification = new Notification();
		notification.icon = isSuccess ? R.drawable.stat_sys_download_done : R.drawable.stat_sys_download_add;
		notification.tickerText = "" + 
				Resource.getString(isSuccess ? R.string.download_success : R.string.download_failed) + 
				"《" + task.getTaskKey() + "》";
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes this finished entry when tapped. Its body reads
		// download_notify_text, then taskNum, then download_notify_text_tail.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, DownloadActivity.class), 0);
		notification.setLatestEventInfo(context, notification.tickerText, Resource.getString(R.string.download_notify_text) + taskNum + Resource.getString(R.string.download_notify_text_tail), pendingIntent);
		
		return notification;
	}
	
	@Override
	public void setNotificationText(Notification notification, int percent, String text) {
		// Expects a notification from createNotification, whose contentView holds the
		// notify_progress views.
		notification.contentView.setTextViewText(R.id.notify_progress_text, text);
		notification.contentView.setProgressBar(R.id.notify_progress, 10000, percent, false);
	}
}
