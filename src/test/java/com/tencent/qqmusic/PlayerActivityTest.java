package com.tencent.qqmusic;

import static com.tencent.qqmusic.PlayerFixture.current;
import static com.tencent.qqmusic.PlayerFixture.player;
import static com.tencent.qqmusic.PlayerFixture.rest;
import static com.tencent.qqmusic.PlayerFixture.tap;
import static com.tencent.qqmusic.PlayerFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusic.ui.LyricView;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.lyric.LineLyric;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.volume.VolumeController;

import musicserver.Catalogue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The player screen, opened from the mini player of a list screen after a tap on a song. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    private static String text(PlayerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ContextMenu contextMenu(PlayerActivity screen) throws Exception {
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(screen);
        screen.onCreateContextMenu(menu, screen.menuButton, null);
        return menu;
    }

    @Test
    public void showsTheSongAndControlsThePlayer() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002);
        tap(list, 0);
        assertTrue(until(0));
        String[] names = {player().getList()[0].getSongName(), player().getList()[1].getSongName()};
        list.findViewById(R.id.album).performClick();
        PlayerActivity screen = AppHost.settleOn(PlayerActivity.class, 10000);
        assertNotNull(screen);
        Catalogue.Song song = null;
        for (Catalogue.Song s : Catalogue.songs()) {
            song = s.title.equals(names[0]) ? s : song;
        }
        assertEquals(song.title, text(screen, R.id.title));
        assertEquals(song.singer.name, text(screen, R.id.artist));
        assertEquals(String.format("%02d:%02d", song.duration / 60, song.duration % 60), text(screen, R.id.totaltime));
        LyricView lyric = screen.findViewById(R.id.ShowLyricView);
        AlbumView album = screen.findViewById(R.id.tabAlbum);
        assertTrue(AppHost.settle(() -> lyric.lines.size() == 5 && album.getDrawable() instanceof BitmapDrawable, 10000));
        assertEquals(150, ((BitmapDrawable) album.getDrawable()).getBitmap().getWidth());
        long[] times = new long[5];
        for (int i = 0; i < times.length; i++) {
            times[i] = ReflectionHelpers.getField(lyric.lines.get(i), "time");
            assertEquals(song.duration * 1000L * i / 5 / 10 * 10, times[i]);
        }
        AppHost.settle(() -> !"00:00".equals(text(screen, R.id.currenttime)), 10000);
        assertEquals("00:01", text(screen, R.id.currenttime));
        assertTrue(((SeekBar) screen.findViewById(R.id.seekbar)).getProgress() > 0);

        screen.findViewById(R.id.play_pause_button).performClick();
        assertTrue(until(1));
        screen.findViewById(R.id.play_pause_button).performClick();
        assertTrue(until(0));
        rest(800);
        screen.findViewById(R.id.seekforward).performClick();
        assertTrue(AppHost.settle(() -> names[1].equals(text(screen, R.id.title)), 10000));
        assertEquals(names[1], current());
        screen.findViewById(R.id.seekbackward).performClick();
        assertTrue(AppHost.settle(() -> names[0].equals(text(screen, R.id.title)), 10000));
        player().seek(times[2] + 500);
        assertTrue(AppHost.settle(() -> (int) ReflectionHelpers.getField(lyric, "currentLine") == 2, 10000));
        // stopped, then a shorter lyric: it is shown from its first line
        lyric.handler.handleMessage(Message.obtain(lyric.handler, 1));
        ArrayList<LineLyric> shorter = new ArrayList<>(List.of(new LineLyric(0, "一"), new LineLyric(1000, "二")));
        ReflectionHelpers.callStaticMethod(LyricView.class, "setLyric",
                ClassParameter.from(ArrayList.class, shorter), ClassParameter.from(LyricView.class, lyric));
        assertEquals(0, (int) ReflectionHelpers.getField(lyric, "currentLine"));

        screen.findViewById(R.id.shuffle_button).performClick();
        assertEquals(13, player().getPlayMode());
        assertEquals(screen.getString(R.string.repeat_full_playlist), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.shuffle_button).performClick();
        assertEquals(11, player().getPlayMode());
        assertEquals(screen.getString(R.string.repeat_current_song), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.repeat_button).performClick();
        assertEquals(15, player().getPlayMode());
        assertEquals(screen.getString(R.string.shuffle_playlist), ShadowToast.getTextOfLatestToast());

        ViewFlipper flipper = screen.findViewById(R.id.view_flipper);
        int page = flipper.getDisplayedChild();
        long t = SystemClock.uptimeMillis();
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 200, 0));
        assertEquals(1 - page, flipper.getDisplayedChild());

        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(VolumeController.getVolumeController().isVolumePanelShowing());
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.findViewById(R.id.volume_erect).performClick();
        assertFalse(VolumeController.getVolumeController().isVolumePanelShowing());

        shadowOf(screen).clickMenuItem(111);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editsong_name)).setText("雨夜");
        ((EditText) edit.findViewById(R.id.editsong_artist)).setText("小雨");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(() -> "雨夜".equals(text(screen, R.id.title)), 10000));
        assertEquals("小雨", text(screen, R.id.artist));

        ContextMenu menu = contextMenu(screen);
        screen.onContextItemSelected(menu.findItem(12));
        LocalMusicActivity located = AppHost.settleOn(LocalMusicActivity.class, 10000);
        assertNotNull(located);
        assertTrue(AppHost.texts(located).contains("雨夜"));
    }

    /** An online song on the player screen: buffered, downloaded from the menu, shared after sign-in. */
    @Test
    public void onlineSongBuffersAndItsMenuDownloadsAndShares() throws Exception {
        OnLineMusicActivity online = PlayerFixture.onlineList();
        tap(online, PlayerFixture.songRow(online, 0));
        assertTrue(AppHost.settle(() -> player().getPlayState() == 0, 10000));
        String name = current();
        online.findViewById(R.id.album).performClick();
        PlayerActivity screen = AppHost.settleOn(PlayerActivity.class, 10000);
        assertEquals(name, text(screen, R.id.title));
        SeekBar bar = screen.findViewById(R.id.seekbar);
        assertTrue(AppHost.settle(() -> bar.getSecondaryProgress() == 10000, 10000));

        ContextMenu menu = contextMenu(screen);
        assertEquals(name, player().getCurrentSong().getSongName());
        assertNotNull(menu.findItem(15));
        screen.onContextItemSelected(menu.findItem(4));
        assertEquals("《" + name + "》" + screen.getString(R.string.download_add_download), ShadowToast.getTextOfLatestToast());
        assertNotNull(DownloadManager_Songs.getInstance().findSongTask(player().getCurrentSong()));
        screen.onContextItemSelected(menu.findItem(15));
        assertNotNull(AppHost.settleOn(AccountInfoSummary.class, 10000));
    }

    /** A VIEW intent for the file as another app sends it, resolved by the package manager. */
    private static Intent view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/mpeg");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** An audio file opened from another app joins the library and plays; an unreadable one is refused. */
    @Test
    public void audioFileOpenedFromAnotherAppJoinsTheLibraryAndPlays() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002);
        tap(list, 0);
        assertTrue(until(0));
        File file = AppHost.putSong("Download", 1005);
        PlayerActivity screen = (PlayerActivity) AppHost.open(view(file));
        assertTrue(AppHost.settle(() -> file.getPath().equals(PlayerFixture.currentSong().getFilePath()), 10000));
        assertTrue(until(0));
        assertTrue(AppHost.settle(() -> Catalogue.song(1005).title.equals(text(screen, R.id.title)), 10000));
        boolean stored = false;
        for (SongInfo info : LocalMusicManager.getInstance().getSongsInList()) {
            stored |= file.getPath().equals(info.getFilePath());
        }
        assertTrue(stored);

        File memo = new File(file.getParentFile(), "memo.txt");
        Files.write(memo.toPath(), "not audio".getBytes());
        AppHost.open(view(memo));
        AppHost.settle(() -> false, 300);
        assertEquals(screen.getString(R.string.toast_play_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(file.getPath(), PlayerFixture.currentSong().getFilePath());
    }
}
