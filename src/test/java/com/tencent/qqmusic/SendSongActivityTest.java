package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sending a song to a friend: the message and its limit, the send, and each reply's toast. */
@RunWith(RobolectricTestRunner.class)
public class SendSongActivityTest {

    @Test
    public void songSentToAFriendReachesThem() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.MEI));
        Friends.share(online, 1002, 15);
        QQFriendShowActivity friends = Friends.friendList();
        Friends.tap(friends.listView, "我的好友");
        Friends.tap(friends.listView, "小林");
        SendSongActivity send = AppHost.settleOn(SendSongActivity.class, 5000);
        assertEquals(Arrays.asList("点歌给好友", "点\"窗边-林小雨\" 送给 小林:", "100", "发送"), AppHost.texts(send));
        send.messageInput.setText(new String(new char[101]).replace('\0', '歌'));
        assertTrue(AppHost.texts(send).containsAll(Arrays.asList("已超出", "1")));
        send.findViewById(R.id.sendButton).performClick();
        assertEquals("输入内容超过字数限制", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());

        send.messageInput.setText("");
        assertTrue(AppHost.texts(send).containsAll(Arrays.asList("还可以输入", "100")));
        send.findViewById(R.id.sendButton).performClick();
        assertTrue(AppHost.settle(send::isFinishing, 5000));
        assertEquals("点歌成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppHost.settleOn(OnLineMusicActivity.class, 5000));
        assertTrue(SendSongHistoryManager.hasNewSend);

        // 小林 signs in on this phone and finds the song at the top of the history.
        Friends.logout();
        assertTrue(Friends.login(Friends.LIN));
        SendSongHistoryActivity history = Friends.openHistory((OnLineMusicActivity) AppHost.current());
        assertTrue(AppHost.settle(() -> history.listView.getChildAt(2) != null, 5000));
        assertEquals(Arrays.asList("窗边-林小雨", "阿梅点歌给我"),
                AppHost.texts(history.listView.getChildAt(2)).subList(0, 2));
    }

    @Test
    public void eachReplyShowsItsToastAndClosesOnlyWhenTryingAgainCannotHelp() throws Exception {
        AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.LIN));
        // A friend's number no one has, someone who is no friend, a song the server lacks.
        send(99999, 1001, "帐号错误，点歌失败", true);
        send(Friends.WEI, 1001, "对方不是您的好友", true);
        send(Friends.MEI, 4242, "点歌失败。错误码：-100", false);
        // Busy, and a transport code the page does not know (shifted by 101).
        SendSongActivity busy = open(Friends.MEI, 1001);
        busy.resizeHandler.sendEmptyMessage(-2);
        AppHost.settle(() -> false, 100);
        assertEquals("服务器忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(busy.isFinishing());
        busy.callbackListener.onResult(3, response(SendSongActivity.mCallBackIndex));
        AppHost.settle(() -> false, 100);
        assertEquals("点歌失败。错误码：-98", ShadowToast.getTextOfLatestToast());
        assertFalse(busy.isFinishing());
        busy.finish();
        // Signed out, and no server to reach.
        AppHost.settleOn(OnLineMusicActivity.class, 2000);
        Friends.logout();
        send(Friends.MEI, 1001, "网络超时，点歌失败", false);
        MusicServer.stop();
        send(Friends.MEI, 1001, "网络不可用，点歌失败", false);
    }

    /** The send page as the friend list opens it. */
    private static SendSongActivity open(long qq, long songId) throws Exception {
        Intent intent = new Intent(AppHost.current(), SendSongActivity.class);
        intent.putExtra("parentApp", 4);
        SongInfo song = songId == 4242 ? new SongInfo(2, songId) : Friends.song(songId);
        song.setTitle("歌" + songId);
        intent.putExtra("songInfo", song);
        intent.putExtra("nickname", "好友");
        intent.putExtra("qq", String.valueOf(qq));
        return (SendSongActivity) AppHost.open(intent);
    }

    private static void send(long qq, long songId, String toast, boolean closes) throws Exception {
        SendSongActivity send = open(qq, songId);
        ShadowToast.reset();
        send.findViewById(R.id.sendButton).performClick();
        AppHost.settle(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(closes, send.isFinishing());
        if (!closes) {
            send.finish();
        }
    }

    private static ResponseMsg response(int index) {
        ResponseMsg response = new ResponseMsg();
        response.setRequestTag(index);
        return response;
    }
}
