/*
 * Lazily builds one shared set of storage paths under a fixed folder on external storage and
 * creates each directory on first use. getSetting constructs the instance and then calls
 * createDirectories, which walks the path getters and passes each result to Util.mkDirs. Each
 * getter joins the root with a subfolder name on its first call and caches the string, so later
 * calls return the same value. programStart drops the instance, so the next getSetting re-reads
 * the storage root and creates the folders again. The three preference flags are read from
 * MusicPreferences on every call rather than stored here.
 */
package com.tencent.qqmusiccommon;

import android.content.Context;
import android.os.Environment;

import com.tencent.qqmusiccommon.util.Util;

public class Setting {
    /**
     * Image file suffix; AlbumFile appends the same text, written as a literal, to album and
     * singer image names.
     */
    public static final String QQMUSIC_PIC_FILE_END = ".qmp";
    public static final String QQMUSIC_PIC_FILE_END_FOR_LOADING = ".tmp";
    private String cacheDirName;
    private String cachePath;
    private boolean enabled;
    private String headDirName;
    private String headPath;
    private String iconDirName;
    private String iconPath;
    private String logoDirName;
    private String logoPath;
    /**
     * 专辑 路径
     */
    private String albumDirName;
    /**
     * 专辑 图片
     */
    private String albumPath;
    /**
     * 缩略 专辑图片路径
     */
    private String miniAlbumDirName;
    /**
     * 缩略 专辑图片路径
     */
    private String miniAlbumPath;
    /**
     * 歌词路径
     */
    private String lyricDirName;
    /**
     * 歌词路径
     */
    private String lyricPath;
    /**
     * Shared instance; null until getSetting runs, and null again after programStart.
     */
    private static Setting mSetting;
    /**
     * 根路径
     */
    private String rootPath;
    private String skinDirName;
    /**
     * 皮肤路径
     */
    private String skinPath;
    /**
     * Has no matching directory-name field; getSongPath appends "song/" directly.
     */
    private String songPath;
    private String splashDirName;
    private String splashPath;
    private String tmpDirName;
    private String tmpPath;

    /**
     * Clearing the instance makes the next getSetting build a new one, so the external storage
     * root is read again and the directories are created again.
     */
    public static void programStart(Context context) {
        mSetting = null;
    }

    /**
     * The root ends with "/" and every subfolder name ends with "/", so a getter result such as
     * root + "cache/" can be used directly as a directory prefix.
     */
    private Setting() {
        this.rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/qqmusic/";
        this.cacheDirName = "cache/";
        this.skinDirName = "skin/";
        this.albumDirName = "album/";
        this.miniAlbumDirName = "miniAlbum/";
        this.lyricDirName = "lyric/";
        this.iconDirName = "icon/";
        this.splashDirName = "splash/";
        this.logoDirName = "logo/";
        this.tmpDirName = "tmp/";
        this.headDirName = "head/";
        this.enabled = true;
    }

    /**
     * Runs from getSetting after mSetting is assigned, so each getSetting call here returns this
     * same instance instead of building another one.
     */
    private void createDirectories() {
        Util.mkDirs(getSetting().getSongPath());
        Util.mkDirs(getSetting().getCachePath());
        Util.mkDirs(getSetting().getSkinPath());
        Util.mkDirs(getSetting().getAlbumPath());
        Util.mkDirs(getSetting().getMiniAlbumPath());
        Util.mkDirs(getSetting().getLyricPath());
        Util.mkDirs(getSetting().getIconPath());
        Util.mkDirs(getSetting().getTmpPath());
        Util.mkDirs(getSetting().getSplashPath());
        Util.mkDirs(getSetting().getLogoPath());
        Util.mkDirs(getSetting().getHeadPath());
    }

    public void clear() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and each build and
     * initialise an instance.
     */
    public static synchronized Setting getSetting() {
        if (mSetting == null) {
            mSetting = new Setting();
            mSetting.createDirectories();
        }
        return mSetting;
    }

    /**
     * Built on first call and cached; for a root R the result is R + "song/". The other path
     * getters follow the same pattern with their own subfolder name field.
     */
    public String getSongPath() {
        if (this.songPath == null)
            this.songPath = (this.rootPath + "song/");
        return this.songPath;
    }

    public String getCachePath() {
        if (this.cachePath == null)
            this.cachePath = (this.rootPath + this.cacheDirName);
        return this.cachePath;
    }

    public String getSkinPath() {
        if (this.skinPath == null)
            this.skinPath = (this.rootPath + this.skinDirName);
        return this.skinPath;
    }

    public String getAlbumPath() {
        if (this.albumPath == null)
            this.albumPath = (this.rootPath + this.albumDirName);
        return this.albumPath;
    }

    public String getMiniAlbumPath() {
        if (this.miniAlbumPath == null)
            this.miniAlbumPath = (this.rootPath + this.miniAlbumDirName);
        return this.miniAlbumPath;
    }

    public String getLyricPath() {
        if (this.lyricPath == null)
            this.lyricPath = (this.rootPath + this.lyricDirName);
        return this.lyricPath;
    }

    public String getIconPath() {
        if (this.iconPath == null)
            this.iconPath = (this.rootPath + this.iconDirName);
        return this.iconPath;
    }

    public String getTmpPath() {
        if (this.tmpPath == null)
            this.tmpPath = (this.rootPath + this.tmpDirName);
        return this.tmpPath;
    }

    public String getHeadPath() {
        if (this.headPath == null) {
            this.headPath = (this.rootPath + this.headDirName);
        }
        return this.headPath;
    }

    public String getSplashPath() {
        if (this.splashPath == null) {
            this.splashPath = (this.rootPath + this.splashDirName);
        }
        return this.splashPath;
    }

    public String getLogoPath() {
        if (this.logoPath == null) {
            this.logoPath = (this.rootPath + this.logoDirName);
        }
        return this.logoPath;
    }

    public String getRootPath() {
        return this.rootPath;
    }

    /**
     * Set to true in the constructor and not assigned anywhere else in this class.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Not cached here: each call asks MusicPreferences, so a changed preference shows up on the
     * next call.
     */
    public boolean isAutoDownloadAlbum() {
        return MusicPreferences.getMusicPreferences().isAutoDownloadAlbum();
    }

    public boolean isLyricEnabled() {
        return MusicPreferences.getMusicPreferences().isLyricEnabled();
    }

    public boolean isFavorAutoSave() {
        return MusicPreferences.getMusicPreferences().isFavorAutoSave();
    }
}
