/*
 * Contract for building status-bar notifications: a full one from a play list and a playing flag,
 * or a simple one from text alone.
 */
package com.tencent.qqmusiccommon;

import android.app.Notification;
import android.content.Context;

import com.tencent.qqmusiccommon.audio.PlayList;

public abstract interface StatusNotificationTemplate
{
  public abstract Notification buildNotification(Context context, PlayList playList, boolean playing);

  public abstract Notification buildSimpleNotification(Context context, String text);
}
