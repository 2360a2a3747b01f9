package com.tencent.qqmusiccommon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * The app's stored settings, counters and last state, over one SharedPreferences file.
 * programStart makes the instance. The check-box settings use the keys of
 * SettingActivity.CHECK_KEYS; all but autoDownloadMiniAlbumAtGPRS and lyricFullscreenPowerOn
 * default to true.
 */
public class MusicPreferences {
    private static MusicPreferences mInstance;
    private final SharedPreferences prefs;

    private MusicPreferences(Context context) {
        prefs = context.getSharedPreferences("MusicPreferences", Context.MODE_PRIVATE);
    }

    /** Called once when the application is created; counts the app open. */
    public static synchronized void programStart(Context context) {
        mInstance = new MusicPreferences(context.getApplicationContext());
        mInstance.increment("openTimes");
    }

    public static MusicPreferences getMusicPreferences() {
        return mInstance;
    }

    private int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void increment(String key) {
        putInt(key, getInt(key) + 1);
    }

    /** Writes pending changes to storage now. */
    public void save() {
        prefs.edit().commit();
    }

    // check-box settings

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, !"autoDownloadMiniAlbumAtGPRS".equals(key)
                && !"lyricFullscreenPowerOn".equals(key));
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isAutoDisplayMiniAlbum() {
        return getBoolean("autoDisplayMiniAlbum");
    }

    public boolean isAutoDownloadMiniAlbumAtGprs() {
        return getBoolean("autoDownloadMiniAlbumAtGPRS");
    }

    /** Automatic album picture download. */
    public boolean isAutoDownloadAlbum() {
        return getBoolean("autoDownloadAlbum");
    }

    public boolean isLyricEnabled() {
        return getBoolean("autoDownloadLyric");
    }

    /** Saving a streamed favourite song. */
    public boolean isFavorAutoSave() {
        return getBoolean("favorAutoSave");
    }

    public boolean isShowCover() {
        return prefs.getBoolean("showCover", true);
    }

    public boolean isShowPicture() {
        return prefs.getBoolean("showPicture", true);
    }

    // playback

    /**
     * Keeps the current song (as its parcel) and the type of its list; without a song the next
     * start falls back to type 1, all local songs.
     */
    public void savePlayList(SongInfo song, int listType) {
        SharedPreferences.Editor editor = prefs.edit();
        if (song == null) {
            editor.remove("lastSong").remove("lastListType");
        } else {
            editor.putInt("lastListType", listType);
            Parcel parcel = Parcel.obtain();
            song.writeToParcel(parcel, 0);
            editor.putString("lastSong", Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            parcel.recycle();
        }
        editor.apply();
    }

    public int getLastPlayingListType() {
        return prefs.getInt("lastListType", 1);
    }

    public SongInfo getLastPlayingSong() {
        String data = prefs.getString("lastSong", null);
        if (data == null) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        SongInfo song = new SongInfo(parcel);
        parcel.recycle();
        return song;
    }

    // app state

    public void saveAppState(int appIndex, int playType, String listName) {
        prefs.edit().putInt("appIndex", appIndex).putInt("appSubIndex", playType)
                .putString("listName", listName).apply();
    }

    public int getAppIndex() {
        return getInt("appIndex");
    }

    public int getAppSubIndex() {
        return getInt("appSubIndex");
    }

    public void setDownloadTab(int tab) {
        putInt("downloadTab", tab);
    }

    /** Number of app starts, counted by programStart. */
    public int getOpenTimes() {
        return getInt("openTimes");
    }

    /** The disclaimer's "do not show again" box. */
    public void setDisclaimerChecked(boolean checked) {
        prefs.edit().putBoolean("disclaimerChecked", checked).apply();
    }

    public boolean isDisclaimerChecked() {
        return prefs.getBoolean("disclaimerChecked", false);
    }

    public void updateLastOpenTime() {
        prefs.edit().putLong("lastOpenTime", System.currentTimeMillis()).apply();
    }

    public long getLastOpenTime() {
        return prefs.getLong("lastOpenTime", 0L);
    }

    public void markGuideFinished() {
        prefs.edit().putBoolean("guideFinished", true).apply();
    }

    public boolean isGuideFinished() {
        return prefs.getBoolean("guideFinished", false);
    }

    public void markFirstStartDone() {
        prefs.edit().putBoolean("firstStart", false).apply();
    }

    // counters and tips

    public int getWifiTips() {
        return getInt("wifiTips");
    }

    public void setWifiTips(int count) {
        putInt("wifiTips", count);
    }

    public int getGprsTips() {
        return getInt("gprsTips");
    }

    public void setGprsTips(int count) {
        putInt("gprsTips", count);
    }

    public int getStartupCount() {
        return getInt("startupCount");
    }

    public void increaseStartupCount() {
        increment("startupCount");
    }

    public int getSlideTips() {
        return getInt("slideTips");
    }

    public void incrementSlideTips() {
        increment("slideTips");
    }

    /** Times the pop-menu tip was shown. */
    public int getPopMenuTips() {
        return getInt("popMenuTips");
    }

    /** Counts a shown pop-menu tip. */
    public void incrementPopMenuTips() {
        increment("popMenuTips");
    }

    public int getAlbumTips() {
        return getInt("albumTips");
    }

    public void incrementAlbumTips() {
        increment("albumTips");
    }

    public int getLikeClick() {
        return getInt("likeClick");
    }

    public void incrementLikeClick() {
        increment("likeClick");
    }

    /** Downloads added since the download list was last opened. */
    public int getDownloadBadgeCount() {
        return getInt("downloadBadge");
    }

    public void setDownloadBadgeCount(int count) {
        putInt("downloadBadge", count);
    }

    public boolean isRefreshPending() {
        return prefs.getBoolean("refreshPending", false);
    }

    public void setRefreshPending(boolean pending) {
        prefs.edit().putBoolean("refreshPending", pending).apply();
    }

    // display, skin, scan

    public String getSkin() {
        return prefs.getString("skin", "default");
    }

    public void setSkin(String skin) {
        prefs.edit().putString("skin", skin).apply();
    }

    public boolean isSkinChanged() {
        return prefs.getBoolean("skinChanged", false);
    }

    public void setSkinChanged(boolean changed) {
        prefs.edit().putBoolean("skinChanged", changed).apply();
    }

    public void setScanMedia(boolean scan) {
        prefs.edit().putBoolean("scanMedia", scan).apply();
    }

    public long getMinLocalFileId() {
        return prefs.getLong("minLocalFileId", 0);
    }

    public void setMinLocalFileId(long id) {
        prefs.edit().putLong("minLocalFileId", id).apply();
    }

    // account

    public long getUin() {
        return prefs.getLong("uin", 0);
    }

    public void setUin(long uin) {
        prefs.edit().putLong("uin", uin).apply();
    }

    public String getEncodedPassword() {
        return prefs.getString("encodedPassword", "");
    }

    public void setEncodedPassword(String password) {
        prefs.edit().putString("encodedPassword", password).apply();
    }

    public String getDisplayPassword() {
        return prefs.getString("displayPassword", "");
    }

    public void setDisplayPassword(String password) {
        prefs.edit().putString("displayPassword", password).apply();
    }

    public boolean isRemember() {
        return prefs.getBoolean("remember", false);
    }

    public void setRemember(boolean remember) {
        prefs.edit().putBoolean("remember", remember).apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs.edit().putBoolean("autoLogin", autoLogin).apply();
    }

    /** Remembers that a login under the number key keeps its lists under id. */
    public void addIdMapping(long id, String key) {
        if (key != null) {
            prefs.edit().putLong("idMap_" + key, id).apply();
        }
    }

    /** The id stored for this login number, or -1. */
    public long getMappedValue(long uin) {
        return prefs.getLong("idMap_" + uin, -1);
    }

    // upgrade

    public String getSavedVersion() {
        return prefs.getString("savedVersion", "");
    }
}
