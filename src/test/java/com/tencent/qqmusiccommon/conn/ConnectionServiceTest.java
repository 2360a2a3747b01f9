package com.tencent.qqmusiccommon.conn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.protocol.XmlReader;
import com.tencent.qqmusiccommon.protocol.XmlRequest;
import com.tencent.qqmusiccommon.protocol.XmlResponse;
import com.tencent.qqmusiccommon.session.Session;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.splash.SplashManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import musicserver.Catalogue;
import musicserver.MusicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connection service bound through HttpEngine, talking to the stand-in music server: requests,
 * split downloads, the session handshake and its unsupported-IP gate.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {

    /** A cid only these tests answer: the reply echoes the Base64 field "name". */
    private static final int ECHO = 990;
    /** A cid nobody answers: the stand-in gives 404. */
    private static final int UNANSWERED = 991;
    private static final List<MusicServer.Request> echoed = new CopyOnWriteArrayList<MusicServer.Request>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private boolean startedServer;
    private String serverProperty;

    @Before
    public void bindConnectionService() throws Exception {
        startedServer = MusicServer.base() == null;
        if (startedServer) {
            MusicServer.start(0);
        }
        serverProperty = System.setProperty("qqmusic.server", MusicServer.base());
        MusicServer.register(String.valueOf(ECHO), r -> {
            echoed.add(r);
            return "<body>" + MusicServer.tag("name", r.field("name")) + "</body>";
        });
        app = RuntimeEnvironment.getApplication();
        ApnManager.init(app);
        SessionManager.unsupportedIp = false;
        SessionManager.programStart(app); // a new Session: no handshake yet, addresses from the property
        SplashManager.programStart(null); // no splash table (a database) left by an earlier app start
        Intent intent = new Intent(app, ConnectionService.class);
        ConnectionService service = Robolectric.buildService(ConnectionService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ConnectionService.class), service.onBind(intent));
        HttpEngine.startServer(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(HttpEngine.sService);
    }

    @After
    public void unbind() {
        // The dispatcher outlives a test; a new one per test keeps tasks still queued (such as the
        // upgrade check that follows each handshake) away from the next test's fresh Session.
        ConnectionServiceHelper.getInstance().cancelAll();
        ConnectionServiceHelper.getInstance().shutdown();
        HttpEngine.unbindFromService(app);
        SessionManager.unsupportedIp = false;
        if (startedServer) {
            MusicServer.stop();
        }
        if (serverProperty == null) {
            System.clearProperty("qqmusic.server");
        } else {
            System.setProperty("qqmusic.server", serverProperty);
        }
    }

    @Test
    public void requestReachesServerAndItsParsedReplyComesBack() throws Exception {
        RequestMsg request = protocol(ECHO, "陈奕迅");
        Bundle extras = new Bundle();
        extras.putString("page", "search");
        request.setExtras(extras);
        Reply reply = new Reply();
        int id = HttpEngine.sService.sendMsg(request, reply);
        reply.await();

        assertEquals(0, reply.status);
        assertEquals(id, reply.msg.getIndex());
        assertEquals("search", reply.msg.getExtras().getString("page"));
        assertEquals("陈奕迅", XmlResponse.decodeBase64(parse(reply.msg.getData(), "root.body.name")));
    }

    @Test
    public void handshakeFillsSessionAndLetsQueuedRequestsRun() throws Exception {
        Session session = SessionManager.getInstance().session;
        assertEquals(Session.SESSION_STATE_NULL, session.state);
        Reply reply = new Reply();
        HttpEngine.sService.sendMsg(protocol(ECHO, "queued"), reply);
        reply.await();

        assertEquals(0, reply.status);
        assertEquals(Session.SESSION_STATE_OK, session.state);
        assertTrue(session.getSid(), session.getSid().matches("[0-9a-f]{16}"));
        assertTrue(session.getUserId(), Long.parseLong(session.getUserId()) > 100000);
        assertEquals(MusicServer.base() + "/audio", session.getAudioHost());
        assertEquals(MusicServer.base() + "/pic", session.getImageHost());
        assertEquals(Catalogue.singers().get(0).name, SessionManager.getInstance().getHotSingers()[0]);
        // the queued request went out after the handshake, inside the new session
        MusicServer.Request seen = echoedWith("queued");
        assertEquals(session.getSid(), seen.sid());
        assertEquals(session.getUserId(), seen.uid());
    }

    @Test
    public void forbiddenSidSetsUnsupportedIpAndLaterRequestsFail() throws Exception {
        MusicServer.Handler handshake = MusicServer.register("100", r -> "<body><sid>FORBIDDEN</sid><uid>7</uid></body>");
        Reply blocked = new Reply();
        try {
            HttpEngine.sService.sendMsg(protocol(ECHO, "blocked"), blocked);
            blocked.await();
        } finally {
            MusicServer.register("100", handshake);
        }
        assertTrue(SessionManager.unsupportedIp);
        assertEquals(-2, blocked.status);
        assertNull(echoedWith("blocked"));

        MusicServer.file("/files/blocked.bin", bytes(1000));
        Download download = new Download();
        HttpEngine.sService.sendSplitMsg(get("/files/blocked.bin"), path("blocked.bin"), download);
        download.await();
        assertFalse(download.finished);
        assertEquals(-2, download.status);

        // a request that opts in still goes through
        RequestMsg allowed = protocol(ECHO, "allowed");
        allowed.allowUnsupportedIp = true;
        Reply reply = new Reply();
        HttpEngine.sService.sendMsg(allowed, reply);
        reply.await();
        assertEquals(0, reply.status);
        assertNotNull(echoedWith("allowed"));
    }

    @Test
    public void failedHandshakeStillLetsQueuedRequestsRun() throws Exception {
        MusicServer.Handler handshake = MusicServer.register("100", r -> null); // 404
        Reply reply = new Reply();
        try {
            HttpEngine.sService.sendMsg(protocol(ECHO, "after failure"), reply);
            reply.await();
        } finally {
            MusicServer.register("100", handshake);
        }
        assertEquals(Session.SESSION_STATE_FAILURE, SessionManager.getInstance().session.state);
        assertEquals(0, reply.status);
        assertNotNull(echoedWith("after failure"));
    }

    @Test
    public void splitDownloadOfServedFileCompletes() throws Exception {
        byte[] data = bytes(250000); // three ranges of 102400 off Wi-Fi
        MusicServer.file("/files/whole.bin", data);
        RequestMsg request = get("/files/whole.bin");
        Bundle extras = new Bundle();
        extras.putString("song", "whole");
        request.setExtras(extras);
        Download download = new Download();
        int id = HttpEngine.sService.sendSplitMsg(request, path("songs/whole.mp3"), download);
        download.await();

        assertTrue(download.finished);
        assertEquals(0, download.status);
        assertEquals(id, download.extras.getInt("index"));
        assertEquals("whole", download.extras.getString("song"));
        assertEquals(data.length, download.total);
        assertArrayEquals(data, Files.readAllBytes(new File(path("songs/whole.mp3")).toPath()));
    }

    @Test
    public void splitDownloadResumesFromPartialFile() throws Exception {
        byte[] data = bytes(250000);
        MusicServer.file("/files/resume.bin", data);
        File target = new File(path("resume.bin"));
        Files.write(target.toPath(), Arrays.copyOf(data, 123457));
        Download download = new Download();
        HttpEngine.sService.sendSplitMsg(get("/files/resume.bin"), target.getPath(), download);
        download.await();

        assertTrue(download.finished);
        assertTrue("first report " + download.progress, download.progress.get(0) > 123457);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    /** A server that ignores the range sends the whole file, which replaces the partial one. */
    @Test
    public void splitDownloadFromServerIgnoringTheRangeStartsOver() throws Exception {
        byte[] data = bytes(250000);
        MusicServer.route("/files/norange.bin", (body, base) -> data);
        File target = new File(path("norange.bin"));
        Files.write(target.toPath(), Arrays.copyOf(data, 123457));
        Download download = new Download();
        HttpEngine.sService.sendSplitMsg(get("/files/norange.bin"), target.getPath(), download);
        download.await();

        assertTrue(download.finished);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void cancelStopsDownloadWithMinusFiveAndKeepsACleanPrefix() throws Exception {
        byte[] data = bytes(250000);
        MusicServer.file("/files/cancel.bin", data);
        File target = new File(path("cancel.bin"));
        Download download = new Download() {
            @Override
            public void onDownloading(Bundle inArgs, long current, long total) {
                super.onDownloading(inArgs, current, total);
                try {
                    HttpEngine.sService.cancel(inArgs.getInt("index"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        HttpEngine.sService.sendSplitMsg(get("/files/cancel.bin"), target.getPath(), download);
        download.await();

        assertFalse(download.finished);
        assertEquals(-5, download.status);
        byte[] kept = Files.readAllBytes(target.toPath());
        assertTrue(kept.length > 0 && kept.length < data.length);
        assertArrayEquals(Arrays.copyOf(data, kept.length), kept);
    }

    @Test
    public void notFoundReportsFailureThroughTheCallbacks() throws Exception {
        Reply reply = new Reply();
        HttpEngine.sService.sendMsg(protocol(UNANSWERED, "x"), reply);
        Download download = new Download();
        HttpEngine.sService.sendSplitMsg(get("/files/missing.bin"), path("missing.bin"), download);
        reply.await();
        download.await();

        assertEquals(-4, reply.status);
        assertNull(reply.msg.getData());
        assertFalse(download.finished);
        assertEquals(-4, download.status);
    }

    @Test
    public void failedAttemptIsRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        MusicServer.register("992", r -> calls.incrementAndGet() == 1 ? null : "<body><ok>1</ok></body>");
        Reply reply = new Reply();
        HttpEngine.sService.sendMsg(protocol(992, "x"), reply);
        reply.await();

        assertEquals(0, reply.status);
        assertEquals(2, calls.get());
        assertEquals("1", parse(reply.msg.getData(), "root.body.ok"));
    }

    @Test
    public void atFramedGzipReplyIsInflated() throws Exception {
        byte[] xml = MusicServer.xml("<body>" + MusicServer.tag("name", MusicServer.b64("王菲")) + "</body>");
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        packed.write(new byte[] {'@', 0, 0, (byte) (xml.length >> 8), (byte) xml.length});
        try (GZIPOutputStream gz = new GZIPOutputStream(packed)) {
            gz.write(xml);
        }
        MusicServer.file("/files/packed.xml", packed.toByteArray());
        Reply reply = new Reply();
        HttpEngine.sService.sendMsg(new RequestMsg(MusicServer.base() + "/files/packed.xml", "<cid>0</cid>"), reply);
        reply.await();

        assertEquals(0, reply.status);
        assertArrayEquals(xml, reply.msg.getData());
    }

    private static RequestMsg protocol(int cid, String name) {
        XmlRequest body = new XmlRequest();
        body.addInt("cid", cid);
        body.addField("name", name, true);
        return new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), body.toXmlString());
    }

    /** A download as the app's callers build it. */
    private static RequestMsg get(String path) {
        RequestMsg request = new RequestMsg(MusicServer.base() + path);
        request.setMethod("GET");
        return request;
    }

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private static String parse(byte[] data, String key) {
        XmlReader reader = new XmlReader();
        reader.addKeys(new String[] {key});
        reader.parse(data);
        return reader.getString(0);
    }

    private static MusicServer.Request echoedWith(String name) {
        for (MusicServer.Request r : echoed) {
            if (name.equals(r.text("name"))) {
                return r;
            }
        }
        return null;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        new Random(n).nextBytes(b);
        return b;
    }

    private static class Reply extends ICallbackListener.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int status;
        volatile ResponseMsg msg;

        @Override
        public void handleState(int state) {
        }

        @Override
        public void onResult(int state, ResponseMsg response) {
            status = state;
            msg = response;
            done.countDown();
        }

        void await() throws InterruptedException {
            assertTrue("no onResult", done.await(30, TimeUnit.SECONDS));
        }
    }

    private static class Download extends ISplitCallbackListener.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Long> progress = new CopyOnWriteArrayList<Long>();
        volatile long total;
        volatile boolean finished;
        volatile int status;
        volatile Bundle extras;

        @Override
        public void handleState(int state) {
        }

        @Override
        public void onDownloading(Bundle inArgs, long current, long total) {
            progress.add(current);
            this.total = total;
        }

        @Override
        public void onFinish(int state, Bundle outArgs) {
            end(true, state, outArgs);
        }

        @Override
        public void onUnFinish(int state, Bundle outArgs) {
            end(false, state, outArgs);
        }

        private void end(boolean ok, int state, Bundle outArgs) {
            finished = ok;
            status = state;
            extras = outArgs;
            done.countDown();
        }

        void await() throws InterruptedException {
            assertTrue("no onFinish/onUnFinish", done.await(30, TimeUnit.SECONDS));
        }
    }
}
