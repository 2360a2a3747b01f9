package com.tencent.qqmusiccommon.downloadsongs;

import static com.tencent.qqmusiccommon.downloadsongs.SlowFileHost.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusic.DownloadActivity;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the song download queue: order, limit, duplicates, resuming a stopped song. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager_SongsTest {

    /** The app started (on its download screen); returns the queue. */
    static DownloadManager_Songs startApp() throws Exception {
        AppHost.laterStart(6, 0, false);
        assertNotNull(AppHost.settleOn(DownloadActivity.class, 10000));
        return DownloadManager_Songs.getInstance();
    }

    @After
    public void stopQueueAndHost() {
        DownloadManager_Songs.getInstance().clear();
        SlowFileHost.stop();
    }

    @Test
    public void oneSongAtATimeAndTheLastQueuedGoesNext() throws Exception {
        String host = SlowFileHost.start(80);
        DownloadManager_Songs dm = startApp();
        SongInfo a = SlowFileHost.song(host, 1001);
        SongInfo b = SlowFileHost.song(host, 1002);
        SongInfo c = SlowFileHost.song(host, 1003);
        for (SongInfo song : new SongInfo[] {a, b, c}) {
            assertEquals(1, dm.addSong(song, false));
        }
        assertEquals(1, dm.getDownloadingTasks().size());
        assertSame(task(a), dm.getDownloadingTasks().get(0));
        assertTrue(task(b).isPaused() && task(c).isPaused());

        assertTrue(AppHost.settle(() -> dm.getDownloadingTasks().contains(task(c)), 10000));
        assertEquals(DownloadTask.STATE_FINISH, task(a).getState());
        assertEquals(DownloadTask.STATE_NONE, task(b).getState());
        assertTrue(task(b).isPaused());
        assertTrue(AppHost.settle(() -> task(b).getState() == DownloadTask.STATE_FINISH, 15000));
        assertEquals(DownloadTask.STATE_FINISH, task(c).getState());
        // off Wi-Fi the file address carries the user, the page the song came from, and f=2
        assertTrue(SlowFileHost.requests.get(0), SlowFileHost.requests.get(0).matches("/audio/1001\\.mp3\\?uid=\\d+&dir=top&f=2 bytes=0-\\d+"));
    }

    @Test
    public void queueHoldsAtMost500Songs() throws Exception {
        String host = SlowFileHost.start(1000);
        DownloadManager_Songs dm = startApp();
        for (int i = 0; i < 500; i++) {
            assertEquals(1, dm.addSong(SlowFileHost.song(host, 5000 + i), false));
        }
        assertEquals(2, dm.addSong(SlowFileHost.song(host, 1001), false));
        assertEquals(500, dm.getTaskCount());
    }

    @Test
    public void songAlreadyQueuedOrDownloadedIsNotQueuedAgain() throws Exception {
        String host = SlowFileHost.start(80);
        DownloadManager_Songs dm = startApp();
        SongInfo a = SlowFileHost.song(host, 1004);
        assertEquals(1, dm.addSong(a, false));
        DownloadTask_Song task = task(a);
        assertTrue(AppHost.settle(task::canPause, 5000));
        // asked again while it downloads: it stops
        assertEquals(0, dm.addSong(a, false));
        assertEquals(DownloadTask.STATE_STOP, task.getState());
        // asked again while stopped: the same task goes on
        assertEquals(1, dm.addSong(a, false));
        assertEquals(DownloadTask.STATE_DOWNLOADING, task.getState());
        assertTrue(AppHost.settle(() -> task.getState() == DownloadTask.STATE_FINISH, 10000));
        assertFalse(dm.canDownloadSong(a.getId(), a.getSongType()));

        // downloaded: nothing is fetched again
        int fetched = SlowFileHost.requests.size();
        assertEquals(1, dm.addSong(a, false));
        assertEquals(1, dm.getTaskCount());
        assertEquals(DownloadTask.STATE_FINISH, task.getState());
        assertEquals(fetched, SlowFileHost.requests.size());

        // its file gone: the task downloads it again
        File file = new File(task.savePath + task.getFileName());
        assertTrue(file.delete());
        assertTrue(dm.canDownloadSong(a.getId(), a.getSongType()));
        assertEquals(1, dm.addSong(a, false));
        assertEquals(1, dm.getTaskCount());
        assertTrue(AppHost.settle(() -> task.getState() == DownloadTask.STATE_FINISH, 10000));
        assertArrayEquals(SlowFileHost.file("/audio/1004.mp3"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void stoppedSongResumesFromItsPartialFileAfterTheAppStartsAgain() throws Exception {
        String host = SlowFileHost.start(80);
        DownloadManager_Songs dm = startApp();
        SongInfo a = SlowFileHost.song(host, 1005);
        dm.addSong(a, false);
        DownloadTask_Song first = task(a);
        assertTrue(AppHost.settle(() -> first.canPause() && first.getDownloadedSize() > 0, 5000));
        dm.stop(first);
        File tmp = new File(first.savePath + first.getFileName() + ".tmp");
        AppHost.settle(() -> false, 300);
        long partial = tmp.length();
        assertTrue(partial > 0);

        DownloadManager_Songs again = startApp();
        assertEquals(1, again.getTaskCount());
        DownloadTask_Song task = task(a);
        assertEquals(DownloadTask.STATE_STOP, task.getState());
        assertEquals(partial, task.getDownloadedSize());
        SlowFileHost.requests.clear();
        again.start(task, false);
        assertTrue(AppHost.settle(() -> task.getState() == DownloadTask.STATE_FINISH, 10000));
        assertTrue(SlowFileHost.requests.get(0), SlowFileHost.requests.get(0).endsWith(" bytes=" + partial + "-" + (partial + 102400)));
        assertEquals(first.getFileName(), task.getFileName());
        assertArrayEquals(SlowFileHost.file("/audio/1005.mp3"), Files.readAllBytes(new File(task.savePath + task.getFileName()).toPath()));
    }
}
