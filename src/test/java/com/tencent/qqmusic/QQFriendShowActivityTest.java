package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The friend list a song is recommended from, and the daily send quota it checks first. */
@RunWith(RobolectricTestRunner.class)
public class QQFriendShowActivityTest {

    @Test
    public void friendListShowsGroupsAndBuddiesWithHeads() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.LIN));
        Friends.share(online, 1001, 15);
        QQFriendShowActivity friends = Friends.friendList();
        assertEquals(Arrays.asList("好友列表", "最近点给", "我的好友", "同学"), AppHost.texts(friends));
        // The recently sent group: the friends 小林 sent songs to, the latest first.
        Friends.tap(friends.listView, "最近点给");
        AppHost.settle(() -> Friends.row(friends.listView, "阿梅") != null, 5000);
        assertEquals(Arrays.asList("好友列表", "最近点给", "老周", "Tina", "阿梅", "我的好友", "同学"),
                AppHost.texts(friends));
        shadowOf(friends).clickMenuItem(114);
        AppHost.settle(() -> false, 100);
        assertEquals(Arrays.asList("好友列表", "最近点给", "我的好友", "同学"), AppHost.texts(friends));

        Friends.tap(friends.listView, "我的好友");
        AppHost.settle(() -> Friends.row(friends.listView, "老周") != null, 5000);
        assertEquals(Arrays.asList("好友列表", "最近点给", "我的好友", "小林", "阿梅", "老周", "同学"),
                AppHost.texts(friends));
        assertTrue(AppHost.settle(() -> ((ImageView) Friends.row(friends.listView, "阿梅").findViewById(R.id.headimage))
                .getDrawable() instanceof BitmapDrawable, 10000));
        Friends.tap(friends.listView, "小林");
        assertEquals("暂不允许给自己点歌", ShadowToast.getTextOfLatestToast());
        Friends.tap(friends.listView, "阿梅");
        SendSongActivity send = AppHost.settleOn(SendSongActivity.class, 5000);
        assertNotNull(send);
        assertEquals(Friends.MEI, send.qq);
        assertEquals(1001, send.songInfo2.getId());
        assertTrue(AppHost.texts(send).contains("点\"雨后的街-林小雨\" 送给 阿梅:"));
    }

    @Test
    public void quotaUsedUpRefusesFurtherSongs() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.ZHOU));
        for (long song = 1001; song <= 1003; song++) {
            Friends.sendSong(online, song, "我的好友", "小林", "");
            assertEquals("点歌成功", ShadowToast.getTextOfLatestToast());
            online = AppHost.settleOn(OnLineMusicActivity.class, 5000);
        }
        // The list asks for the quota first: none left shows the server's words and closes.
        Friends.share(online, 1004, 15);
        QQFriendShowActivity friends = AppHost.settleOn(QQFriendShowActivity.class, 5000);
        AppHost.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 5000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("今天的3首免费点歌已用完，明天再来吧"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.settle(friends::isFinishing, 2000));

        // A send that gets past the list anyway is refused by the server and closes the page.
        Intent intent = new Intent(online, SendSongActivity.class);
        intent.putExtra("parentApp", 4);
        intent.putExtra("songInfo", Friends.song(1004));
        intent.putExtra("nickname", "小林");
        intent.putExtra("qq", String.valueOf(Friends.LIN));
        SendSongActivity send = (SendSongActivity) AppHost.open(intent);
        send.findViewById(R.id.sendButton).performClick();
        assertTrue(AppHost.settle(send::isFinishing, 5000));
        assertEquals("今天的免费点歌次数已用完", ShadowToast.getTextOfLatestToast());
    }
}
