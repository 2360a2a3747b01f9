/*
 * Handles the server answer to a folder update request tracked by FavorManager. Each answer is
 * matched by its message index to an entry in pendingRequests, which yields the folder id and is
 * then removed, so the answer is handled once. On success the returned folders are applied one by
 * one and listeners get the folder's status. If the player's play-list key matches that folder,
 * the player queue is reloaded from the database. Answers with no matching pending entry are
 * ignored.
 */
package com.tencent.qqmusiccommon.favorites;

import android.os.RemoteException;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.favorites.protocol.MultiUpdateFolderResponse;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.List;
import java.util.Vector;

class FavorManagerCallback extends ICallbackListener.Stub {
    final FavorManager favorManager;

    FavorManagerCallback(FavorManager em) {
        favorManager = em;
    }

    @Override
    public void onResult(int ret, ResponseMsg msg) {
        if (msg != null) {
            Integer reqid = new Integer(msg.getIndex());
            MusicLog.i("FavorManager", "FavorManager:" + reqid.intValue());
            if (favorManager.pendingRequests.size() > 0) {
                if (favorManager.pendingRequests.containsKey(reqid)) {
                    int id;
                    // The stored value is a Long; narrowing to int keeps only its low 32 bits as
                    // the folder id.
                    id = (int) ((Long) favorManager.pendingRequests.get(reqid)).longValue();
                    favorManager.pendingRequests.remove(reqid);

                    if (ret == 0) {
                    	byte[] data = msg.getData();
                    	if( data != null ) {
                    		MusicLog.i("FavorManager", "folderId=" + id + "FavorManager:" + new String(data));
                    		MultiUpdateFolderResponse req = new MultiUpdateFolderResponse();
                    		req.parse(data);
                    		Vector results = req.getFolders();
                    		
                    		if( results != null && results.size() > 0 ) {
                    			MusicLog.i("FavorManager", "FavorManager:" + "results.size()" + results.size());
                    			for( int i=0; i<results.size(); i++ ) {
                    				favorManager.applyFolderUpdate((String)(results.get(i)));
                    			}
                    		}
                    		// Status 0 is sent even when parsing yields no folders, as long as a
                    		// body was present; a null body sends no status at all.
                    		favorManager.sendUpdateMessage(id, 0);
													
							if (QQMusicServiceUtils.sService != null) {
								try {
									if (favorManager.matchesFolderBundle(
											QQMusicServiceUtils.sService.getPlayListFlagKey(),
											id)) {

										long uin = UserManager.getUin();
										List listSongs = favorManager.dbAdapter
												.getFolderSongList(uin, id);
										// A folder that is now empty stops playback and sets a
										// null list. Otherwise the queue is replaced with the
										// folder's songs under the same play-list key.
										if ( ((List) listSongs).size() <= 0) {

											QQMusicServiceUtils.sService.stop();
											QQMusicServiceUtils.sService.setList(
													null,
													-1,
													QQMusicServiceUtils.sService.getPlayListFlagKey());

										} else {
											SongInfo[] songInfos = (SongInfo[]) ((List) listSongs)
													.toArray(new SongInfo[((List) listSongs)
															.size()]);
											QQMusicServiceUtils.sService.setList(songInfos, -1, QQMusicServiceUtils.sService.getPlayListFlagKey());
										}
									}
								} catch (RemoteException e) {
									MusicLog.e("FavorManager", "callback:"
											+ e.toString());
								}
							}
						}
                    } else {
                    	favorManager.sendUpdateMessage(id, ret);
                    }
                }
            }
        }
    }

    @Override
    public void handleState(int state) {

    }
}
