/*
 * Reconciles the stored local song list with the device media store on its own thread. It loads
 * all local songs, filters them against scanner.pendingSongs through the database adapter, queries
 * the media store with the same pending set, sorts both lists with songComparator and hands all
 * three lists to syncMediaStoreWithLocal. LocalMusicManager is then told the sync finished, and
 * MediaScanner.mScaning is cleared last.
 */
package com.tencent.qqmusiccommon.local;

import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.Collections;
import java.util.List;

class RecordScanThread extends Thread{
	final MediaScanner scanner;
	RecordScanThread(MediaScanner scanner){
		super();
		this.scanner = scanner;
	}
	
	 @Override
	 public void run()
	    {
	        
	        try
	        {
	            long l = System.currentTimeMillis();
	            List listDatas = scanner.getAllLocalSongs();
	            MusicLog.i("MediaScanner", (new StringBuilder()).append("step1: ").append(System.currentTimeMillis() - l).append(" ms").toString());
	            List songsFromDB = scanner.localDBAdapter.filterSongsByName(listDatas, scanner.pendingSongs);
	            MusicLog.i("MediaScanner", (new StringBuilder()).append("step2: ").append(System.currentTimeMillis() - l).append(" ms").toString());
	            // Both lists are sorted with the same comparator before the sync step, which
	            // receives them in that order.
	            Collections.sort(songsFromDB, scanner.songComparator);
	            MusicLog.i("MediaScanner", (new StringBuilder()).append("step3: ").append(System.currentTimeMillis() - l).append(" ms").toString());
	            List songsFromSDCard = scanner.querySongsFromMediaDB(scanner.context, scanner.pendingSongs);
	            MusicLog.i("MediaScanner", (new StringBuilder()).append("step4: ").append(System.currentTimeMillis() - l).append(" ms").toString());
	            // A null media store result skips the sync, but sendSyncFinish is still called.
	            if(songsFromSDCard == null)
	            {
	                MusicLog.e("MediaScanner", "won't sync,getSongsFromMediaStoreExcluded return null...");
	            } else
	            {
	                Collections.sort(songsFromSDCard, scanner.songComparator);
	                MusicLog.i("MediaScanner", (new StringBuilder()).append("step5: ").append(System.currentTimeMillis() - l).append(" ms").toString());
	                scanner.syncMediaStoreWithLocal(listDatas, songsFromDB, songsFromSDCard);
	            }
	            MusicLog.i("MediaScanner", (new StringBuilder()).append("syncThread using ").append(System.currentTimeMillis() - l).append(" ms").toString());
	            // An exception in any earlier step skips this call; the catch only logs it.
	            LocalMusicManager.getInstance().sendSyncFinish();
	        }
	        catch(Exception exception)
	        {
	            MusicLog.e("MediaScanner", exception);
	        }
	        // Runs after success or after a caught exception, so the flag is cleared either way.
	        MediaScanner.mScaning = false;
	    }

}
