package com.tencent.qqmusiccommon;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.qqmusiccommon.audio.QQPlayerService;

/**
 * The home-screen widget. The player service draws it through the one instance of getInstance,
 * which hands the drawing to the installed MediaWidgetTemplate; the system instance only asks the
 * service to draw a newly placed widget.
 */
public class MediaAppWidgetProvider extends AppWidgetProvider {
    private static final MediaAppWidgetProvider mInstance = new MediaAppWidgetProvider();
    private MediaWidgetTemplate template;
    /** The player view is on the widget, so the equalizer may run. */
    private boolean playerShown;
    private int frame;

    public static MediaAppWidgetProvider getInstance() {
        return mInstance;
    }

    public void setWidgetTemplate(MediaWidgetTemplate template) {
        this.template = template;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        Intent intent = new Intent(QQPlayerService.WIDGET_ALBUM_GRID_ACTION);
        intent.setComponent(new ComponentName(context, QQPlayerService.class));
        context.startService(intent);
    }

    /** Next equalizer frame while playing, every 300 ms. */
    public void updateProgress(QQPlayerService service, int[] appWidgetIds) {
        if (template != null && playerShown && service.isPlaying() && AppWidgetManager.getInstance(service)
                .getAppWidgetIds(new ComponentName(service, MediaAppWidgetProvider.class)).length > 0) {
            frame = (frame + 1) % 8;
            template.updateEqualizer(service, appWidgetIds, frame);
        }
    }

    /** Shows the player with its buttons for the current state. */
    public void updatePlayState(QQPlayerService service, int[] appWidgetIds, boolean needUpdateCover) {
        playerShown = true;
        updateTrack(service, appWidgetIds, needUpdateCover);
    }

    /** Title and buttons; the default cover when needUpdateCover. */
    public void updateTrack(QQPlayerService service, int[] appWidgetIds, boolean needUpdateCover) {
        if (template != null) {
            template.updateCover(service, appWidgetIds, needUpdateCover);
        }
    }

    public void updateAlbumArt(QQPlayerService service, int[] appWidgetIds, Bitmap cover) {
        if (template != null) {
            template.updateWithBitmap(service, appWidgetIds, cover);
        }
    }

    /** A new song shows the default cover until its album arrives. */
    public void refreshOnStateChange(QQPlayerService service, String action, boolean isMetaChanged) {
        playerShown = true;
        updateTrack(service, null, isMetaChanged);
    }

    public void clearWidgets(QQPlayerService service, int[] appWidgetIds) {
        playerShown = false;
        if (template != null) {
            template.updateIdleState(service, appWidgetIds);
        }
    }
}
