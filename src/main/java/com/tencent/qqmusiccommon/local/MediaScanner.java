/*
 * Keeps the app's local song database in step with Android's MediaStore, running the scan on this
 * object's own thread. A scan loads and caches the local songs, optionally compares chosen folders
 * on disk with the songs already known, removes vanished files from MediaStore and submits new
 * ones to the system scanner. It then reads MediaStore and merges the rows into the local database
 * inside a transaction, giving new songs ids from a counter kept in preferences. The merge helpers
 * walk two lists at once and expect both sorted by the comparator passed to them. The static flag
 * mScaning lets only one scan run at a time across all instances; stage and fileCount report
 * progress to other threads.
 */
package com.tencent.qqmusiccommon.local;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs as a worker thread. startScan runs this thread's run method, and startRecordScan starts the
 * separate recordScanThread; both do nothing while another scan holds the shared flag.
 */
public class MediaScanner extends Thread implements ScaningListener {
    /**
     * 50 * 1024 = 51200 bytes. querySongsFromMediaDB reads only MediaStore rows with _size
     * strictly above this, so smaller audio files never reach the local database through a scan.
     */
    private static final int MIN_FILE_SIZE = 50 * 1024;
    
    /**
     * 300 * 1024 = 307200 bytes.
     */
    private static final int MIN_WAV_FILE_SIZE = 300 * 1024;

    private static final String TAG = "MediaScanner";
    
    public static final String SYNC_FINISH = "com.tencent.qqmusiccommon.syncfinish" + AppConfig.getAppName();

    /**
     * Filled by the static block with the keys of mMimeTypeMap, which are uppercase extensions
     * without the dot; isSupportType tests names against them as suffixes.
     */
    private static ArrayList mSupportTypes = null;

    private static HashMap mMimeTypeMap = null;
    
    /**
     * Static and volatile, so every instance and thread sees one value. collectFiles stops and
     * scanMediaMusic returns early once it is false, and scanMediaMusic sets it back to false when
     * it ends.
     */
    static volatile boolean mScaning = false;

    Context context;

    /**
     * Number of folders visited by collectFiles in the current scan; startScan resets it to zero.
     */
    private volatile int pathCount = 0;

    /**
     * Set while collecting files, then reset by syncMediaStoreWithLocal to the number of songs
     * kept and raised once per added song; getFileCount exposes it.
     */
    private volatile int fileCount = 0;
    
    private volatile int scanReset = 0;

    /**
     * Last local song id handed out. restoreScanId seeds it from preferences, and nextScanId
     * raises it by one for each new song.
     */
    private long scanId = 0;

    private FileFilter fileFilter = new ScanFileFilter(this);

    Comparator songComparator = new PathComparator(this);

    private Comparator parentComparator = new SongComparator(this);
    
    Comparator pathComparator = new ParentPathComparator(this);

    private Thread recordScanThread = new RecordScanThread(this);

    private List pendingPaths;
    List pendingSongs;

    /**
     * Static folder list. scanMusicPaths creates or clears it before starting the path scan
     * thread, and scanMediaMusic compares it with pendingPaths only when it is not empty.
     */
    static List hasMusicPath;

    /**
     * Progress marker: 1 from startScan until syncing begins, 2 while syncMediaStoreWithLocal
     * runs, 3 once scanMediaMusic finishes.
     */
    private int stage = 1;
    
    LocalDBAdapter localDBAdapter;
    
    /**
     * Static queue of songs flagged by isNameMismatch. A successful sync that leaves it non-empty
     * starts Id3UpdateThread.
     */
    static List<SongInfo> updateId3List = new ArrayList<SongInfo>();
    
    public static List UPDATE_HISTORY_LIST = null;
    
    public static final int MSG_SCAN_MUSIC_PATH = 0;
    public static final int MSG_SHOW_MUSIC_LIST_PATH = 1;

    static {
        mMimeTypeMap = new HashMap();

        mMimeTypeMap.put("MP3", "audio/mpeg");
        mMimeTypeMap.put("M4A", "audio/mp4");
        mMimeTypeMap.put("WAV", "audio/x-wav");
        mMimeTypeMap.put("AMR", "audio/amr");
        mMimeTypeMap.put("AWB", "audio/amr-wb");
        mMimeTypeMap.put("WMA", "audio/x-ms-wma");
        mMimeTypeMap.put("OGG", "application/ogg");
        mMimeTypeMap.put("OGA", "application/ogg");
        mMimeTypeMap.put("AAC", "audio/aac");
        mMimeTypeMap.put("MKA", "audio/x-matroska");
        mMimeTypeMap.put("MID", "audio/midi");
        mMimeTypeMap.put("MIDI", "audio/midi");
        mMimeTypeMap.put("XMF", "audio/midi");
        mMimeTypeMap.put("RTTTL", "audio/midi");
        mMimeTypeMap.put("SMF", "audio/sp-midi");
        mMimeTypeMap.put("IMY", "audio/imelody");
        mMimeTypeMap.put("RTX", "audio/midi");
        mMimeTypeMap.put("OTA", "audio/midi");
        // Sized to the map so the key copy below needs no regrowth.
        mSupportTypes = new ArrayList(mMimeTypeMap.size());

        for (Iterator it = mMimeTypeMap.keySet().iterator(); it.hasNext();) {
            mSupportTypes.add((String) it.next());
        }
    }

    static Comparator filePathCompare = new FilePathComparator();

    static String[] cursorPath = new String[] {
            "_data"
    };
    
    /**
     * Takes the text after the last dot, uppercases it and looks it up. For example,
     * "/sdcard/a.Mp3" gives "MP3" and then "audio/mpeg". A path with no dot, or an extension not
     * in the map, returns null.
     */
    public static String getMimeType(String filePath) {
        String type = null;
        int pos = filePath.lastIndexOf(".");

        if (pos < 0) {
            return null;
        }
        // A dot inside a folder name also counts when the file name has none. For "/a.b/song", the
        // extension becomes "B/SONG", which is not in the map.
        String ext = filePath.substring(pos + 1);
        ext = ext.toUpperCase();
        type = (String) mMimeTypeMap.get(ext);

        return type;
    }

    public MediaScanner(Context context) {

        restoreScanId();
        this.context = context;
    }

    /**
     * Only the first call made while no scan is running takes effect; later calls return without
     * doing anything. Counters and stage are reset before the thread starts, so readers never see
     * values left from the previous scan.
     */
    public void startScan(LocalDBAdapter localDBAdapter, List pendingSongs, List pendingPaths) {
        if (!mScaning) {
            mScaning = true;
            pathCount = 0;
            fileCount = 0;
            scanReset = 0;
            this.localDBAdapter = localDBAdapter;
            // Empties the list given in an earlier call before holding on to the new one, so the
            // caller's old list is cleared too.
            if (this.pendingSongs != null) {
                this.pendingSongs.clear();
            }
            this.pendingSongs = pendingSongs;
            this.pendingPaths = pendingPaths;
            stage = 1;
            // Thread.start may be called only once on a Thread, so one instance can run only one
            // scan through startScan.
            start();
        }
    }

    @Override
    public void run() {
        // Exceptions are logged and not passed on. scanMediaMusic catches its own exceptions and
        // always clears mScaning, except on its early return.
        try {
            scanMediaMusic(pendingSongs, pendingPaths);
            // Dropped only after a scan that threw nothing, so the folder list is not kept between
            // runs.
            pendingPaths = null;
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }
    
    public static List getMediaPath(){
        return hasMusicPath;
    }
    
    /**
     * Clears the existing static list instead of replacing it, so a list obtained earlier from
     * getMediaPath keeps seeing the new contents.
     */
    public void scanMusicPaths(Handler hander){
        if(hasMusicPath != null){
            hasMusicPath.clear();
        } else{
            hasMusicPath = new ArrayList();
        }
        PathScanThread pathScanThread = new PathScanThread(this, hander);
        pathScanThread.start();
    }

    /**
     * Suffix test on the uppercased name: "song.mp3" becomes "SONG.MP3", which ends with "MP3", so
     * it returns true. Names that are null or only whitespace return false.
     */
    static boolean isSupportType(String name) {
        if (name == null || name.trim().length() <= 0) {
            return false;
        }

        for (int i = 0; i < mSupportTypes.size(); i++) {
            if (name.toUpperCase().endsWith((String) mSupportTypes.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches names ending in APE or FLAC, in any case. deleteSongsFromMediaStore skips these
     * names.
     */
    private static boolean isM9Type(String name) {
        if (name == null || name.trim().length() <= 0) {
            return false;
        }
        
        return name.toUpperCase().endsWith("APE") || name.toUpperCase().endsWith("FLAC");
    }
       
    /**
     * Hands one file to the system media scanner, which adds it to MediaStore in the background.
     */
    public static void scanSingleFile(Context context, String path, String mimeType) {
        // The null callback means the caller is not told when the system scan finishes.
        MediaScannerConnection.scanFile(context, new String[] { path }, new String[] { mimeType }, null);
    }
    
    /**
     * Static cache of the local song table, shared by every instance. It is loaded at most once,
     * and updateLocalSongs and deleteLocalSong change it in place afterwards.
     */
    private static List allLocalSongs = null;
    /**
     * Needs localDBAdapter to be set already, which startScan and startRecordScan do. An empty
     * cache is not loaded again, since only null triggers the load.
     */
    final List getAllLocalSongs() {
        if(allLocalSongs == null){
            allLocalSongs = localDBAdapter.getLocalSongs();
            MusicLog.d(TAG, "getAllLocalSongs:" + allLocalSongs.size());
        }
        return allLocalSongs;
    }
    
    /**
     * Has no effect until getAllLocalSongs has loaded the cache. Removals happen before additions,
     * so a song present in both lists ends up in the cache.
     */
    public static void updateLocalSongs(List newSongs, List delSongs){
        if(allLocalSongs != null){
            MusicLog.d(TAG, "updateLocalSongs start:" + allLocalSongs.size());
            allLocalSongs.removeAll(delSongs);
            allLocalSongs.addAll(newSongs);
            MusicLog.d(TAG, "updateLocalSongs end:" + allLocalSongs.size());
        }
    }
   
    /**
     * compareFile compares File.getPath, so the File must be built from a path in the same form as
     * the stored one.
     */
    public static void deleteLocalSong(File file){
        if(allLocalSongs != null){
            for (Iterator iterator = allLocalSongs.iterator(); iterator.hasNext();) {
                SongInfo song = (SongInfo) iterator.next();
                // Matches the whole path, ignoring case, and removes just the first such song.
                if (compareFile(file, song.getFilePath()) == 0) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
       
    /**
     * The folder comparison runs first so that its MediaStore deletes and scan requests are made
     * before MediaStore is queried. The MediaStore rows are then merged into the local database.
     * stage is 2 only during the merge.
     */
    private void scanMediaMusic(List pendingPaths, List pendingSongs) {
        long timer = System.currentTimeMillis();
        try {
            List allLocalSongs = getAllLocalSongs();
            List selectedSongs = localDBAdapter.filterSongsByName(allLocalSongs, pendingSongs);
            selectedSongs = localDBAdapter.filterSongsByName(selectedSongs, pendingPaths);
            // Sorted with the same comparator as allSongs below, because diffSongList walks both
            // lists in step.
            Collections.sort(selectedSongs, songComparator);
            MusicLog.i(TAG, "[ScanFileUtil] initial0 " + (System.currentTimeMillis() - timer) + " ms");
            MusicLog.i(TAG, "[ScanFileUtil] initial1 " + (System.currentTimeMillis() - timer) + " ms");
            // The disk check runs only when a folder list exists and is not empty. Without one,
            // the scan goes straight to reading MediaStore.
            if(pendingPaths != null && hasMusicPath != null && hasMusicPath.size() > 0){
                Collections.sort(pendingPaths, pathComparator);
                // Keeps the folders in hasMusicPath that pendingPaths lacks. For example, [/a, /b]
                // minus [/b] gives [/a]. Only those folders are listed on disk.
                List newScanedPath = diffList(hasMusicPath, pendingPaths, pathComparator);
                List scanedPath = new ArrayList();
                List deletePath = new ArrayList();
                // Fills scanedPath with files on disk that are absent from selectedSongs, and
                // deletePath with selected song paths that are no longer on disk.
                collectDiffFiles(newScanedPath, selectedSongs, scanedPath, deletePath);
                MusicLog.i(TAG, "[ScanFileUtil] initial2 " + (System.currentTimeMillis() - timer) + " ms");
                if(scanedPath.size() > 0 || deletePath.size() > 0){ 
                    if(deletePath.size() > 0){    
                        deleteSongsFromMediaStore(context, deletePath);
                        MusicLog.i(TAG, "deleteSongsFromMediaStore: " + deletePath.size());
                    }
                    for (Iterator iterator = scanedPath.iterator(); iterator.hasNext();) {
                        String path = (String) iterator.next();
                        // getMimeType returns null for extensions not in the map; that null is
                        // passed on as the file's type.
                        scanSingleFile(context, path, getMimeType(path));
                    }
                }
            
            }
            List allSongs = querySongsFromMediaDB(context, pendingPaths);
            Collections.sort(allSongs, songComparator);
            // A scan stopped from elsewhere returns here before stage 2, so stage stays 1 and no
            // scan record is written.
            if (!mScaning)
                return;
            MusicLog.i(TAG, "[ScanFileUtil] initial3 " + (System.currentTimeMillis() - timer) + " ms");
            MusicLog.i(TAG, "[ScanFileUtil]try to sync media!");
            stage = 2;
            boolean success = syncMediaStoreWithLocal(allLocalSongs, selectedSongs, allSongs);
            // The scan record table is replaced only after a successful first transaction. A
            // failed sync leaves the previous record for startRecordScan.
            if(success){
                ScanRecordTable scanRecordTable = new ScanRecordTable(context);
                scanRecordTable.clear();
                scanRecordTable.insertPaths(pendingPaths);  
            }
        } catch (Exception e) {
            MusicLog.e(TAG, "scanMediaMusic Exception", e);
        }
        MusicLog.i(TAG, "Compare/add to db use:" + (System.currentTimeMillis() - timer) + " mil.");
        // Reached after any caught exception as well, so a failed scan still ends at stage 3 and
        // frees mScaning for the next scan.
        stage = 3;
        mScaning = false;
    }

    /**
     * Lists the files directly inside each folder, sorts their absolute paths with pathComparator
     * and compares them with the file paths of selectedSongs.
     */
    private void collectDiffFiles( List newScanedPath, List selectedSongs, List scanedPath,
            List deletePath) {
        List files = new ArrayList();
        for (Iterator iterator = newScanedPath.iterator(); iterator.hasNext();) {
            String path = (String) iterator.next();
            collectFiles(path, files);
        }
        
        List scanedAll = new ArrayList(files.size());
        for (Iterator iterator = files.iterator(); iterator.hasNext();) {
            File f =  (File) iterator.next();
            scanedAll.add(f.getAbsolutePath());
        }
        Collections.sort(scanedAll, pathComparator);
      
        List selectedAll = new ArrayList(selectedSongs.size());
        for (Iterator iterator = selectedSongs.iterator(); iterator.hasNext();) {
            SongInfo song = (SongInfo) iterator.next();
            selectedAll.add(song.getFilePath());
        }

        // The diffFileList roles are given in the order "add, delete": deletePath receives paths
        // found only in selectedAll, and scanedPath receives paths found only on disk. The merge
        // expects both lists in pathComparator order.
        diffFileList(scanedAll, selectedAll, pathComparator, deletePath, scanedPath);
    }
    
    /**
     * Pre-increments, so the first id after a restore of 100 is 101.
     */
    public long nextScanId() {
        scanId++;
        return scanId;
    }

    /**
     * Called at the start of every sync and after a failed one, so ids used in a rolled-back
     * transaction are handed out again.
     */
    public void restoreScanId() {
        this.scanId = MusicPreferences.getMusicPreferences().getMinLocalFileId();
    }

    /**
     * Called just before the transaction is marked successful, so the stored counter moves only
     * when new rows are about to be committed.
     */
    public void saveScanId() {
        MusicPreferences.getMusicPreferences().setMinLocalFileId(scanId);
    }  
    
    /**
     * Stops at once for an empty path, a null target or a cleared scan flag. pathCount counts a
     * folder even when it turns out not to exist.
     */
    private void collectFiles(String path,List addFiles){
        if (path == null || path.trim().length() == 0 || addFiles == null || !mScaning) 
            return;
        
        pathCount++;
        File folder = new File(path);
        if (folder.isDirectory() && folder.exists()) {
            MusicLog.i(TAG, "path["+path+"]");
            // listFiles returns null when the folder cannot be read; that case adds nothing.
            File[] ts = folder.listFiles(fileFilter);
            if (ts != null) {
                for (int i = 0; i < ts.length; i++) {
                    // Subfolders accepted by the filter are skipped, not entered, so only files
                    // directly in the folder are collected.
                    if (!ts[i].isDirectory()) {
                        addFiles.add(ts[i]);
                        fileCount++;
                    }
                }
            }
        }
    }

    /**
     * Compares the two paths ignoring case. 0 means the same path, for example "/SDCard/A.mp3"
     * against "/sdcard/a.MP3".
     */
    private static int compareFile(File file, String fullPath) {
        return file.getPath().toLowerCase().compareTo(fullPath.toLowerCase());
    }

    /**
     * Compares srcPath with the folder part of filePath, ignoring case. "/sdcard/music" against
     * "/sdcard/music/a.mp3" gives 0.
     */
    private static int compareParent(String srcPath, String filePath) {
        return srcPath.toLowerCase().compareTo(getParent(filePath).toLowerCase());
    }

    /**
     * Text after the last '/'. "/sdcard/a.mp3" gives "a.mp3", and a name with no slash comes back
     * whole.
     */
    private static String getName(String fullPath) {
        return fullPath.substring(fullPath.lastIndexOf('/') + 1);
    }

    /**
     * Text before the last '/'. "/sdcard/a.mp3" gives "/sdcard", while "/a.mp3" and "a.mp3" both
     * give "".
     */
    private static String getParent(String fullPath) {
        int pos = fullPath.lastIndexOf('/');
        return (pos >= 0) ? fullPath.substring(0, pos) : "";
    }
      
    /**
     * Both lists must be sorted by songComparator. Returns false only when the first transaction
     * (deletes, inserts and id counter) fails. A failure in the second transaction (removals and
     * update writes) is only logged.
     */
    public boolean syncMediaStoreWithLocal(List allLocalSongs, List selectedSongs, List mediaStoreSongs) {
        
        List listDel = new ArrayList();
        List listAdd = new ArrayList();
        List listNewAdd = new ArrayList();
        List listDateUpdate = new ArrayList();
        List listInfoUpdate = new ArrayList();
        
        diffSongList(selectedSongs, mediaStoreSongs, songComparator, listAdd, listDel,
                listDateUpdate, listInfoUpdate);
        
        // Counts the selected songs that survive the merge. Each song in listAdd then adds one, so
        // the final value is the size of the resulting library.
        fileCount = selectedSongs.size() - listDel.size();
        boolean success = true;
        try {
            MusicLog.d(TAG, "SyncMediaStoreWithLocal start:");
            restoreScanId();
            localDBAdapter.startTransaction();
            localDBAdapter.deleteSongsNotInFolder(selectedSongs);
            for (Iterator iterator = listDel.iterator(); iterator.hasNext();) {
                SongInfo song = (SongInfo) iterator.next();
                localDBAdapter.deleteLocalSong(song);
            }
            for (Iterator iterator = listAdd.iterator(); iterator.hasNext();) {
                SongInfo newSong = (SongInfo) iterator.next();
                // Searches the whole cache, not just the selected songs. A MediaStore song that is
                // already stored locally is rewritten with its existing id instead of being
                // inserted with a new one.
                SongInfo exist = findSameSong(allLocalSongs, newSong);
                if (exist == null) {
                    // Only new songs flagged by isNameMismatch are queued for an ID3 update after
                    // the sync.
                    if (newSong.isNameMismatch()) {
                        updateId3List.add(newSong);
                    }
                    newSong.setId(nextScanId());
                    localDBAdapter.insertSong(newSong, true);
                    listNewAdd.add(newSong);
                } else {
                    int oldV = exist.getFileLevel();
                    int newV = newSong.getFileLevel();
                    // The level carries MediaStore's date_modified value, read from column 4 in
                    // querySongsFromMediaDB. A change means the file was modified, so the stored
                    // tags are compared again.
                    if (oldV != newV) {
                        exist.setFileLevel(newV);
                        if (!TextUtils.equals(exist.getSongName(), newSong.getSongName())
                                || !TextUtils.equals(exist.getAlbum(), newSong.getAlbum())
                                || !TextUtils.equals(exist.getArtist(), newSong.getArtist())) {
                            exist.setTitle(newSong.getSongName());
                            exist.setAlbum(newSong.getAlbum());
                            exist.setArtist(newSong.getArtist());
                            listInfoUpdate.add(exist);
                        } else {
                            listDateUpdate.add(exist);
                        }
                    }
                    localDBAdapter.insertSong(exist, false);
                }
                fileCount++;
            }
            saveScanId();
            localDBAdapter.markTransactionSuccessful();
        } catch (Exception e) {
            MusicLog.e(TAG, "MediaScanner sync media to db error", e);
            // Drops the ids taken inside the rolled-back transaction, so the next sync starts from
            // the saved counter.
            restoreScanId();
            success = false;
        } finally {
            // Runs whether or not markTransactionSuccessful was reached, so a failure rolls back
            // and the transaction is never left open.
            localDBAdapter.finishTransaction();
        }
        MusicLog.d(TAG, "SyncMediaStoreWithLocal end:");
                
        if(success){
            // The cache changes only after a successful commit, so it never holds songs that were
            // rolled back.
            updateLocalSongs(listNewAdd, listDel);
            try {
                localDBAdapter.startTransaction();
                localDBAdapter.deleteSongs(listDel);
                for (Iterator iterator = listInfoUpdate.iterator(); iterator.hasNext();) {
                    SongInfo song = (SongInfo) iterator.next();
                    localDBAdapter.updateSong(song, SongDBAdapter.createUpdateId3(song));
                }
                for (Iterator iterator = listDateUpdate.iterator(); iterator.hasNext();) {
                    SongInfo song = (SongInfo) iterator.next();
                    localDBAdapter.updateSong(song, SongDBAdapter.createUpdateDate(song));
                }
                localDBAdapter.markTransactionSuccessful();
            } catch (Exception e) {
                MusicLog.e(TAG, "MediaScanner updateSongs error", e);
            } finally {
                localDBAdapter.finishTransaction();
            }
            // The static queue can also hold songs queued by diffSongList, so a thread may start
            // even when no song was inserted.
            if(updateId3List.size() > 0){
                Id3UpdateThread id3UpdateThread = new Id3UpdateThread(this);
                id3UpdateThread.start();
            }
        }
        MusicLog.d(TAG, "[syncMediaLib]" + " all:" + allLocalSongs.size() + ",sel:"
                + selectedSongs.size() + ",lib:" + mediaStoreSongs.size() + ",add:"
                + listAdd.size() + ",del:" + listDel.size() + ",update date:" + listDateUpdate.size()
                + ",info:" + listInfoUpdate.size());       
        return success;
    }

    /**
     * Linear search that returns the first song songComparator calls equal, or null when the list
     * is null or empty.
     */
    private SongInfo findSameSong(List srcList, SongInfo song) {
        if (srcList == null || srcList.size() == 0)
            return null;

        for (int i = 0; i < srcList.size(); i++) {
            if (songComparator.compare(srcList.get(i), song) == 0) {
                return (SongInfo) srcList.get(i);
            }
        }
        return null;
    }
    
    /**
     * Loads the folders recorded by the last successful sync as the pending list, then starts the
     * record thread. That thread object is created once per instance, so it can start only once.
     */
    public void startRecordScan(LocalDBAdapter localDBAdapter) {
        if (!mScaning) {
            mScaning = true;
            this.localDBAdapter = localDBAdapter;
            ScanRecordTable scanRecordTable = new ScanRecordTable(context);
            pendingSongs =  scanRecordTable.getPaths();
            MusicLog.i(TAG, "mScanRecordTable count:" + scanRecordTable.getRowCount());
            recordScanThread.start();
        }
    }
    
    /**
     * Merge walk over two lists sorted by the same comparator. A song only in list1 goes to
     * delList, a song only in list2 goes to addList, and matching songs are compared by level. For
     * example, [a, c] against [b, c] deletes a, adds b and then checks c.
     */
    public static void diffSongList(List list1, List list2, Comparator comparator,
            List addList, List delList, List dateUpdateList, List infoUpdateList) {
        int i = 0;
        int j = 0;

        while (i < list1.size() && j < list2.size()) {
            SongInfo m1 = (SongInfo) list1.get(i);
            SongInfo m2 = (SongInfo) list2.get(j);
            
            int d = comparator.compare(m1, m2);
            if (d < 0) { // del
                delList.add(m1);
                i++;
                continue;
            } else if (d > 0) { // add
                addList.add(m2);
                j++;
                continue;
            }

            // Changes the list1 song in place, so the caller's objects carry the new level and
            // tags into the update lists.
            if (m1.getFileLevel() != m2.getFileLevel()) {
                // A level of 0 is treated as never set: only the new level is taken, and tags are
                // not compared. The song goes either to the ID3 queue or to a date-only update.
                if (m1.getFileLevel() == 0) {
                    m1.setFileLevel(m2.getFileLevel());
                    if (m2.isNameMismatch()) {
                        updateId3List.add(m1);
                    } else {
                        dateUpdateList.add(m1);
                    }
                } else {
                    // The tags are compared only when a known level changes. Any difference in
                    // name, album or artist copies all three and makes this an info update.
                    m1.setFileLevel(m2.getFileLevel());
                    if (!TextUtils.equals(m1.getSongName(), m2.getSongName()) || !TextUtils.equals(m1.getAlbum(), m2.getAlbum())
                            || !TextUtils.equals(m1.getArtist(), m2.getArtist())) {
                        m1.setTitle(m2.getSongName());
                        m1.setAlbum(m2.getAlbum());
                        m1.setArtist(m2.getArtist());
                        infoUpdateList.add(m1);
                    } else {
                        dateUpdateList.add(m1);
                    }
                }
            }
            i++;
            j++;
        }
        // Items left in one list after the other runs out have no partner, so they are all
        // deletions (list1) or additions (list2).
        while (i < list1.size()) {
            delList.add(list1.get(i++));
        }
        while (j < list2.size()) {
            addList.add(list2.get(j++));
        }
    }
    
    /**
     * The same merge as diffSongList, but on path strings and with no update step. Matching
     * strings are skipped, and the "add, delete" parameter order decides which list gets the
     * entries found only in list1.
     */
    public static void diffFileList(List list1, List list2, Comparator comparator,
            List addList, List delList) {
        int i = 0;
        int j = 0;
        while (i < list1.size() && j < list2.size()) {
            String m1 = (String) list1.get(i);
            String m2 = (String) list2.get(j);
            int d = comparator.compare(m1, m2);
            if (d < 0) { // del
                delList.add(m1);
                i++;
                continue;
            } else if (d > 0) { // add
                addList.add(m2);
                j++;
                continue;
            }
            i++;
            j++;
        }
        while (i < list1.size()) {
            delList.add(list1.get(i++));
        }
        while (j < list2.size()) {
            addList.add(list2.get(j++));
        }
    }
    
    /**
     * Returns the items of list1 that list2 lacks, in list1 order; extra items in list2 are
     * ignored. Both lists must be sorted by the comparator, otherwise matches can be missed.
     */
    public static List diffList(List list1, List list2, Comparator comparator) {
        int i = 0;
        int j = 0;
        List diffList = new ArrayList();
        while (i < list1.size() && j < list2.size()) {
            Object m1 = list1.get(i);
            Object m2 = list2.get(j);
            int d = comparator.compare(m1, m2);
            if (d < 0) {
                diffList.add(m1);
                i++;
                continue;
            } else if (d > 0) {
                j++;
                continue;
            }
            i++;
            j++;
        }
        while (i < list1.size()) {
            diffList.add(list1.get(i++));
        }
        return diffList;
    }

    /**
     * Deletes the MediaStore row for each path, with the path given as a bound argument. APE and
     * FLAC paths are left in MediaStore.
     */
    private void deleteSongsFromMediaStore(Context context, List listDel) {
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            for (int f = 0; f < listDel.size(); f++) {
                String name = (String) listDel.get(f);
                if(isM9Type(name))
                    continue;
                MusicLog.i(TAG, "del " + name);
                resolver
                        .delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data = ? ",
                                new String[] {
                                    name
                                });
            }
        }
    }

    final List querySongsFromMediaDB(Context context, List pendingPaths) {
        Cursor cursor = null;
        List list = new ArrayList();
        try {
            long time = System.currentTimeMillis();
            // Sorting by _data puts rows for the same path next to each other, which the duplicate
            // check below relies on.
            cursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols,
                    "_size > " + MIN_FILE_SIZE, null, "_data");
            MusicLog.d(TAG, "[getFromMediaDB] 1:" + (System.currentTimeMillis() - time) + "ms");
            // Returns null, not an empty list, when no resolver exists or the provider refuses the
            // query.
            if (cursor == null){
                return null;
            }
            list = new ArrayList();
            cursor.moveToFirst();
            SongInfo lastInfo = null;
            while (!cursor.isAfterLast()) {
                SongInfo info = null;
                String name = cursor.getString(3);
                boolean canAdd = true;
                if (pendingPaths != null) {
                    for (int d = 0; d < pendingPaths.size(); d++) {
                        String path = (String) pendingPaths.get(d);
                        // Skips only files directly inside a pending folder. For "/sdcard/music",
                        // "/sdcard/music/a.mp3" is skipped because its last '/' is at index 13,
                        // the path length. "/sdcard/music/sub/b.mp3" is kept.
                        if (name.startsWith(path + "/") && name.lastIndexOf("/") == path.length()) {
                            canAdd = false;
                            break;
                        }
                    }
                }
                if (canAdd) {
                    info = new SongInfo(0, 0L);
                    // Reads by position, so the order of cursorCols must not change: 0 artist, 1
                    // album, 2 title, 3 _data, 4 date_modified, 5 duration.
                    info.setArtist(cursor.getString(0));
                    info.setAlbum(cursor.getString(1));
                    info.setTitle(cursor.getString(2));
                    info.setFilePath(cursor.getString(3));
                    info.setFileLevel(cursor.getInt(4));
                    info.setFileTime(cursor.getLong(5));
                    // Skips a row whose path matches the song just before it, so MediaStore
                    // duplicates give one song.
                    if (lastInfo == null || !info.getFilePath().equals(lastInfo.getFilePath())) {
                        list.add(info);
                    }
                } else {
                    // skipped rows keep the previous song for the duplicate check
                    info = lastInfo;
                }
                cursor.moveToNext();
                lastInfo = info;
            }
            MusicLog.d(TAG, "[getFromMediaDB] 2:" + (System.currentTimeMillis() - time) + "ms");
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After an exception part way through, the rows read so far are still returned.
        return list;
    }

    /**
     * One-off delete of the rows whose _data equals filePath. A provider that does not support
     * deletes is ignored.
     */
    public static void deleteSongFromMediaStore(Context context, String filePath) {
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr != null) {
                int delCount = cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[] {
                            filePath
                        });
                MusicLog.d(TAG, "deleted " + delCount + " rows.");
            }
        } catch (UnsupportedOperationException e) {
        }
    }

    /**
     * Falls back to a new ID3 when no MediaStore row matches or the query fails.
     */
    public static ID3 getId3FromMediaStore(Context context, String filePath) {
        SongInfo info = getSongFromMediaStore(context, filePath);
        if (info != null) {
            return info.getId3();
        }
        return new ID3();
    }

    /**
     * Uses only the first matching row and looks up columns by name. The level is left unset, and
     * the file time gets the duration column. Returns null when nothing matches or an error
     * occurs.
     */
    public static SongInfo getSongFromMediaStore(Context context, String filePath) {
        SongInfo song = null;
        
        Cursor localCursor = null;
        try {
            localCursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols,
                    "_data=?", new String[] {
                        filePath
                    }, null);
            if (localCursor != null) {
                if (localCursor.moveToFirst()) {
                    song = new SongInfo(0, 0L);
                    song.setArtist(localCursor.getString(localCursor.getColumnIndex(cursorCols[0])));
                    song.setAlbum(localCursor.getString(localCursor.getColumnIndex(cursorCols[1])));
                    song.setTitle(localCursor.getString(localCursor.getColumnIndex(cursorCols[2])));
                    song.setFileTime(localCursor.getLong(localCursor.getColumnIndex(cursorCols[5])));
                    song.setFilePath(filePath);
                }
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return song;
    }

    /**
     * Fills info in place from the first row matching its path. Returns false only when an
     * exception occurs, so no matching row still returns true with info unchanged.
     */
    private static boolean getFromMediaDB(Context context, SongInfo info) {
        boolean result = true;
        String name = info.getFilePath();
        Cursor localCursor = null;
        try {
            localCursor = query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols,
                    "_data=?", new String[] {
                        name
                    }, null);
            if (localCursor != null) {
                if (localCursor.moveToFirst()) {
                    info.setArtist(localCursor.getString(localCursor.getColumnIndex(cursorCols[0])));
                    info.setAlbum(localCursor.getString(localCursor.getColumnIndex(cursorCols[1])));
                    info.setTitle(localCursor.getString(localCursor.getColumnIndex(cursorCols[2])));
                    info.setFileTime(localCursor.getLong(localCursor.getColumnIndex(cursorCols[5])));
                }
            }
        } catch (Exception e) {
            MusicLog.e(TAG, e);
            result = false;
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return result;
    }

    /**
     * Shared projection for all MediaStore queries here. Several readers look up columns by their
     * index in this array.
     */
    private static String[] cursorCols = new String[] {
            "artist", "album", "title", "_data", "date_modified", "duration"
    };
    
    /**
     * Returns null when there is no resolver or the provider throws UnsupportedOperationException,
     * so every caller must check for null. Other exceptions reach the caller.
     */
    public static Cursor query(Context context, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
         try{
           ContentResolver resolver = context.getContentResolver();
           if (resolver != null) {
               c = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
           }
       } catch (UnsupportedOperationException ex) {
       }
       return c;
      
    }

    public int getFileCount() {
        return fileCount;
    }
    
    /**
     * Not volatile, so another thread may read a stale stage value.
     */
    public int getStage() {
        return stage;
    }

    public boolean isScanning() {
        return mScaning;
    }

    /**
     * Static form of isScanning, for callers with no instance; both read the one shared flag.
     */
    public static boolean inScanning() {
        return mScaning;
    }

}
