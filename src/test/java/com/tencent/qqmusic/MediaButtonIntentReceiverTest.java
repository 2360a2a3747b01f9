package com.tencent.qqmusic;

import static com.tencent.qqmusic.PlayerFixture.current;
import static com.tencent.qqmusic.PlayerFixture.player;
import static com.tencent.qqmusic.PlayerFixture.rest;
import static com.tencent.qqmusic.PlayerFixture.tap;
import static com.tencent.qqmusic.PlayerFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Media and headset keys, a headset unplugged, audio focus and phone calls pausing and resuming. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonIntentReceiverTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    /** A key press (down, up) as the system hands it to the registered media-button receiver. */
    private static void press(int keyCode) {
        Application app = RuntimeEnvironment.getApplication();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(t, t, action, keyCode, 0)));
        }
    }

    @Test
    public void keysFocusAndCallsPauseAndResume() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002);
        tap(list, 0);
        assertTrue(until(0));
        String[] names = {player().getList()[0].getSongName(), player().getList()[1].getSongName()};
        Application app = RuntimeEnvironment.getApplication();

        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(until(1));
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(until(0));
        rest(800);
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(AppHost.settle(() -> names[1].equals(current()) && player().isPlaying(), 10000));
        rest(800);
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(AppHost.settle(() -> names[0].equals(current()) && player().isPlaying(), 10000));

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(until(1));
        player().resume();
        assertTrue(until(0));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(until(1));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(until(0));

        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(until(1));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        rest(800);
        assertEquals(1, player().getPlayState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(until(0));
    }
}
