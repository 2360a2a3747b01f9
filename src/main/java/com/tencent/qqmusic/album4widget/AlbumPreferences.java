/*
 * Reads the player and mini auto-download switches from a private SharedPreferences file, falling
 * back to AlbumConfig's defaults when no context was registered.
 */
package com.tencent.qqmusic.album4widget;

import android.content.Context;
import android.content.SharedPreferences;

public class AlbumPreferences {

    public static final String KEY_AUTO_DOWNLOAD_PLAYER_ALBUM = "autoDownloadPlayerAlbum";
    public static final String KEY_AUTO_DOWNLOAD_MINI_ALBUM = "autoDownloadMiniAlbum";

    private static AlbumPreferences mInstance;
    private static final String NAME = "albumpre";
    private static Context mContext;

    public synchronized static AlbumPreferences getInstance() {
        if (mInstance == null) {
            mInstance = new AlbumPreferences();
        }
        return mInstance;
    }

    private SharedPreferences prefs;

    private AlbumPreferences() {
        // Without a context from programStart, prefs stays null and both getters return the
        // AlbumConfig defaults.
        if (prefs == null && mContext != null) {
            prefs = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
    }

    public static void programStart(Context context) {
        // Dropping the instance makes the next getInstance open the preferences with the new
        // context.
        mInstance = null;
        mContext = context;
    }

    public boolean isAutoDownloadPlayerAlbum() {
        // A missing key also yields the AlbumConfig default.
        return prefs != null ? prefs.getBoolean(KEY_AUTO_DOWNLOAD_PLAYER_ALBUM, AlbumConfig.default_playImageCanLoadFromServers)
                : AlbumConfig.default_playImageCanLoadFromServers;
    }

    public boolean isAutoDownloadMiniAlbum() {
        return prefs != null ? prefs.getBoolean(KEY_AUTO_DOWNLOAD_MINI_ALBUM, AlbumConfig.default_miniImageCanLoadFromServers)
                : AlbumConfig.default_miniImageCanLoadFromServers;
    }

}
