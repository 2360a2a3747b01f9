package com.tencent.qqmusic.common;

import static com.tencent.qqmusic.PlayerFixture.current;
import static com.tencent.qqmusic.PlayerFixture.player;
import static com.tencent.qqmusic.PlayerFixture.rest;
import static com.tencent.qqmusic.PlayerFixture.tap;
import static com.tencent.qqmusic.PlayerFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.LocalMusicActivity;
import com.tencent.qqmusic.PlayerFixture;
import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.audio.QQPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ongoing playback notification and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationGeneratorTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    /** The playback notification as the status bar draws it, or null. */
    private static View shown() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(QQPlayerService.PLAYBACK_SERVICE_STATUS);
        return notification == null ? null : notification.contentView.apply(app, new FrameLayout(app));
    }

    private static boolean playing(View view) {
        return view.findViewById(R.id.player_buttonPause).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.player_buttonPlay).getVisibility() == View.INVISIBLE;
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsControlThePlayer() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002);
        assertEquals(null, shown());
        tap(list, 0);
        assertTrue(until(0));
        String[] names = {player().getList()[0].getSongName(), player().getList()[1].getSongName()};
        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(QQPlayerService.PLAYBACK_SERVICE_STATUS);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = shown();
        assertEquals(names[0] + " - " + player().getCurrentSong().getArtist(),
                ((TextView) view.findViewById(R.id.notification_text)).getText().toString());
        assertTrue(playing(view));

        view.findViewById(R.id.player_buttonPause).performClick();
        assertTrue(until(1));
        assertTrue(AppHost.settle(() -> !playing(shown()), 10000));
        shown().findViewById(R.id.player_buttonPlay).performClick();
        assertTrue(until(0));
        assertTrue(AppHost.settle(() -> playing(shown()), 10000));
        rest(800);
        shown().findViewById(R.id.player_buttonNext).performClick();
        assertTrue(AppHost.settle(() -> names[1].equals(current()) && names[1].equals(
                ((TextView) shown().findViewById(R.id.notification_text)).getText().toString().split(" - ")[0]), 10000));
        rest(800);
        shown().findViewById(R.id.player_buttonPrevious).performClick();
        assertTrue(AppHost.settle(() -> names[0].equals(current()), 10000));

        player().stop();
        assertTrue(AppHost.settle(() -> shown() == null, 10000));
    }
}
