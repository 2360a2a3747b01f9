package com.tencent.qqmusic;

import android.view.View;
import android.widget.AbsListView;

import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import musicserver.Catalogue;
import musicserver.MusicServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * For the friends-and-sharing tests: the stand-in server's users, signing in through the app's
 * own login calls, a song's share menu on the online screen and sending a song as a user does.
 */
final class Friends {
    /** 小林: VIP, 22 songs sent and received over the past 11 days (three yesterday). */
    static final long LIN = 88001;
    /** 阿梅 and 老周: three songs a day. */
    static final long MEI = 88002;
    static final long ZHOU = 88003;
    /** 大伟: no Weibo opened, no songs yet. */
    static final long WEI = 88005;

    private Friends() {
    }

    /**
     * Signs in as the login screen does (UserManager.checkLoginParams, startLogin); done when the
     * login callback has also signed the IM in, its last step.
     */
    static boolean login(long qq) throws Exception {
        UserManager users = UserManager.getUserManager();
        users.checkLoginParams(qq, "pw" + qq, null, false);
        users.startLogin(RuntimeEnvironment.getApplication());
        return AppHost.settle(() -> IMManager.getInstance().getCurrentUser() != null
                && IMManager.getInstance().getCurrentUser().account.equals(String.valueOf(qq)), 10000);
    }

    /** Logs out as the user panel's confirmation does on the list screen shown. */
    static void logout() {
        ((ModelMusicList) AppHost.current()).logoutUser();
    }

    /** A catalogue song as an online page's song row hands it over (its audio address in href1-3). */
    static SongInfo song(long id) {
        Catalogue.Song s = Catalogue.song(id);
        SongInfo song = new SongInfo(2, id);
        song.setTitle(s.title);
        song.setArtist(s.singer.name);
        song.setAlbum(s.album.name);
        song.setAlbumName(MusicServer.base() + s.audioPath());
        song.setSingerName(MusicServer.base() + s.audioPath());
        song.setAlbumId(MusicServer.base() + s.audioPath());
        song.setFileTime(s.duration * 1000L);
        return song;
    }

    /**
     * The song's menu on the online screen (the row's menu leaves the song in selectedItem): 14
     * share to Weibo, 15 recommend to a friend.
     */
    static void share(OnLineMusicActivity online, long songId, int item) {
        online.selectedItem = song(songId);
        online.onContextItemSelected(new RoboMenuItem(item));
    }

    /**
     * The send history as a signed-in user opens it: the "my" tab (the favourites), its "点歌"
     * button; returned once the first page is shown.
     */
    static SendSongHistoryActivity openHistory(OnLineMusicActivity online) throws Exception {
        online.findViewById(R.id.btn_my).performClick();
        FavoriteMusicActivity favourites = AppHost.settleOn(FavoriteMusicActivity.class, 5000);
        favourites.findViewById(R.id.sendsong_button).performClick();
        SendSongHistoryActivity history = AppHost.settleOn(SendSongHistoryActivity.class, 5000);
        AppHost.settle(() -> !SendSongHistoryManager.getInstance().isRequesting()
                && history.listView.getChildCount() > 1, 5000);
        return history;
    }

    /** The friend list once its groups are shown. */
    static QQFriendShowActivity friendList() throws Exception {
        QQFriendShowActivity friends = AppHost.settleOn(QQFriendShowActivity.class, 5000);
        AppHost.settle(() -> friends.listView.getAdapter() != null && !friends.groups.isEmpty()
                && row(friends.listView, ((FriendGroup) friends.groups.get(0)).group.groupName) != null, 10000);
        return friends;
    }

    /** The shown row of a list that holds this text, or null. */
    static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row with this text once it is shown. */
    static void tap(AbsListView list, String text) throws Exception {
        AppHost.settle(() -> row(list, text) != null, 5000);
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Recommends a song to a friend from the online screen: the friend list, the group, the
     * friend, the message, send. Returns the send page once its reply has come.
     */
    static SendSongActivity sendSong(OnLineMusicActivity online, long songId, String group, String friend,
            String message) throws Exception {
        share(online, songId, 15);
        QQFriendShowActivity friends = friendList();
        tap(friends.listView, group);
        tap(friends.listView, friend);
        SendSongActivity send = AppHost.settleOn(SendSongActivity.class, 5000);
        send.messageInput.setText(message);
        send.findViewById(R.id.sendButton).performClick();
        AppHost.settle(send::isFinishing, 5000);
        return send;
    }
}
