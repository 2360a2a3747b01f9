package com.tencent.qqmusiccommon.pojo;

import java.io.Serializable;

public class FolderInfo implements Serializable {
    /**
     * Changing this value stops FolderInfo objects that were serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 1242855438959426794L;
    public static final int FOLDER_UPDATE_ING = -1;
    public static final int FOLDER_UPDATE_NEED = -2;
    public static final int FOLDER_UPDATE_OK = 0;

    /* 常量 */
    public static final int TYPE_CONSTANT = 100;
    /* 变量 */
    public static final int TYPE_VARIABLE = 101;

    /**
     * New folders start as TYPE_VARIABLE.
     */
    private int type = TYPE_VARIABLE;
    /** Owner: 0 the local list, 1 the download list, -1 the user's own lists (favourites too). */
    private long uin;
    /** One of the FOLDER_UPDATE_ values. */
    private int folderUpdate;
    private long folderId;
    private long updateTime;
    private String folderName;
    private long totalSize;
    private int songCount;
    private int downloadedCount;

    /**
     * Clears every field except type, which keeps its value.
     */
    public void reset() {
        uin = 0;
        folderUpdate = 0;
        folderId = 0;
        updateTime = 0;
        folderName = null;
        totalSize = 0;
        songCount = 0;
        downloadedCount = 0;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public long getUin() {
        return uin;
    }

    public void setFolderUpdate(int folderUpdate) {
        this.folderUpdate = folderUpdate;
    }

    public int getFolderUpdate() {
        return folderUpdate;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setFolderId(long id) {
        this.folderId = id;
    }

    /**
     * @param updateTime
     *            the updateTime to set
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @param folderName
     *            the folderName to set
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * @param totalSize
     *            the totalSize to set
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @param songCount
     *            the songCount to set
     */
    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    /**
     * @param downloadedCount
     *            the downloadedCount to set
     */
    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    /**
     * @return the folderId
     */
    public long getFolderId() {
        return folderId;
    }

    /**
     * @return the updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * @return the folderName
     */
    public String getFolderName() {
        return folderName;
    }

    /**
     * @return the totalSize
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * @return the songCount
     */
    public int getSongCount() {
        return songCount;
    }

    /**
     * @return the downloadedCount
     */
    public int getDownloadedCount() {
        return downloadedCount;
    }

    /**
     * True only for the built-in favourites folder. All three must hold: uin -1, TYPE_CONSTANT and
     * exactly this name. A renamed folder no longer matches.
     */
    public boolean isFavoriteFolder() {
        return getUin() == -1 && getType() == TYPE_CONSTANT && "我最爱听".equals(getFolderName());
    }

    /** The list of all local songs, which LocalDBAdapter.createLocalFolder makes with uin 0 and id 0. */
    public boolean isLocalFolder() {
        return uin == 0 && folderId == 0;
    }
}
