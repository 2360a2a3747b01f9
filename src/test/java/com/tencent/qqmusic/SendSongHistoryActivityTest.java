package com.tencent.qqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.audio.PlayerState;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.im.IMManager;

import musicserver.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;

/** The songs sent and received, by day and page by page, and the new songs that lead there. */
@RunWith(RobolectricTestRunner.class)
public class SendSongHistoryActivityTest {

    @Test
    public void historyShowsSongsByDayPageByPageAndPlaysThem() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.LIN));
        SendSongHistoryActivity history = Friends.openHistory(online);
        // 20 of 23: yesterday's three, two a day back to ten days ago's evening song (D date, I in,
        // O out, M "more").
        assertEquals("DIIO" + "DIO".repeat(8) + "DI" + "M", rows(history));
        assertEquals(date(LocalDate.now().minusDays(1)), text(history, 0));
        assertEquals("已显示20条，共23条点歌", text(history, history.adapter.getCount() - 1));
        // The next page goes on with that day's morning song under the same date row.
        history.listView.performItemClick(null, history.adapter.getCount(), 0);
        AppHost.settle(() -> rows(history).endsWith("T"), 5000);
        assertEquals("DIIO" + "DIO".repeat(8) + "DI" + "O" + "DIO" + "T", rows(history));
        assertEquals(date(LocalDate.now().minusDays(11)), text(history, history.adapter.getCount() - 4));
        assertEquals("总计:23条点歌", text(history, history.adapter.getCount() - 1));
        shadowOf(history).clickMenuItem(113);
        AppHost.settle(() -> rows(history).endsWith("M"), 5000);
        assertEquals("DIIO" + "DIO".repeat(8) + "DI" + "M", rows(history));

        // A received song shows the sender's head; a tap plays the song, a second one pauses it.
        View first = history.listView.getChildAt(2);
        assertEquals(Arrays.asList("窗边-林小雨", "老周点歌给我:好听，推荐给你", "21:05"), AppHost.texts(first));
        assertTrue(AppHost.settle(() -> history.listView.getChildAt(2).findViewById(R.id.avatar).getBackground()
                instanceof BitmapDrawable, 10000));
        history.listView.performItemClick(first, 2, 0);
        assertTrue(AppHost.settle(() -> playing(1002), 10000));
        history.listView.performItemClick(history.listView.getChildAt(2), 2, 0);
        assertTrue(AppHost.settle(() -> !playing(1002), 5000));
    }

    @Test
    public void emptyHistoryAndUnreachableServerShowTheirPictures() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.WEI));
        SendSongHistoryActivity history = Friends.openHistory(online);
        ImageView picture = (ImageView) history.findViewById(R.id.emptyview);
        assertEquals(View.GONE, history.listView.getVisibility());
        assertEquals(R.drawable.ico_empty, shadowOf(picture.getDrawable()).getCreatedFromResId());

        int port = Integer.parseInt(MusicServer.base().replaceAll(".*:", ""));
        MusicServer.stop();
        shadowOf(history).clickMenuItem(113);
        assertTrue(AppHost.settle(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.ico_neterror, 5000));
        // Back online, a tap on the picture loads again.
        MusicServer.start(port);
        picture.performClick();
        assertTrue(AppHost.settle(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.ico_empty, 5000));
    }

    @Test
    public void newSongsShowBadgeAndNotificationUntilTheHistoryOpens() throws Exception {
        OnLineMusicActivity online = AppHost.startOnOnlineScreen(false);
        assertTrue(Friends.login(Friends.MEI));
        Friends.sendSong(online, 1003, "我的好友", "小林", "听听这首");
        online = AppHost.settleOn(OnLineMusicActivity.class, 5000);
        Friends.logout();

        assertTrue(Friends.login(Friends.LIN));
        assertTrue(AppHost.settle(() -> IMManager.getInstance().getNewMessageCount() == 1, 5000));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.settle(() -> shadowOf(notifications).getNotification(80808) != null, 2000));
        Notification notification = shadowOf(notifications).getNotification(80808);
        assertEquals("阿梅为您点了一首《纸飞机》。", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有1条未读点歌消息。", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        online.findViewById(R.id.btn_my).performClick();
        FavoriteMusicActivity favourites = AppHost.settleOn(FavoriteMusicActivity.class, 5000);
        TextView badge = (TextView) favourites.findViewById(R.id.message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        notification.contentIntent.send();
        SendSongHistoryActivity history = AppHost.settleOn(SendSongHistoryActivity.class, 5000);
        assertNotNull(history);
        assertTrue(AppHost.settle(() -> IMManager.getInstance().getNewMessageCount() == 0
                && history.listView.getChildCount() > 2, 5000));
        assertEquals(Arrays.asList("纸飞机-林小雨", "阿梅点歌给我:听听这首"), AppHost.texts(history.listView.getChildAt(2)).subList(0, 2));
        assertNull(shadowOf(notifications).getNotification(80808));
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** The adapter's rows: D date, O sent, I received, M "more", T total. */
    private static String rows(SendSongHistoryActivity history) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < history.adapter.getCount(); i++) {
            out.append("DOIMT".charAt(((SendSongHistoryItem) history.adapter.getItem(i)).type));
        }
        return out.toString();
    }

    /** The first text of the adapter's row. */
    private static String text(SendSongHistoryActivity history, int index) {
        View row = history.adapter.getView(index, null, history.listView);
        return AppHost.texts(row).get(0);
    }

    private static String date(LocalDate day) {
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日 周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1);
    }

    /** The song is playing (past its buffering). */
    private static boolean playing(long songId) {
        try {
            return QQMusicServiceUtils.sService.getPlayState() == PlayerState.PLAY_STATE_PLAY
                    && QQMusicServiceUtils.sService.getCurrentSong().getId() == songId;
        } catch (Exception e) {
            return false;
        }
    }
}
