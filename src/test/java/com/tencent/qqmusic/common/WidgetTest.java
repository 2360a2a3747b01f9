package com.tencent.qqmusic.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.AppStarterActivity;
import com.tencent.qqmusic.OnLineMusicActivity;
import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.MediaAppWidgetProvider;
import com.tencent.qqmusiccommon.audio.QQPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home-screen widget, placed once the app has started and bound its player service: the
 * recommended-songs grid (cid 101 page, covers by cid 112 and the picture host) and the player.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private ShadowAppWidgetManager widgets;
    private int id;

    /** From the app's start to the online screen, then the widget placed on the home screen and tapped into. */
    private void openGrid() throws Exception {
        AppHost.laterStart(4, 0, false);
        assertNotNull(AppHost.settleOn(OnLineMusicActivity.class, 10000));
        Application app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        id = widgets.createWidget(MediaAppWidgetProvider.class, R.layout.widget_introduction);
        assertTrue(AppHost.settle(() -> "点击进入".equals(text(R.id.tvTapInto)), 5000));
        tap(R.id.tvTapInto);
        assertTrue(AppHost.settle(() -> "夜航".equals(text(R.id.tvSinger0)), 10000));
    }

    private View view(int viewId) {
        return widgets.getViewFor(id).findViewById(viewId);
    }

    private String text(int viewId) {
        return view(viewId) == null ? null : ((TextView) view(viewId)).getText().toString();
    }

    /** The width of the picture an image view shows (a cover is 82 px small, 150 px large), or -1. */
    private int picture(int viewId) {
        Drawable d = ((ImageView) view(viewId)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    private void tap(int viewId) {
        view(viewId).performClick();
    }

    @Test
    public void gridShowsThreeSongsAPageWithCoversPagesRefreshesAndPlaysATappedOne() throws Exception {
        openGrid();
        assertEquals("城市灯火", text(R.id.tvSong1));
        assertEquals("苏晴", text(R.id.tvSinger1));
        assertEquals("北方的风", text(R.id.tvSong2));
        assertEquals("陈北辰", text(R.id.tvSinger2));
        assertTrue(text(R.id.tvUpdateTime).startsWith("更新于 "));
        assertTrue(AppHost.settle(() -> picture(R.id.imgAlltrack0) == 82 && picture(R.id.imgAlltrack1) == 82
                && picture(R.id.imgAlltrack2) == 82, 10000));

        tap(R.id.btnNext);
        assertTrue(AppHost.settle(() -> "纸飞机".equals(text(R.id.tvSinger0)), 3000));
        assertEquals("雨后的街", text(R.id.tvSong1));
        assertEquals("林小雨", text(R.id.tvSinger1));
        tap(R.id.btnPrevious);
        assertTrue(AppHost.settle(() -> "夜航".equals(text(R.id.tvSinger0)), 3000));
        tap(R.id.btnNext);
        assertTrue(AppHost.settle(() -> "纸飞机".equals(text(R.id.tvSinger0)), 3000));
        tap(R.id.btnRefresh);
        assertTrue(AppHost.settle(() -> "夜航".equals(text(R.id.tvSinger0)), 10000));

        tap(R.id.newTrack2);
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        assertTrue(AppHost.settle(() -> "北方的风".equals(service.getCurrentTitle()) && service.isPlaying(), 10000));
        assertTrue(AppHost.settle(() -> "北方的风".equals(text(R.id.media_title)), 5000));
    }

    @Test
    public void playerShowsSongStateAndCoverAndItsButtonsDriveTheService() throws Exception {
        openGrid();
        tap(R.id.imgAlltrack0);
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        assertTrue(AppHost.settle(() -> service.isPlaying() && "夜航".equals(text(R.id.media_title)), 10000));
        assertEquals("夜航乐队", text(R.id.player_artist));
        assertEquals(View.VISIBLE, view(R.id.player_buttonPause).getVisibility());
        assertEquals(View.GONE, view(R.id.player_buttonPlay).getVisibility());
        assertTrue(AppHost.settle(() -> picture(R.id.title_album) == 150, 10000));

        tap(R.id.player_buttonNext);
        assertTrue(AppHost.settle(() -> "城市灯火".equals(text(R.id.media_title)) && service.isPlaying(), 10000));
        tap(R.id.player_buttonPrevious);
        assertTrue(AppHost.settle(() -> "夜航".equals(text(R.id.media_title)) && service.isPlaying(), 10000));
        tap(R.id.player_buttonPause);
        assertTrue(AppHost.settle(() -> !service.isPlaying() && view(R.id.player_buttonPlay).getVisibility() == View.VISIBLE, 5000));
        tap(R.id.player_buttonPlay);
        assertTrue(AppHost.settle(() -> service.isPlaying() && view(R.id.player_buttonPause).getVisibility() == View.VISIBLE, 5000));

        tap(R.id.title_album);
        assertTrue(AppHost.settle(() -> AppHost.current() instanceof AppStarterActivity, 5000));
        tap(R.id.player_cover_default);
        assertTrue(AppHost.settle(() -> view(R.id.tvSinger0) != null, 5000));
    }
}
