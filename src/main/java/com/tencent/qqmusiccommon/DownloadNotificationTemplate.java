package com.tencent.qqmusiccommon;

import android.app.Notification;
import android.content.Context;

import com.tencent.qqmusiccommon.download.DownloadTask;

/**
 * Builds the status bar notifications of song downloads. Progress runs from 0 to 10000.
 */
public abstract interface DownloadNotificationTemplate
{
  public abstract Notification createNotification(Context context, DownloadTask task);

  public abstract Notification createProgressNotification(Context context, DownloadTask task, boolean isSuccess, int taskNum);

  public abstract void setNotificationText(Notification notification, int percent, String text);
}
