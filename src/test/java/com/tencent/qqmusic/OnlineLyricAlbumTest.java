package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.album.MiniAlbumFile;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.album.PlayerAlbumFile;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.lyric.LyricFile;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.Catalogue;
import musicserver.MusicServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Lyrics and album art of online songs from the server, shown in the player; list thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class OnlineLyricAlbumTest {

    @After
    public void stopPlayingAndPendingRequests() throws Exception {
        PlayerFixture.stopPlayingAndPendingRequests();
    }

    /**
     * Forgets what earlier tests of this JVM left for these songs (the app's file singletons keep
     * the storage folder of the first test): their lyric, album and singer pictures, and the
     * lyric and album managers' current song.
     */
    private static void forget(SongInfo... songs) {
        for (SongInfo song : songs) {
            for (File f : new File[] {LyricFile.getInstance().getLyricFile(song),
                    PlayerAlbumFile.getInstance().getAlbumFile(song), PlayerAlbumFile.getInstance().getSingerImageFile(song),
                    MiniAlbumFile.getInstance().getAlbumFile(song), MiniAlbumFile.getInstance().getSingerImageFile(song)}) {
                if (f != null) {
                    f.delete();
                }
            }
        }
        LyricManager.getInstance().reset();
        AlbumManager.getInstance().clearCurrent();
    }

    /** From the start, the radio tab's channel of this singer played: the player screen. */
    private static PlayerActivity playChannel(String channel, long first, SongInfo song) throws Exception {
        OnLineMusicActivity online = OnLineMusicActivityTest.start(20, 3);
        forget(song);
        OnLineMusicActivityTest.tapCell(online, channel);
        PlayerActivity player = AppHost.settleOn(PlayerActivity.class, 15000);
        assertNotNull(player);
        assertTrue(AppHost.settle(() -> OnLineMusicActivityTest.plays(first), 15000));
        return player;
    }

    @Test
    public void lyricsComeFromTheServerAndAreSaved() throws Exception {
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("111");
        playChannel("林小雨电台", 1001, song(2, 1001, "雨后的街", "林小雨", "雨季"));
        assertTrue(AppHost.settle(() -> LyricManager.getInstance().getState() == 3, 10000));
        MusicServer.Request request = asked.get(0);
        assertEquals("1001", request.field("gl"));
        assertEquals("雨后的街", request.text("music"));
        assertEquals("林小雨", request.text("singer"));
        assertEquals("雨季", request.text("album"));
        File lrc = new File(LyricFile.getInstance().getFilePath(PlayerFixture.currentSong()));
        assertEquals("雨后的街-林小雨.lrc", lrc.getName());
        assertTrue(AppHost.settle(lrc::exists, 5000));
        assertEquals(Catalogue.song(1001).lrc(), new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void albumArtComesFromTheImageHostAndShowsInThePlayer() throws Exception {
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("112");
        PlayerActivity player = playChannel("苏晴电台", 1008, song(2, 1008, "城市灯火", "苏晴", "城市灯火"));
        ImageView album = player.findViewById(R.id.tabAlbum);
        File art = PlayerAlbumFile.getInstance().getAlbumFile(PlayerFixture.currentSong());
        assertEquals("城市灯火.qmp", art.getName());
        assertTrue(AppHost.settle(() -> art.exists() && AlbumManager.getInstance().getCurrentDrawable() != null
                && album.getDrawable() == AlbumManager.getInstance().getCurrentDrawable(), 10000));
        assertEquals("1008", asked.get(0).field("gl"));
        assertEquals("城市灯火", asked.get(0).text("music"));
        assertEquals("苏晴", asked.get(0).text("singer"));
        assertEquals(150, AlbumManager.getInstance().getCurrentBitmap().getWidth());
    }

    @Test
    public void localListRowsGetMiniThumbnailsOnWifi() throws Exception {
        AppHost.putSong("Music/陈北辰", 1005);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("112");
        OnLineMusicActivity online = OnLineMusicActivityTest.start(4, 0);
        forget(song(1, 0, "北方的风", "陈北辰", "北方的风"));
        AppHost.mediaScan();
        AppHost.settle(() -> false, 100);
        assertTrue(AppHost.settle(() -> !MediaScanner.inScanning(), 10000));
        online.findViewById(R.id.btn_local).performClick();
        LocalMusicActivity local = AppHost.settleOn(LocalMusicActivity.class, 5000);
        ListView list = local.listView;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // the row's thumbnail: asked by the song, fetched from the image host, kept as a mini album
        assertTrue(AppHost.settle(() -> !asked.isEmpty() && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.localmusic_item_cover).getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) list.getChildAt(0).findViewById(R.id.localmusic_item_cover).getBackground())
                        .getBitmap().getWidth() == 150, 10000));
        assertEquals("北方的风", asked.get(0).text("music"));
        assertEquals("陈北辰", asked.get(0).text("singer"));
        SongInfo song = new SongInfo(1, 0);
        song.setAlbum("北方的风");
        song.setArtist("陈北辰");
        assertTrue(MiniAlbumFile.getInstance().getAlbumFile(song).exists());
    }

    private static SongInfo song(int type, long id, String title, String singer, String album) {
        SongInfo song = new SongInfo(type, id);
        song.setTitle(title);
        song.setArtist(singer);
        song.setAlbum(album);
        return song;
    }

    @Test
    public void aLyricFileOnStorageWinsAndTheSettingKeepsAutomaticLoadsOffTheServer() throws Exception {
        OnLineMusicActivityTest.start(4, 0);
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("111");
        LyricManager lyrics = LyricManager.getInstance();
        SongInfo stored = song(2, 1003, "纸飞机", "林小雨", "晴天日记");
        SongInfo other = song(2, 1004, "晴天日记", "林小雨", "晴天日记");
        forget(stored, other);
        File file = LyricFile.getInstance().getLyricFile(stored);
        Files.write(file.toPath(), "[offset:300]\n[00:01.00]本地的歌词\n".getBytes(StandardCharsets.UTF_8));
        lyrics.loadLyric(stored, true);
        assertEquals(3, lyrics.getState());
        assertEquals(300, lyrics.getOffset());
        assertEquals(1, lyrics.getLines().size());

        MusicPreferences.getMusicPreferences().putBoolean("autoDownloadLyric", false);
        lyrics.loadLyric(other, true);
        assertEquals(1, lyrics.getState());
        // asked for by hand, the lyric still comes (by title and singer only) and is kept
        lyrics.loadLyric(other, false);
        assertTrue(AppHost.settle(() -> lyrics.getState() == 3, 10000));
        assertEquals(1, asked.size());
        assertNull(asked.get(0).field("gl"));
        assertEquals("晴天日记", asked.get(0).text("music"));
        File kept = new File(LyricFile.getInstance().getFilePath(other));
        assertTrue(AppHost.settle(kept::exists, 5000));
        assertEquals(Catalogue.song(1004).lrc(), new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theServerCorrectsTheAlbumNameAndTheSingerPictureStandsInForAMissingAlbum() throws Exception {
        SongInfo wrong = song(2, 1006, "远行", "陈北辰", "错的专辑");
        SongInfo unknown = song(1, 0, "新歌", "苏晴", "");
        OnLineMusicActivityTest.start(4, 0);
        forget(wrong, song(2, 1006, "远行", "陈北辰", "北方的风"), unknown);
        AlbumManager albums = AlbumManager.getInstance();
        albums.requestAlbum(wrong, true);
        assertTrue(AppHost.settle(() -> albums.getCurrentBitmap() != null, 10000));
        assertEquals("北方的风", wrong.getAlbum());
        assertTrue(PlayerAlbumFile.getInstance().getAlbumFile(wrong).exists());

        albums.clearCurrent();
        albums.requestAlbum(unknown, true);
        assertTrue(AppHost.settle(() -> albums.getCurrentBitmap() != null, 10000));
        assertEquals("苏晴.qmp", PlayerAlbumFile.getInstance().getSingerImageFile(unknown).getName());
        assertTrue(PlayerAlbumFile.getInstance().getSingerImageFile(unknown).exists());
    }

    @Test
    public void miniThumbnailsOffWifiWaitForTheSetting() throws Exception {
        SongInfo first = song(2, 1009, "末班车", "苏晴", "城市灯火");
        SongInfo song = song(2, 1011, "夜航", "夜航乐队", "夜航");
        OnLineMusicActivityTest.start(4, 0);
        forget(first, song);
        List<MusicServer.Request> asked = OnLineMusicActivityTest.requests("112");
        MiniAlbumManager minis = MiniAlbumManager.getInstance();
        int[] loaded = {0};
        MiniAlbumManager.AlbumLoadListener listener = () -> loaded[0]++;
        assertNull(minis.loadAlbum(first, listener));
        AppHost.settle(() -> false, 1500);
        assertEquals(0, asked.size());

        MusicPreferences.getMusicPreferences().putBoolean("autoDownloadMiniAlbumAtGPRS", true);
        assertNull(minis.loadAlbum(song, listener));
        assertTrue(AppHost.settle(() -> loaded[0] == 1, 10000));
        assertEquals("夜航", asked.get(0).text("music"));
        Bitmap thumbnail = minis.loadAlbum(song, listener);
        assertEquals(150, thumbnail.getWidth());
    }
}
