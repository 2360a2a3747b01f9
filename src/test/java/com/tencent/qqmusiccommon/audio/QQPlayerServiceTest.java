package com.tencent.qqmusiccommon.audio;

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

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.LocalMusicActivity;
import com.tencent.qqmusic.OnLineMusicActivity;
import com.tencent.qqmusic.PlayerFixture;
import com.tencent.qqmusiccommon.CacheSongManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.Catalogue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The player service: a queue from a list screen's tap, its controls, play modes and queue rules. */
@RunWith(RobolectricTestRunner.class)
public class QQPlayerServiceTest {

    @After
    public void stopPlayer() {
        PlayerFixture.stopPlayer();
    }

    /** The broadcasts the screens follow, as "action song state". */
    private static List<String> follow() {
        List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter(QQPlayerService.META_CHANGED);
        filter.addAction(QQPlayerService.PLAYSTATE_CHANGED);
        filter.addAction(QQPlayerService.PLAYBACK_COMPLETE);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SongInfo song = intent.getParcelableExtra(QQPlayerService.KEY_SONGINFO);
                seen.add(intent.getAction().replaceAll(".*\\.(\\w+?)music$", "$1") + " "
                        + (song == null ? null : song.getSongName()) + " " + intent.getIntExtra(QQPlayerService.KEY_PLAY_STATE, -1));
            }
        }, filter);
        return seen;
    }

    @Test
    public void tappedSongPlaysAndFollowsTheControls() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002, 1004);
        List<String> seen = follow();
        tap(list, 1);
        assertTrue(until(0));
        SongInfo[] queue = player().getList();
        assertEquals(3, queue.length);
        assertEquals(queue[1].getSongName(), current());
        assertTrue(seen.contains("metachanged " + current() + " 0"));
        long length = player().getDuration();
        assertEquals(length(current()), length);
        long start = player().getCurrentTime();
        rest(800);
        assertTrue(player().getCurrentTime() > start && player().getCurrentTime() < length);

        player().pause();
        assertTrue(until(1));
        long paused = player().getCurrentTime();
        rest(800);
        assertEquals(paused, player().getCurrentTime());
        player().resume();
        assertTrue(until(0));
        rest(800);
        player().next();
        assertTrue(AppHost.settle(() -> queue[2].getSongName().equals(current()) && player().isPlaying(), 10000));
        player().prev();
        assertTrue(AppHost.settle(() -> queue[1].getSongName().equals(current()) && player().isPlaying(), 10000));
        assertEquals(60000, player().seek(60000));
        rest(100);
        assertEquals(60000, player().getCurrentTime(), 500);
        assertTrue(seen.contains("playstatechanged " + queue[1].getSongName() + " 1"));
    }

    /** The length of a catalogue song's MP3 as a player reads it: whole 36 ms frames. */
    private static long length(String title) {
        for (Catalogue.Song song : Catalogue.songs()) {
            if (song.title.equals(title)) {
                return (song.duration * 32000L + 1151) / 1152 * 36;
            }
        }
        return -1;
    }

    private static String[] names(SongInfo[] songs) {
        String[] names = new String[songs.length];
        for (int i = 0; i < songs.length; i++) {
            names[i] = songs[i].getSongName();
        }
        return names;
    }

    /** Seeks to just before the end of the song and lets it end. */
    private static void playToEnd() throws Exception {
        String song = current();
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        player().seek(player().getDuration() - 300);
        AppHost.settle(() -> !service.isPlaying() || !song.equals(current()) || service.getCurrentPosition() < 300, 10000);
        rest(200);
    }

    /** At a song's end, 13 goes on to the next and wraps, 11 plays it again, 12 and 10 stop. */
    @Test
    public void playModesOrderTheQueue() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002, 1004);
        tap(list, 1);
        assertTrue(until(0));
        String[] names = names(player().getList());
        player().setPlayMode(13);
        playToEnd();
        assertEquals(names[2], current());
        playToEnd();
        assertEquals(names[0], current());
        assertTrue(player().isPlaying());

        player().setPlayMode(11);
        playToEnd();
        assertEquals(names[0], current());
        assertTrue(player().isPlaying() && player().getCurrentTime() < 1000);

        List<String> seen = follow();
        player().setPlayMode(12);
        playToEnd();
        assertEquals(names[1], current());
        player().playPos(2);
        AppHost.settle(() -> names[2].equals(current()), 10000);
        playToEnd();
        assertEquals(2, player().getPlayState());
        assertEquals(null, current());
        assertTrue(seen.contains("playbackcomplete null 2"));

        player().setPlayMode(10);
        player().playPos(0);
        assertTrue(until(0));
        playToEnd();
        assertEquals(2, player().getPlayState());
        assertEquals(null, current());
    }

    /** Shuffle plays every song of the queue once before a new order starts. */
    @Test
    public void shufflePlaysEachSongOncePerPass() {
        PlayList list = new PlayList();
        SongInfo[] songs = new SongInfo[6];
        for (int i = 0; i < songs.length; i++) {
            songs[i] = new SongInfo(SongInfo.SONGTYPE_LOCAL, i + 1);
        }
        list.replaceList(songs);
        list.setRepeatMode(true);
        list.setShuffleMode(true);
        list.setPlayPos(0);
        for (int pass = 0; pass < 3; pass++) {
            Set<SongInfo> played = new HashSet<>();
            for (int i = 0; i < songs.length; i++) {
                played.add(list.getCurrentSong());
                list.moveToNext(false);
            }
            assertEquals(songs.length, played.size());
        }
        list.setShuffleMode(false);
        int pos = list.getActualPos();
        list.moveToNext(false);
        assertEquals((pos + 1) % songs.length, list.getActualPos());
    }

    /** Songs added before the playing one, or while shuffling, leave that song playing. */
    @Test
    public void addedSongsKeepTheCurrentSong() {
        PlayList list = new PlayList();
        SongInfo[] songs = new SongInfo[4];
        for (int i = 0; i < songs.length; i++) {
            songs[i] = new SongInfo(SongInfo.SONGTYPE_LOCAL, i + 1);
        }
        list.replaceList(songs);
        list.playAt(2);
        list.addToPlayList(new SongInfo[] {new SongInfo(SongInfo.SONGTYPE_LOCAL, 10)}, 0);
        assertEquals(songs[2], list.getCurrentSong());
        list.setShuffleMode(true);
        for (int i = 0; i < 10; i++) {
            list.addToPlayList(new SongInfo[] {new SongInfo(SongInfo.SONGTYPE_LOCAL, 20 + i)}, list.getSize());
            assertEquals(songs[2], list.getCurrentSong());
        }
    }

    /**
     * Next on the last song and previous on the first stop the list that does not repeat and wrap
     * the one that does; a seek stays within the song.
     */
    @Test
    public void controlsStopAtTheBounds() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002, 1004);
        tap(list, 2);
        assertTrue(until(0));
        String[] names = names(player().getList());
        player().setPlayMode(13);
        player().next();
        assertTrue(AppHost.settle(() -> names[0].equals(current()), 10000));
        rest(800);
        player().prev();
        assertTrue(AppHost.settle(() -> names[2].equals(current()), 10000));
        rest(800);

        List<String> seen = follow();
        player().setPlayMode(12);
        player().next();
        assertTrue(AppHost.settle(() -> player().getPlayState() == 2, 10000));
        assertEquals(null, current());
        assertTrue(seen.contains("playbackcomplete null 2"));
        player().playPos(0);
        assertTrue(until(0));
        rest(800);
        player().prev();
        assertTrue(AppHost.settle(() -> player().getPlayState() == 2, 10000));
        assertEquals(null, current());

        player().playPos(1);
        assertTrue(until(0));
        long length = player().getDuration();
        assertEquals(0, player().seek(-5000));
        assertEquals(length, player().seek(length + 60000));
        assertEquals(30000, player().seek(30000));
        rest(100);
        assertEquals(30000, player().getCurrentTime(), 500);
    }

    /**
     * Choosing a song while another plays plays the chosen one; the queue handed out holds just
     * its songs, also after one is taken out.
     */
    @Test
    public void choosingWhilePlayingPlaysTheChosenSong() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002, 1004);
        tap(list, 0);
        assertTrue(until(0));
        String[] names = names(player().getList());
        rest(800);
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        tap(list, 2);
        assertTrue(AppHost.settle(() -> service.getSongDuration() == length(names[2]), 10000));
        assertEquals(names[2], current());
        assertTrue(player().isPlaying());

        player().erase(0);
        assertEquals(Arrays.asList(names[1], names[2]), Arrays.asList(names(player().getList())));
        assertEquals(names[2], current());
    }

    /**
     * Taking the storage card out stops the player and putting it back reloads the queue; the
     * queue, its song and the play mode come back when the app starts again after its exit.
     */
    @Test
    public void lastQueueAndModeComeBackAfterRestart() throws Exception {
        LocalMusicActivity list = PlayerFixture.localList(1001, 1002, 1004);
        tap(list, 2);
        assertTrue(until(0));
        String[] names = names(player().getList());
        AppHost.storageCard(false);
        assertTrue(AppHost.settle(() -> player().getPlayState() == 2, 10000));
        AppHost.storageCard(true);
        QQPlayerService before = AppHost.service(QQPlayerService.class);
        assertTrue(AppHost.settle(() -> before.getListSize() == 3, 10000));
        player().playPos(2);
        assertTrue(until(0));
        player().setPlayMode(11);
        shadowOf(list).clickMenuItem(103);
        assertTrue(AppHost.settle(() -> ShadowProcess.wasKilled(android.os.Process.myPid()), 10000));
        QQPlayerService old = AppHost.service(QQPlayerService.class);
        assertTrue(shadowOf(old).isStoppedBySelf());
        // Android destroys the service that stopped itself once the finished screens let it go.
        old.onDestroy();

        AppHost.launch();
        assertTrue(AppHost.settle(() -> AppHost.service(QQPlayerService.class) != old
                && AppHost.service(QQPlayerService.class) != null && player() != null, 10000));
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        assertEquals(Arrays.asList(names), Arrays.asList(names(service.getSongList())));
        assertEquals(names[2], service.getCurrentSong().getSongName());
        assertEquals(11, service.getPlayMode());
        assertFalse(service.isPlaying());
    }

    /**
     * An online song streams from the stand-in in Range chunks into the buffer file and plays; once
     * another song plays, the stream is kept in the song cache, from which the song plays again.
     */
    @Test
    public void onlineSongStreamsAndIsKeptInTheCache() throws Exception {
        OnLineMusicActivity online = PlayerFixture.onlineList();
        tap(online, PlayerFixture.songRow(online, 0));
        QQPlayerService service = AppHost.service(QQPlayerService.class);
        assertTrue(AppHost.settle(() -> service.getPlayerState() == 0 && service.getTotalLength() > 0
                && service.getBufferLength() == service.getTotalLength(), 10000));
        SongInfo song = player().getCurrentSong();
        assertEquals(new URL(song.getAlbumName()).openConnection().getContentLengthLong(), player().getTotalLength());
        assertEquals("100%", player().getBufferPercent());
        assertEquals(length(song.getSongName()), player().getDuration());
        assertEquals(100000, player().seek(100000));
        rest(800);

        player().next();
        assertTrue(AppHost.settle(() -> !song.equals(service.getCurrentSong()) && service.getPlayerState() == 0, 10000));
        String cached = CacheSongManager.getInstance().getCachePath(song.getKey());
        assertNotNull(cached);
        assertEquals(new File(cached).length(), new URL(song.getAlbumName()).openConnection().getContentLengthLong());
        rest(800);
        player().prev();
        assertTrue(AppHost.settle(() -> song.equals(service.getCurrentSong()) && service.getPlayerState() == 0
                && service.getSongDuration() == length(song.getSongName()), 10000));
        assertEquals(100, player().getTotalLength());
    }
}
