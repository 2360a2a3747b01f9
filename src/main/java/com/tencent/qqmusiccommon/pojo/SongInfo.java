/*
 * Describes one song, local or online, and carries it between Android components through a Parcel.
 * Identity is the pair of id and songType, which equals, hashCode and getKey all use and nothing
 * else. Title, artist and album live in an ID3 object, and other details are plain fields. Several
 * methods look for the song file in the configured song directory under the name
 * Util.getDownloadSongName gives with ".mp3". readFromParcel and writeToParcel must keep the same
 * field order.
 */
package com.tencent.qqmusiccommon.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

public class SongInfo implements Parcelable {
    /**
     * Error codes are zero or negative, and setErrorCode logs any negative value it stores.
     */
    public static final int ERR_FILE = -2;
    public static final int ERR_NO = 0;
    public static final int ERR_NO_FILE = -1;
    public static final int ERR_URL = -3;

    public static final int SONGTYPE_LOCAL = 0x00; // 本地歌曲
    public static final int SONGTYPE_QQSONG = 0x02;
    public static final int SONGTYPE_URL = 0x08; // 网络中的歌曲
    public static final int SONGTYPE_FAKEURL = 0x04; // QQSONG的假的url
    public static final int SONGTYPE_QQRADIO = 0x10;

    public static final String SETTING_SONG_PATH = "song/";

    public static final int SONGINFO_HAS_DOWNLOADING = 0;
    public static final int SONGINFO_HAS_YES = 1;
    public static final int SONGINFO_HAS_NO = -1;

    /**
     * isNameMismatch treats a calSimilarity score below this value as a mismatch between file name
     * and song title.
     */
    public static final int SIMLARITY_NAME_POINT = 10; // 匹配度阈值，相似值小于该值则认为是name不匹配
    public static final int SIMLARITY_TOTAL_POINT = 60;

    private int songType;
    private long id;
    /**
     * Kept non-null: it starts as a fresh ID3, and setId3 replaces null with a new one, so the
     * title, artist and album getters call into it without a check.
     */
    private ID3 id3 = new ID3();

    public long size = 0;
    private String albumName;
    private long fileTime;
    private String singerName;
    private String albumId;
    private String mvId;

    private int quality;
    private String filePath;
    /**
     * Null is read back as "" by getRemark and is written to a Parcel as "".
     */
    private String remark = "";
    private int errorCode;

    private int fileLevel;// 文件的等级
    private boolean locked;// 是否被锁定

    /**
     * String fields start as "", and quality, fileTime, errorCode, fileLevel and size start at
     * zero or false.
     */
    public SongInfo(int song_type, long id) {
        this.songType = song_type;
        this.id = id;
        this.albumName = "";
        this.fileTime = 0;
        this.singerName = "";
        this.albumId = "";
        this.mvId = "";
        this.filePath = "";
        this.errorCode = 0;
        this.fileLevel = 0;
        this.locked = false;
    }

    /**
     * Field initializers run before this body, so id3 already exists when readFromParcel sets
     * title, artist and album on it.
     */
    public SongInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Puts the type above bit 60 and adds the id below it, so equal ids of different types get
     * different keys. For example, type 2 and id 5 give 2 × 2^60 + 5 = 2305843009213693957.
     */
    public static long makeKey(long id, int type) {
        return (((long) type << 60) + id);
    }

    public long getKey() {
        return makeKey(id, songType);
    }

    public void setId3(ID3 id3) {
        if (id3 == null) {
            this.id3 = new ID3();
        } else {
            this.id3 = id3;
        }
    }

    /**
     * Title and artist are passed through Util.adjustNameToLegalFileName before storage, whereas
     * setAlbum stores its value as given.
     */
    public void setTitle(String subject) {
        id3.setTitle(Util.adjustNameToLegalFileName(subject));
    }

    public void setArtist(String artist) {
        id3.setArtist(Util.adjustNameToLegalFileName(artist));
    }

    public void setAlbum(String album) {
        id3.setAlbum(album);
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setQuality(int nQuality) {
        this.quality = nQuality;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The code is stored whatever its value, and only negative codes are logged.
     */
    public void setErrorCode(int i) {
        errorCode = i;
        if (i < 0) {
            MusicLog.i("SongInfo.setError:", "Error:" + i);
        }
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getSongType() {
        return songType;
    }

    public String getSongName() {
        return id3.getTitle();
    }

    public String getArtist() {
        return id3.getArtist();
    }

    public String getAlbum() {
        return id3.getAlbum();
    }

    public ID3 getId3() {
        return id3;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public long getSize() {
        return size;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getFileTime() {
        return fileTime;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getMvId() {
        return mvId;
    }

    public int getQuality() {
        return quality;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * <p>Title: getFilePathEnsured</p>
     * <p/>
     * <p>Description: 与 getFilePath 相比，会先检查当前设置的文件路径是<br>
     * 否存在，如果不存在，则在歌曲目录下寻找当前歌曲按默认命名的文件</p>
     *
     * @return 文件路径
     */
    public String getFilePathEnsured() {
        // May overwrite filePath as a side effect, so a later getFilePath also returns the
        // resolved path.
        resolveLocalFile();
        return getFilePath();
    }

    /**
     * An existing filePath is kept. A null filePath makes new File throw, which is caught, and the
     * default name in the song directory is tried instead. If neither exists, filePath stays
     * unchanged.
     */
    private void resolveLocalFile() {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return;
            }
        } catch (Exception e) {
            // ignore
        }

        File newFile = new File(Setting.getSetting().getSongPath()
                + Util.getDownloadSongName(this, ".mp3"));
        if (newFile.exists()) {
            filePath = newFile.getPath();
        }
    }

    /**
     * Returns everything before the last '/'. For example, "/sdcard/song/a.mp3" gives
     * "/sdcard/song". A path whose only '/' is at index 0, such as "/a.mp3", gives "", as do null
     * and a path with no '/'.
     */
    public String getFileDirectory() {
        String directory = "";
        if (filePath != null) {
            int dir_index = filePath.lastIndexOf("/");
            if (dir_index > 0) {
                directory = filePath.substring(0, dir_index);
            }
        }
        return directory;
    }

    /**
     * Takes the text after the last '/' and drops the last extension, so "/sdcard/song/abc.mp3"
     * gives "abc". It gives "" for a trailing '/', a path with no '/' past index 0, or null. A
     * name starting with '.', as in "/x/.mp3", is kept whole.
     */
    public String getFileBaseName() {
        String basename = "";
        if (filePath != null) {
            int base_index = filePath.lastIndexOf("/");
            if (base_index > 0 && base_index < filePath.length() - 1) {
                basename = filePath.substring(base_index + 1);
                int ext_index = basename.lastIndexOf(".");
                if (ext_index > 0) {
                    basename = basename.substring(0, ext_index);
                }
            }
        }
        return basename;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. fileTime is not in the parcel,
     * so a song rebuilt from a Parcel has fileTime 0. locked is stored as the int 1 or 0.
     */
    public void readFromParcel(Parcel in) {
        songType = in.readInt();
        id = in.readLong();
        quality = in.readInt();
        id3.setTitle(in.readString());
        id3.setArtist(in.readString());
        id3.setAlbum(in.readString());
        filePath = in.readString();
        fileLevel = in.readInt();
        locked = (in.readInt() == 1 ? true : false);
        albumName = in.readString();
        singerName = in.readString();
        albumId = in.readString();
        mvId = in.readString();
        errorCode = in.readInt();
        size = in.readLong();
        remark = in.readString();
    }

    /**
     * Two songs are equal when id and songType match, whatever their path, names or other fields.
     */
    public boolean equals(Object obj) {
        boolean eq = false;
        if (obj != null && obj instanceof SongInfo) {
            if (this.id == ((SongInfo) obj).id
                    && this.songType == ((SongInfo) obj).songType) {
                eq = true;
            }
        }
        return eq;
    }

    /**
     * Uses the same two fields as equals, so equal songs always hash alike. The cast keeps only
     * the low 32 bits of id.
     */
    public int hashCode() {
        return (97 * (291 + (int) id) + songType);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(songType);
        dest.writeLong(id);
        dest.writeInt(quality);
        dest.writeString(id3.getTitle());
        dest.writeString(id3.getArtist());
        dest.writeString(id3.getAlbum());
        dest.writeString(filePath);
        dest.writeInt(fileLevel);
        dest.writeInt(locked == true ? 1 : 0);
        dest.writeString(albumName);
        dest.writeString(singerName);
        dest.writeString(albumId);
        dest.writeString(mvId);
        dest.writeInt(errorCode);
        dest.writeLong(size);
        dest.writeString(remark == null ? "" : remark);
    }

    /**
     * Does nothing for null. The ID3 object is shared with other rather than copied, so a later
     * setTitle on either song changes both.
     */
    public void copyFrom(SongInfo other) {
        if (other == null) {
            return;
        }
        this.id = other.id;
        this.songType = other.songType;
        this.quality = other.quality;
        this.id3 = other.id3;
        this.filePath = other.filePath;
        this.albumName = other.albumName;
        this.fileTime = other.fileTime;
        this.singerName = other.singerName;
        this.albumId = other.albumId;
        this.mvId = other.mvId;
        this.errorCode = other.errorCode;
        this.size = other.size;
        this.remark = other.remark;
        this.fileLevel = other.fileLevel;
        this.locked = other.locked;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        return buffer.toString();
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR, and SongInfoCreator builds each
     * song through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new SongInfoCreator();

    public int getFileLevel() {
        return fileLevel;
    }

    public void setFileLevel(int fileLevel) {
        this.fileLevel = fileLevel;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the text between the last '/' and the last '.', for example "abc" from
     * "/song/abc.mp3". It returns "" when either character is missing or the '.' comes before the
     * '/'. filename must not be null.
     */
    public static String getTitle(String filename) {
        int findex = filename.lastIndexOf('/');
        int lindex = filename.lastIndexOf('.');
        String title = "";
        if (findex >= 0 && lindex >= 0 && findex < lindex) {
            title = filename.substring(findex + 1, lindex);
        }
        return title;
    }

    /**
     * Lowercases both strings, then counts each character of b that occurs anywhere in a.
     * Characters 0x20–0x2f and 0x3a–0x40 (space and ASCII punctuation, but not digits) are skipped
     * and not counted in b's length. For example, a="abc" and b="ab d": the space is skipped, a
     * and b match, d does not, so 2*100/(3+3)=33. Identical strings of n counted characters score
     * 50, and an empty or null input scores 0.
     */
    public static int calSimilarity(String a, String b) {
        if (a == null || a.length() == 0 || b == null || b.length() == 0) {
            return 0;
        }

        String title_a = a;
        String title_b = b;

        title_a = title_a.toLowerCase();
        title_b = title_b.toLowerCase();

        int valid_len = title_b.length();
        int total_cnt = 0;

        int i = 0;
        while (i < title_b.length()) {
            if ((title_b.charAt(i) >= 0x20 && title_b.charAt(i) <= 0x2f)
                    || (title_b.charAt(i) >= 0x3a && title_b.charAt(i) <= 0x40)) {
                --valid_len;
                ++i;
                continue;
            }

            int finded_index = title_a.indexOf(title_b.charAt(i));
            if (finded_index >= 0) {
                ++total_cnt;
            }
            ++i;
        }

        return total_cnt * 100 / (title_a.length() + valid_len);
    }

    /**
     * An empty or null title on either side scores 0, which is a mismatch. getTitle needs a
     * non-null file path.
     */
    public boolean isNameMismatch() {
        int simil = calSimilarity(getTitle(getFilePath()), getSongName());
        if (simil < SIMLARITY_NAME_POINT) {
            return true;
        }

        return false;
    }

    /**
     * <p>Title: isLocalAvailable</p>
     * <p/>
     * <p>Description: 这首歌在本地是否可用</p>
     *
     * @return 如果是本地歌曲来源就直接返回 true，其他情况返回在本地是否找到相关文件
     */
    public boolean isLocalAvailable() {
        // Local songs count as available without any disk check. Any other type is available only
        // when the default-named ".mp3" exists in the song directory.
        return songType == SONGTYPE_LOCAL
                || new File(Setting.getSetting().getSongPath()
                + Util.getDownloadSongName(this, ".mp3")).exists();
    }

    public boolean isQqSong() {
        return songType == SONGTYPE_QQSONG;
    }

}
