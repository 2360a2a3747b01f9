/*
 * Refreshes ID3 tags for songs queued in MediaScanner.updateId3List on its own thread. It takes
 * the queued list, parses tags for each SongInfo, then writes every song back inside one database
 * transaction. When every update and markTransactionSuccessful return without throwing, the
 * processed list is published as MediaScanner.UPDATE_HISTORY_LIST; if any of them throws, that
 * field is set to null.
 */
package com.tencent.qqmusiccommon.local;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.ID3Parser;

import java.util.ArrayList;
import java.util.List;

class Id3UpdateThread extends Thread
{
  final MediaScanner scanner;

  Id3UpdateThread(MediaScanner scanner){
	  super();
	  this.scanner = scanner;
  }

  @Override
  public void run()
  {
      // A fresh list is swapped in first, so songs queued while this thread runs go into the new
      // list for a later pass.
      List updateid3ListData = MediaScanner.updateId3List;
      MediaScanner.updateId3List = new ArrayList();
      MusicLog.d("MediaScanner", "updateId3 start:");
      for(SongInfo songInfo : (List<SongInfo>) updateid3ListData){
          ID3Parser.ID3Parse(songInfo);
      }
      MusicLog.d("MediaScanner", "updateId3 parse done:");
      try
      {
        scanner.localDBAdapter.startTransaction();
        for(SongInfo songInfo : (List<SongInfo>) updateid3ListData){
        	scanner.localDBAdapter.updateSong(songInfo, SongDBAdapter.createUpdateId3(songInfo));
        }

        scanner.localDBAdapter.markTransactionSuccessful();
        MediaScanner.UPDATE_HISTORY_LIST = updateid3ListData;
      }catch(Exception exception1){
          MediaScanner.UPDATE_HISTORY_LIST = null;
          MusicLog.e("MediaScanner", "MediaScanner updateSongs error", exception1);
      }finally{
    	  // Runs whether the updates succeed or throw, balancing startTransaction.
    	  scanner.localDBAdapter.finishTransaction();
      }
      MusicLog.d("MediaScanner", "updateId3 end:");
  }
}
