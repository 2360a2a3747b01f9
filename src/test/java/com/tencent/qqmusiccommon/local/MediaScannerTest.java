package com.tencent.qqmusiccommon.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The folder diff of a full scan: which folders a rescan looks at on disk, whatever their case and order. */
@RunWith(RobolectricTestRunner.class)
public class MediaScannerTest {
    private Application app;
    private String music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        music = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music";
        AppHost.putSong("Music/Alpha", 1001);
        AppHost.putSong("Music/beta", 1005);
        AppHost.putSong("Music/Gamma", 1008);
        AppHost.mediaStore();
        AppHost.freshProcess();
        LocalMusicManager.programStart(app);
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return done.getAsBoolean();
    }

    /** Menu item 105's steps: the folders with music listed, then the scan skipping the given ones. */
    private void fullScan(String... skip) throws Exception {
        boolean[] listed = {false};
        new MediaScanner(app).scanMusicPaths(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                listed[0] = true;
            }
        });
        assertTrue(waitFor(() -> listed[0]));
        LocalMusicManager.getInstance().startScan(new MediaScanner(app), new ArrayList<>(Arrays.asList(skip)),
                new ScanRecordTable(app).getPaths());
        assertTrue(waitFor(() -> !MediaScanner.inScanning()));
    }

    private List<String> library() {
        List<String> out = new ArrayList<>();
        SongInfo[] songs = LocalMusicManager.getInstance().getSongsInList();
        for (int i = 0; songs != null && i < songs.length; i++) {
            out.add(songs[i].getFilePath().substring(music.length() + 1));
        }
        Collections.sort(out);
        return out;
    }

    private int indexed(String path) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id"}, "_data=?", new String[] {music + "/" + path}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void rescanLooksOnDiskOnlyInTheFoldersNotSkippedWhateverTheirCaseAndOrder() throws Exception {
        fullScan();
        assertEquals(Arrays.asList("Alpha/雨后的街.mp3", "Gamma/城市灯火.mp3", "beta/北方的风.mp3"), library());

        AppHost.putSong("Music/Alpha", 1002);
        AppHost.putSong("Music/beta", 1006);
        assertTrue(new File(music + "/Alpha/雨后的街.mp3").delete());
        fullScan(music + "/Gamma", music + "/beta");

        assertEquals(1, indexed("Alpha/窗边.mp3"));
        assertEquals(0, indexed("Alpha/雨后的街.mp3"));
        assertEquals(0, indexed("beta/远行.mp3"));
        assertEquals(Collections.singletonList("Alpha/窗边.mp3"), library());
        assertEquals(new HashSet<>(Arrays.asList(music + "/Gamma", music + "/beta")),
                new HashSet<>(new ScanRecordTable(app).getPaths()));
    }

    @Test
    public void quickResyncKeepsTheSkippedFoldersOutAndFollowsTheMediaStore() throws Exception {
        fullScan(music + "/Gamma");
        assertEquals(Arrays.asList("Alpha/雨后的街.mp3", "beta/北方的风.mp3"), library());
        AppHost.putSong("Music/Gamma", 1009);
        AppHost.putSong("Music/beta", 1006);
        assertTrue(new File(music + "/Alpha/雨后的街.mp3").delete());
        AppHost.mediaStore().scan();

        LocalMusicManager.getInstance().scanMusic(app);
        assertTrue(waitFor(() -> !MediaScanner.inScanning()));
        assertEquals(Arrays.asList("beta/北方的风.mp3", "beta/远行.mp3"), library());
    }
}
