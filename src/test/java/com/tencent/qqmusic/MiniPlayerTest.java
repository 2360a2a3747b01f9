package com.tencent.qqmusic;

import static com.tencent.qqmusic.PlayerFixture.current;
import static com.tencent.qqmusic.PlayerFixture.player;
import static com.tencent.qqmusic.PlayerFixture.rest;
import static com.tencent.qqmusic.PlayerFixture.tap;
import static com.tencent.qqmusic.PlayerFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mini player bar of the list screens. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    private static String text(MiniPlayer screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int button(MiniPlayer screen) {
        return shadowOf(screen.findViewById(R.id.miniplay).getBackground()).getCreatedFromResId();
    }

    @Test
    public void barFollowsAndControlsThePlayerOnEveryListScreen() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002);
        assertEquals(list.getString(R.string.no_music), text(list, R.id.title));
        tap(list, 0);
        assertTrue(until(0));
        String[] names = {player().getList()[0].getSongName(), player().getList()[1].getSongName()};
        assertTrue(AppHost.settle(() -> names[0].equals(text(list, R.id.title)), 10000));
        assertEquals(player().getCurrentSong().getArtist(), text(list, R.id.artist));
        assertEquals(R.drawable.pause, button(list));
        ProgressBar progress = list.findViewById(R.id.progress);
        int second = (int) (10000 * 1000 / player().getDuration());
        assertTrue(AppHost.settle(() -> progress.getProgress() >= second, 10000));
        assertTrue(progress.getProgress() < 2 * second);

        list.findViewById(R.id.miniplay).performClick();
        assertTrue(until(1));
        assertTrue(AppHost.settle(() -> button(list) == R.drawable.playing, 10000));
        list.findViewById(R.id.miniplay).performClick();
        assertTrue(until(0));
        assertTrue(AppHost.settle(() -> button(list) == R.drawable.pause, 10000));
        rest(800);
        list.findViewById(R.id.mininext).performClick();
        assertTrue(AppHost.settle(() -> names[1].equals(text(list, R.id.title)), 10000));
        assertEquals(names[1], current());
        list.findViewById(R.id.miniprev).performClick();
        assertTrue(AppHost.settle(() -> names[0].equals(text(list, R.id.title)), 10000));

        list.findViewById(R.id.btn_commend).performClick();
        OnLineMusicActivity online = AppHost.settleOn(OnLineMusicActivity.class, 10000);
        assertNotNull(online);
        assertTrue(AppHost.settle(() -> names[0].equals(text(online, R.id.title)), 10000));
        online.findViewById(R.id.album).performClick();
        PlayerActivity screen = AppHost.settleOn(PlayerActivity.class, 10000);
        assertNotNull(screen);
        assertEquals(names[0], ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
