package com.tencent.qqmusiccommon.conn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqmusic.AppHost;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The '@' framing of replies (an '@', four bytes, then gzip) at its edges, as the started app
 * receives them: only what inflates is inflated; anything else comes back as it was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyFramingTest {

    private static byte[] fetch(String path, byte[] served) throws Exception {
        MusicServer.file(path, served);
        CountDownLatch done = new CountDownLatch(1);
        ResponseMsg[] reply = new ResponseMsg[1];
        int[] status = new int[1];
        HttpEngine.sService.sendMsg(new RequestMsg(MusicServer.base() + path, "<cid>0</cid>"), new ICallbackListener.Stub() {
            @Override
            public void handleState(int state) {
            }

            @Override
            public void onResult(int state, ResponseMsg response) {
                status[0] = state;
                reply[0] = response;
                done.countDown();
            }
        });
        assertTrue(AppHost.settle(() -> done.getCount() == 0, 10000));
        assertEquals(0, status[0]);
        return reply[0].getData();
    }

    @Test
    public void aMarkedReplyThatIsNoGzipOrTooShortComesBackAsSent() throws Exception {
        AppHost.launch();
        assertTrue(AppHost.settle(() -> AppHost.service(ConnectionService.class) != null, 10000));
        byte[] broken = "@\0\0\0\7<root>not gzip</root>".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(broken, fetch("/files/broken.xml", broken));
        byte[] shortOne = "@\0\0\0\0".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(shortOne, fetch("/files/short.xml", shortOne));
    }
}
