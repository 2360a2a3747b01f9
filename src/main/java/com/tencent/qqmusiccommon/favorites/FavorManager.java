/*
 * Keeps a user's favourite folders in the local user database in step with the server and serves
 * folder data to callers. requestFolderInfo builds an update request from the stored folder row
 * and sends it through the HttpEngine service. It passes a FavorManagerCallback bound to this
 * object as the listener and records request id to folder id in pendingRequests. applyFolderUpdate
 * turns a parsed server reply into song adds and deletes plus a folder row write, all in one
 * adapter transaction. syncFolders applies folder-level adds, renames, updates and deletes.
 * requestFolderInfo, applyFolderUpdate and syncFolders use the dbAdapter field directly, so
 * getDbAdapter must have created it first. currentFolderId selects the folder that the
 * current-folder getters and bundle helpers refer to.
 */
package com.tencent.qqmusiccommon.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.db.DBStaticDef;
import com.tencent.qqmusiccommon.db.UserDBAdapter;
import com.tencent.qqmusiccommon.favorites.protocol.GetFolderInfoReponse;
import com.tencent.qqmusiccommon.favorites.protocol.UpdateFolderRequest;
import com.tencent.qqmusiccommon.favorites.protocol.UpdateFolderResponse;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.Hashtable;
import java.util.List;

/**
 * 收藏管理器，封装收藏相关操作和其维护的一些数据
 *
 */
public class FavorManager implements DBStaticDef {
    /**
     * Folder id 0 means no specific folder is selected. hasCurrentFolder tests against it, and
     * reset returns to it.
     */
    public static final int FAVOR_FOLDER_ID = 0;
    private static final String TAG = "FavorManager";

    // internal states
    public static boolean hasReInitFav = false;
    private Handler handler = null;
    /**
     * Only syncFolders writes this, taking the value from the list entry for folder 0.
     */
    private long lastUpdateTime = 0;// 最新收藏时间，对应于收藏夹0的version字段

    /**
     * Maps each Integer request id returned by sendMsg to the Long folder id it asked for. reset
     * empties it.
     */
    Hashtable pendingRequests = new Hashtable();

    UserDBAdapter dbAdapter = null;

    private long currentFolderId = FAVOR_FOLDER_ID;

    /**
     * Created once per manager, so every request sent from this instance uses the same listener.
     */
    private ICallbackListener callbackListener = new FavorManagerCallback(this);

    public FavorManager(Handler h) {
        handler = h;
    }

    /**
     * Creates the adapter and calls ensureDatabase on the first call only. Later calls return the
     * same adapter, whatever context is passed.
     */
    public UserDBAdapter getDbAdapter(Context context) {
        if (dbAdapter == null) {
            dbAdapter = new UserDBAdapter(context);
            dbAdapter.ensureDatabase();
        }
        return dbAdapter;
    }

    /**
     * Clearing pending requests lets a folder whose reply is still due be requested again.
     */
    public void reset() {
        currentFolderId = FAVOR_FOLDER_ID;
        pendingRequests.clear();
    }

    public void requestFolderInfo(long folderId) {
        // Without a logged-in user, no request is sent and nothing is recorded.
        if (!UserManager.isLogin()) {
            return;
        }

        // 判断pending的请求中是否有当前folderid
        if (!pendingRequests.containsValue(new Long(folderId))) {
            // 发送请求
            UpdateFolderRequest request = new UpdateFolderRequest();
            // The request is built from the locally stored row for this user and folder. The
            // containsValue check above works with a fresh Long because Long equality compares
            // values, so one folder has at most one request in flight.
            request.updateFolder(dbAdapter.getFolderInfo(User.getInstance().getUserId(), folderId));

            String sendData = request.toXmlString();
            MusicLog.i("FavorManager", "[FavorManager]GetFolder folderId=" + folderId + "send xml data=" + sendData);

            try {
                // If the service is not available, nothing is sent or recorded, so a later call
                // can retry.
                if (HttpEngine.sService != null) {
                    RequestMsg msg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), sendData);
                    int id = HttpEngine.sService.sendMsg(msg, callbackListener);
                    // The id is recorded only after sendMsg returns, so a RemoteException leaves
                    // no pending entry for the folder.
                    pendingRequests.put(new Integer(id), new Long(folderId));
                }
            } catch (RemoteException e) {
                MusicLog.e(TAG, e);
            }
        }
    }

    /* current folder的处理 */

    public void setCurrentFolderId(long folderId) {
        MusicLog.i("FavorManager", "[FavorManager]setCurrentId currentId=" + folderId);
        currentFolderId = folderId;
    }

    public boolean hasCurrentFolder() {
        return currentFolderId != FAVOR_FOLDER_ID;
    }

    public FolderInfo getCurrentFolderInfo(Context context) {
        FolderInfo folder = getDbAdapter(context).getFolderInfo(UserManager.getUin(), currentFolderId);
        return folder;
    }

    public Cursor getCurrentFolderCursor(Context context) {
        // A null ordering is passed, which leaves the sort order to queryFolderSongCursor.
        final FolderInfo orderBy = null;

        Cursor cursor = getDbAdapter(context).queryFolderSongCursor(UserManager.getUin(), currentFolderId, orderBy);
        return cursor;
    }

    public List getCurrentFolderSongs(Context context) {
        List songs = getDbAdapter(context).getFolderSongList(UserManager.getUin(), currentFolderId);
        return songs;
    }

    /* 获取收藏夹用户信息 */
    public Cursor getFolderListCursor(Context context) {
        Cursor cursor = getDbAdapter(context).getUserFolderCursor(UserManager.getUin());
        return cursor;
    }

    public List getFolderSongs(Context context, long folderId) {
        List songs = getDbAdapter(context).getFolderSongList(UserManager.getUin(), folderId);
        return songs;
    }

    /**
     * Empty or blank data is ignored.
     */
    void applyFolderUpdate(String data) {
        if ((data == null) || (data.trim().length() == 0)) {
            return;
        }
        // parse update lists
        UpdateFolderResponse response = new UpdateFolderResponse();
        response.init();
        // The reply text is parsed from its bytes in the platform default charset.
        response.parse(data.getBytes());
        // parse common folder info
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.reset();
        folderInfo.setUin(User.getInstance().getUserId());
        folderInfo.setFolderId(response.getFolderId());
        folderInfo.setSongCount(response.getSongCount());
        folderInfo.setFolderName(response.getFolderName());
        folderInfo.setUpdateTime(response.getVersion());
        // folderUpdate 0 is the same value syncFolders stores for added and renamed folders.
        folderInfo.setFolderUpdate(0);
        // Locking on this stops two replies from interleaving inside the adapter's single
        // transaction.
        synchronized (this)
        {// 加入update的时候的原子性.

            // The adapter is enabled only for the span of this transaction, and the finally block
            // disables it again.
            dbAdapter.setEnabled(true);
            // 开启事务
            dbAdapter.startTransaction();
            try {
                boolean ret;
                List updateLists = response.getUpdateList();
                MusicLog.i("FavorManager", "parseDData, update folderid=" + folderInfo.getFolderId() + "updateLists.size()=" + updateLists.size());
                for (int updateIndex = 0; updateIndex < updateLists.size(); updateIndex++) {
                    // Each entry's order picks the action: OPTION_ADD adds or updates the song,
                    // OPTION_DEL removes it, and any other order, such as OPTION_UPDATE, is
                    // skipped.
                    switch (((UpdateFolderResponse.UpdateSongInfo) updateLists.get(updateIndex)).order) {
                    case UserConstants.OPTION_ADD:
                        if (dbAdapter.addOrUpdateFolderSong(folderInfo, (SongInfo) updateLists.get(updateIndex)) == -1) {
                            MusicLog.e("FavorManager", "insert song folderid=" + folderInfo.getFolderId() + " song=" + ((UpdateFolderResponse.UpdateSongInfo) updateLists.get(updateIndex)).toString() + "return!");
                            // A failed add returns at once. markTransactionSuccessful is then
                            // never reached, and neither the later entries nor the folder row are
                            // applied.
                            return;
                        }
                        MusicLog.i("FavorManager", "insert song folderid=" + folderInfo.getFolderId() + " song=" + ((UpdateFolderResponse.UpdateSongInfo) updateLists.get(updateIndex)).toString());
                        break;
                    case UserConstants.OPTION_DEL:
                        ret = dbAdapter.removeSongFromFolder(folderInfo, ((UpdateFolderResponse.UpdateSongInfo) updateLists.get(updateIndex)).getId(), ((UpdateFolderResponse.UpdateSongInfo) updateLists.get(updateIndex)).getSongType());
                        if (!ret) {
                            // A failed removal ends the update in the same way, without marking
                            // the transaction successful.
                            return;
                        }
                        break;
                    default:
                        break;
                    }
                }

                // update
                if (!dbAdapter.updateFolder(folderInfo, null)) {
                    return;
                }
                // Reached only when every song change and the folder write have succeeded.
                dbAdapter.markTransactionSuccessful();
                MusicLog.i("FavorManager", "update folderid=" + folderInfo.getFolderId() + "success!!");
            } finally {
                // Runs on every exit, including the early returns above, so the transaction is
                // always finished and the adapter disabled.
                dbAdapter.finishTransaction();
                dbAdapter.setEnabled(false);
            }
        } // end synchronized
    }

    public Bundle buildPlayListBundle() {
        Bundle bundle = new Bundle();
        // Type 2 marks a favourites playlist; the uin and folder id say which one.
        bundle.putInt("playListType", 2);
        bundle.putLong("KeyFavorUin", UserManager.getUin());
        bundle.putLong("KeyFavorFolderId", currentFolderId);
        return bundle;
    }

    public boolean isCurrentFolderBundle(Bundle bundle) {
        return matchesFolderBundle(bundle, currentFolderId);
    }

    boolean matchesFolderBundle(Bundle bundle, long folderId) {
        // All three values must match. A Bundle missing the keys yields 0 from getInt, so it fails
        // the type test. A bundle built for folder 5 stops matching once the user or the current
        // folder changes.
        return (bundle != null) && (bundle.getInt("playListType") == 2) && (bundle.getLong("KeyFavorUin") == UserManager.getUin()) && (bundle.getLong("KeyFavorFolderId") == folderId);
    }

    public void sendUpdateMessage(int updateLevel, int count) {
        if (handler != null) {
            Message msg = new Message();
            // The handler receives what 13, with the level in arg1 and the count in arg2. Without
            // a handler, the call does nothing.
            msg.what = 13;
            msg.arg1 = updateLevel;
            msg.arg2 = count;
            handler.sendMessage(msg);
        }
    }

    /**
     * 专门负责处理收藏夹的
     *
     * @param syncFolders
     */
    public void syncFolders(List syncFolders) {
        // getDbAdapter must have run first; otherwise the method only logs an error.
        if (dbAdapter == null) {
            MusicLog.e(TAG, "err: err call function!");
            return;
        }
        // 更新收藏夹数据到本地数据库
        if (syncFolders.size() == 0) {
            // An empty list returns before the adapter is enabled.
            return;
        }
        dbAdapter.setEnabled(true);
        GetFolderInfoReponse.UpdateFolderInfo updateInfo;
        for (int updateIndex = 0; updateIndex < syncFolders.size(); updateIndex++) {
            updateInfo = (GetFolderInfoReponse.UpdateFolderInfo) syncFolders.get(updateIndex);
            if (updateInfo == null) {
                continue;
            }
            // The entry for folder 0 only records its version in lastUpdateTime and never touches
            // the database.
            if (updateInfo.folderId == 0) {
                lastUpdateTime = updateInfo.version;
            } else if (updateInfo.order == UserConstants.OPTION_DEL) { // 删除一个收藏夹
                // A delete order removes the folder, whatever name or count the entry carries.
                dbAdapter.deleteUserFolder(UserManager.getUin(), (long) updateInfo.folderId);
            } else {

                // The version is written as "foldertimetag".
                FolderInfo currentFolder = new FolderInfo();

                currentFolder.setUin(UserManager.getUin());
                currentFolder.setFolderId((long) updateInfo.folderId);

                currentFolder.setFolderName(updateInfo.name);

                currentFolder.setSongCount(updateInfo.count);
                currentFolder.setFolderUpdate(0);
                // 新建的情况
                if (updateInfo.order == UserConstants.OPTION_ADD) {
                    // A new folder is saved with the server version as its update time and
                    // folderupdate 0.
                    currentFolder.setUpdateTime(updateInfo.version);
                    dbAdapter.saveFolder(currentFolder);
                } else if (updateInfo.order == UserConstants.OPTION_CHANG_NAME) {

                    ContentValues cv = new ContentValues();
                    // A rename writes name, time tag and folderupdate, but leaves the song count
                    // column alone.
                    currentFolder.setUpdateTime(updateInfo.version);

                    cv.put("foldername", currentFolder.getFolderName());
                    cv.put("foldertimetag", currentFolder.getUpdateTime());

                    cv.put("folderupdate", currentFolder.getFolderUpdate());
                    dbAdapter.updateFolder(currentFolder, cv);
                } else if (updateInfo.order == UserConstants.OPTION_UPDATE) {
                    // An updated folder gets -2 in folderupdate, plus the new count and name.
                    // Unlike a rename, no version is written here, so the stored time tag stays as
                    // it was.
                    currentFolder.setFolderUpdate(-2);
                    ContentValues cv = new ContentValues();
                    cv.put("count", currentFolder.getSongCount());

                    cv.put("foldername", currentFolder.getFolderName());

                    cv.put("folderupdate", currentFolder.getFolderUpdate());

                    // When the update does not take effect, the folder is saved as new with
                    // version 0, so its songs are asked for.
                    if (!dbAdapter.updateFolder(currentFolder, cv)) {
                        // updateFolder失败，
                        currentFolder.setUpdateTime(0L);
                        dbAdapter.saveFolder(currentFolder);
                    }
                }
            }
        }
        // The adapter is disabled again once every entry in the list has been applied.
        dbAdapter.setEnabled(false);
    }
}
