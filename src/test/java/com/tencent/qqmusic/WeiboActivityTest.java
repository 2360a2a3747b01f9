package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sharing a song to Weibo: the text and its limit, the post, and each reply's toast. */
@RunWith(RobolectricTestRunner.class)
public class WeiboActivityTest {

    @Test
    public void songSharedToWeiboOnceForEachUser() throws Exception {
        AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.LIN));
        WeiboActivity weibo = open();
        // 108 less the title and the singer.
        assertEquals(Arrays.asList("分享到微博", "雨后的街-林小雨", "101", "发送"), AppHost.texts(weibo));
        weibo.contentEdit.setText(new String(new char[102]).replace('\0', '好'));
        assertTrue(AppHost.texts(weibo).containsAll(Arrays.asList("已超出", "1")));
        weibo.findViewById(R.id.sendButton).performClick();
        assertEquals("输入内容超过字数限制", ShadowToast.getTextOfLatestToast());
        assertFalse(weibo.isFinishing());
        assertEquals("分享成功", post(weibo, "周末听这首"));
        assertEquals("请勿重复发送", post(open(), "周末听这首"));

        Friends.logout();
        assertTrue(Friends.login(Friends.WEI));
        assertEquals("尚未开通微博", post(open(), "周末听这首"));
    }

    @Test
    public void failedPostsShowTheirToastAndGoBack() throws Exception {
        AppHost.startOnOnlineScreen(false);
        // Not signed in (the server's side has no session), a song the server lacks, no server.
        SongInfo song = Friends.song(1001);
        Intent intent = new Intent(AppHost.current(), WeiboActivity.class);
        intent.putExtra("parentApp", 4);
        intent.putExtra("songInfo", song);
        assertEquals("网络超时，发送失败", post((WeiboActivity) AppHost.open(intent), ""));
        assertTrue(Friends.login(Friends.LIN));
        SongInfo unknown = new SongInfo(2, 4242);
        unknown.setTitle("歌");
        unknown.setArtist("人");
        intent.putExtra("songInfo", unknown);
        assertEquals("发送失败", post((WeiboActivity) AppHost.open(intent), ""));
        MusicServer.stop();
        intent.putExtra("songInfo", song);
        assertEquals("发送失败", post((WeiboActivity) AppHost.open(intent), ""));
    }

    /** From the song's menu on the online screen. */
    private static WeiboActivity open() throws Exception {
        Friends.share(AppHost.settleOn(OnLineMusicActivity.class, 5000), 1001, 14);
        return AppHost.settleOn(WeiboActivity.class, 5000);
    }

    /** Posts the text; returns the toast once the page went back to the online screen. */
    private static String post(WeiboActivity weibo, String text) throws Exception {
        ShadowToast.reset();
        weibo.contentEdit.setText(text);
        weibo.findViewById(R.id.sendButton).performClick();
        assertTrue(AppHost.settle(weibo::isFinishing, 10000));
        assertTrue(AppHost.settleOn(OnLineMusicActivity.class, 5000) != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
