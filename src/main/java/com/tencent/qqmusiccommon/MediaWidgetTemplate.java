package com.tencent.qqmusiccommon;

import android.graphics.Bitmap;

import com.tencent.qqmusiccommon.audio.QQPlayerService;

/**
 * Draws the home-screen player widget for MediaAppWidgetProvider. A null appWidgetIds means all
 * widgets of the provider.
 */
public abstract interface MediaWidgetTemplate
{
  public abstract void updateWithBitmap(QQPlayerService service, int[] appWidgetIds, Bitmap cover);

  public abstract void updateIdleState(QQPlayerService service, int[] appWidgetIds);

  public abstract void updateEqualizer(QQPlayerService service, int[] appWidgetIds, int frame);

  public abstract void updateCover(QQPlayerService service, int[] appWidgetIds, boolean needUpdateCover);
}
