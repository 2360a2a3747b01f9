/*
 * Collects the distinct folders that hold audio files. It queries the external MediaStore audio
 * table for entries over 51200 bytes and keeps each path's parent folder as a Hashtable key, which
 * drops duplicates. Those folders are then appended to the static MediaScanner.hasMusicPath and
 * sorted with the scanner's pathComparator, after which message 1 goes to the supplied handler. A
 * failed query is logged, and the folders read before the failure are still added.
 */
package com.tencent.qqmusiccommon.local;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

class PathScanThread extends Thread
{
	final MediaScanner scanner;
	final Handler handler;

	PathScanThread(MediaScanner scanner, Handler handler){
		this.scanner = scanner;
		this.handler = handler;
	}

	@Override
	public void run()
    {
        long l = System.currentTimeMillis();
        Hashtable hashtable = new Hashtable();
        Cursor cursor = null;
        try
        {
            cursor = MediaScanner.query(scanner.context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaScanner.cursorPath,
                "_size > 51200",
                null,
                null);

            MusicLog.i("MediaScanner", (new StringBuilder()).append("getMediaPath:1,").append(System.currentTimeMillis() - l).append(" mil.").toString());
            // An empty result skips the loop; a null cursor throws here and lands in the catch
            // below.
            if(cursor.moveToFirst()){
            	do{
            		String s = cursor.getString(0);
            		if(s != null){
            			// keep only the parent folder of each audio file
            			int i = s.lastIndexOf('/');
            			// Example: "/sdcard/Music/a.mp3" keeps "/sdcard/Music"; "/a.mp3" has its
            			// slash at index 0 and is dropped.
            			if(i > 0){
            				s = s.substring(0, i);
            				hashtable.put(s, s);
            			}
            		}
            	}while(cursor.moveToNext());
            }
        }catch(Exception exception1)
        {
            MusicLog.e("MediaScanner", exception1);
        }finally{
        	if(cursor != null){
        		cursor.close();
        	}
        }
        MusicLog.i("MediaScanner", (new StringBuilder()).append("getMediaPath:2,").append(System.currentTimeMillis() - l).append(" mil.").toString());

        try
        {
            Enumeration failePaths = hashtable.keys();

			while (failePaths.hasMoreElements()) {
				// Folders are appended to the shared list, which is not cleared here.
				MediaScanner.hasMusicPath.add((String) failePaths.nextElement());
			}

			if(MediaScanner.hasMusicPath.size() > 0){
				Collections.sort(MediaScanner.hasMusicPath, scanner.pathComparator);
			}

			MusicLog.i("MediaScanner", (new StringBuilder())
					.append("getMediaPath:")
					.append(System.currentTimeMillis() - l)
					.append(" mil.").toString());
			// Sent only when adding and sorting both completed.
			handler.sendEmptyMessage(1);
        }
        catch(Exception exception2)
        {
            MusicLog.e("MediaScanner", exception2);
        }
    }
}
