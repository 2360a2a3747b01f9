/*
 * Loads 150x150 album or singer thumbnails, keyed by the request string AlbumManager builds for a
 * song. loadAlbum checks the path map and memory bitmap cache, then local mini and player files,
 * and otherwise queues a network request whose listener list waits in pendingListeners.
 * MiniAlbumCallback later moves those listeners to deferredListeners on success, or records the
 * key in failedKeys, which makes later loadAlbum calls return null without retrying. listenerLock
 * guards the listener and request lists, and cacheLock guards the bitmap entries.
 */
package com.tencent.qqmusiccommon.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.BitmapMemoryArrayList;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

public class MiniAlbumManager {
  private static final String BUNDLE_KEY_PATH = "path";
  private static final String BUNDLE_KEY_SENDCONTENT = "sendContent";
  private static final String BUNDLE_KEY_SONGINFO = "songinfo";
  private static final int MOST_LOADERROR_CACHE = 200;
  public static final String TAG = "@MAM:";
  private static Context mContext;
  private static MiniAlbumManager mInstance;
  /**
   * Request key to the file path of its decoded thumbnail; filled only while auto display is on.
   */
  private Hashtable pathByKey = new Hashtable();
  /**
   * BitmapEntry items keyed by file path, guarded by cacheLock and trimmed when they reach
   * AppConfig.getMaxListImageCache().
   */
  private ArrayList bitmapEntries = new ArrayList();
  /**
   * Request key to the list of listeners waiting on that request.
   */
  private Hashtable pendingListeners = new Hashtable();
  /**
   * Keys whose load failed; addListenerIfPending treats them like pending keys, so no new request
   * is made for them.
   */
  private ArrayList failedKeys = new ArrayList();
  /**
   * Requests built by requestAlbum, which does not send them itself.
   */
  ArrayList pendingRequests = new ArrayList();
  ArrayList deferredListeners = new ArrayList();
  private final Object cacheLock = new Object();
  final Object listenerLock = new Object();
  ICallbackListener callbackListener = new MiniAlbumCallback(this);
  ISplitCallbackListener splitCallbackListener = new DownloadCallbackListener(this);
  /**
   * Started once per instance by init.
   */
  private Thread cleanupThread = new RequestQueueThread(this);
  /**
   * Paths still treated as in use; entries whose path it no longer contains are recycled when
   * bitmapEntries fills.
   */
  private final BitmapMemoryArrayList imageCache = new BitmapMemoryArrayList(AppConfig.getMaxListImageCache());

  /**
   * Lazily builds the instance; init trims the cache folder and starts cleanupThread only on that
   * first call.
   */
  public static synchronized MiniAlbumManager getInstance()
  {
    if (mInstance == null) {
      mInstance = new MiniAlbumManager();
      mInstance.init();
    }
    return mInstance;
  }

  public static void programStart(Context context) {
    // Dropping the instance makes the next getInstance build a fresh manager with empty caches.
    mInstance = null;
    mContext = null;
    mContext = context;
  }

  private MiniAlbumManager() {
  }

  private void init() {
    trimCacheFiles();
    this.cleanupThread.start();
  }

  public void clear() {
    this.pathByKey.clear();
    synchronized (this.cacheLock) {
      this.bitmapEntries.clear();
    }
    synchronized (this.listenerLock) {
      this.pendingListeners.clear();
      this.failedKeys.clear();
      this.pendingRequests.clear();
      this.deferredListeners.clear();
    }
  }

  public Bitmap loadAlbumByMid(String searchName, MiniAlbumManager.AlbumLoadListener listener) {
    // A placeholder song with only the album set, so the request key is built from that name.
    SongInfo tmpSongInfo = new SongInfo(0, 0L);
    tmpSongInfo.setAlbum(searchName);
    return loadAlbum(tmpSongInfo, listener);
  }

  public Bitmap loadAlbumByName(String artistName, MiniAlbumManager.AlbumLoadListener listener) {
    SongInfo tmpSongInfo2 = new SongInfo(0, 0L);
    tmpSongInfo2.setArtist(artistName);
    return loadAlbum(tmpSongInfo2, listener);
  }

  /**
   * Returns a bitmap at once when one is cached or on disk; otherwise returns null, possibly after
   * queueing a request with the listener attached.
   */
  public synchronized Bitmap loadAlbum(SongInfo tmpSongInfo, MiniAlbumManager.AlbumLoadListener listener) {
    String songInfoName2 = null;
    Bitmap bitmap = null;
    try {
      if ((AppConfig.getLowMemory()) ||
        (tmpSongInfo == null) || (listener == null) ||
        (!MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()))
      {
        return null;
      }
      songInfoName2 = AlbumManager.getInstance().buildXmlRequest(tmpSongInfo, true, true);
      String path = (String)this.pathByKey.get(songInfoName2);
      if (path != null) {
        bitmap = getCachedBitmap(path);
        // A recycled bitmap is skipped and the file is decoded again.
        if ((bitmap != null) && (!bitmap.isRecycled())) {
          this.imageCache.add(path);
          return bitmap;
        }
        File tmpFile = new File(path);
        bitmap = decodeAlbumFile(tmpFile);
        if (bitmap != null) {
          cacheAlbum(bitmap, tmpFile, songInfoName2, true);
          return bitmap;
        }
      }
      // Without an allowed network the key is marked failed, so later calls on Wi-Fi return null
      // at the pending check without trying local files again.
      if ((!isWifiConnected()) && (!MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs())) {
        markAlbumFailed(songInfoName2);
      } else if (addListenerIfPending(songInfoName2, listener)) {
        return null;
      }
      Bitmap localBitmap = loadLocalAlbum(tmpSongInfo, songInfoName2);
      if (localBitmap != null)
        return localBitmap;
      // On an allowed network the request is only queued and null is returned; offline, the singer
      // image is tried instead.
      if ((isWifiConnected()) || (MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs())) {
        try {
          requestAlbum(songInfoName2, tmpSongInfo, listener);
        } catch (RemoteException localRemoteException) {
          MusicLog.e("@MAM:", localRemoteException);
        }
      }
      else {
        localBitmap = loadLocalAlbumAndCache(tmpSongInfo, songInfoName2, true);
        if (localBitmap != null)
          return localBitmap;
      }
    }
    catch (Exception localException1) {
      MusicLog.e("@MAM:", localException1);
    }
    return null;
  }

  /**
   * Tries the mini album file first, then a 150x150 copy of the player's album file. That copy
   * is also written to the mini location, so the next call decodes it directly.
   */
  private Bitmap loadLocalAlbum(SongInfo info, String key) {
    try {
      File singerFile = MiniAlbumFile.getInstance().getAlbumFile(info);
      Bitmap bitmap = decodeAlbumFile(singerFile);
      if (bitmap != null) {
        cacheAlbum(bitmap, singerFile, key, true);
        return bitmap;
      }
      File playerSingerFile = PlayerAlbumFile.getInstance().getAlbumFile(info);
      bitmap = resizeAndSave(playerSingerFile, singerFile);
      if (bitmap != null) {
        cacheAlbum(bitmap, singerFile, key, true);
        return bitmap;
      }
    }
    catch (Exception localException) {
      MusicLog.e("@MAM:", localException);
    }
    return null;
  }

  /**
   * Same as loadLocalAlbum but for the singer image; with isDisplay false the path is recorded
   * without the bitmap being held in memory.
   */
  Bitmap loadLocalAlbumAndCache(SongInfo info, String key, boolean isDisplay) {
    try {
      File singerFile = MiniAlbumFile.getInstance().getSingerImageFile(info);
      Bitmap bitmap = decodeAlbumFile(singerFile);

      if (bitmap != null) {
        cacheAlbum(bitmap, singerFile, key, isDisplay);
        return bitmap;
      }
      File playerSingerFile = PlayerAlbumFile.getInstance().getSingerImageFile(info);
      bitmap = resizeAndSave(playerSingerFile, singerFile);
      if (bitmap != null) {
        cacheAlbum(bitmap, singerFile, key, isDisplay);
        return bitmap;
      }
    }
    catch (Exception localException) {
      MusicLog.e("@MAM:", localException);
    }
    return null;
  }

  /**
   * Decodes in, scales it to 150x150, writes the result to out as JPEG at quality 100, recycles
   * the decoded original and returns the scaled copy; null when in can't be read or decoded.
   */
  private Bitmap resizeAndSave(File in, File out) {
    try {
      byte[] data = Util.file2Bytes(in);
      if (data != null) {
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp != null) {
          Bitmap result = Util.resizedBitmap(bmp, 150, 150);

          if (result != null) {
            if (out != null) {
              if (out.exists())
                out.delete();
              out.createNewFile();
              FileOutputStream os = null;
              try {
                os = new FileOutputStream(out);
                result.compress(Bitmap.CompressFormat.JPEG, 100, os);
              } catch (Exception e) {
                MusicLog.e("@MAM:", e);
              }
              try {
                os.flush();
              } catch (Exception e) {
                MusicLog.e("@MAM:", e);
              }
              try {
                os.close();
              } catch (Exception e) {
                MusicLog.e("@MAM:", e);
              }
            }
            bmp.recycle();
            return result;
          }
        }
      }
    }
    catch (Exception e) {
      MusicLog.e("@MAM:", e);
    }
    return null;
  }

  /**
   * Linear search by file path; always null when the memory cache size is 0.
   */
  private Bitmap getCachedBitmap(String key) {
    synchronized (this.cacheLock) {
      if ((AppConfig.getMaxListImageCache() > 0) && (key != null)) {
        for (int i = 0; i < this.bitmapEntries.size(); i++) {
          if (((BitmapEntry)this.bitmapEntries.get(i)).key.equals(key)) {
            return ((BitmapEntry)this.bitmapEntries.get(i)).bitmap;
          }
        }
      }
    }
    return null;
  }

  /**
   * The path is recorded even when isDisplay is false, so later loadAlbum calls can decode it from
   * disk.
   */
  final void cacheAlbum(Bitmap bitmap, File filePath, String key, boolean isDisplay) {
    String albumPath = filePath.getPath();
    if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()) {
      this.pathByKey.put(key, albumPath);
    }

    if ((AppConfig.getMaxListImageCache() > 0) && (isDisplay))
      putBitmapInCache(bitmap, albumPath);
  }

  /**
   * A path already present only refreshes imageCache, and the passed bitmap is not stored.
   */
  private void putBitmapInCache(Bitmap bitmap, String path)
  {
    synchronized (this.cacheLock) {
      if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()) {
        int pos = -1;
        for (int i = 0; i < this.bitmapEntries.size(); i++) {
          if (((BitmapEntry)this.bitmapEntries.get(i)).key.equals(path)) {
            pos = i;
            break;
          }
        }
        if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()) {
          this.imageCache.add(path);
          if (pos >= 0)
            return;
          // E.g. with a limit of 20 and 15 of the 20 paths still in imageCache, 5 bitmaps are
          // recycled and the new entry makes 16; if all 20 remain, nothing is removed and the list
          // grows to 21.
          if (this.bitmapEntries.size() >= AppConfig.getMaxListImageCache()) {
            // keep only the entries still tracked by imageCache, recycling the others
            ArrayList removeIndex = new ArrayList();
            for (int i = 0; i < this.bitmapEntries.size(); i++) {
              BitmapEntry entry = (BitmapEntry)this.bitmapEntries.get(i);
              if ((entry != null) && (entry.key != null)) {
                if (!this.imageCache.contains(entry.key)) {
                  entry.bitmap.recycle();
                  entry.bitmap = null;
                }
                else {
                  removeIndex.add(entry);
                }
              }
            }

            this.bitmapEntries.clear();
            this.bitmapEntries = null;
            this.bitmapEntries = removeIndex;
          }
          this.bitmapEntries.add(new BitmapEntry(this, path, bitmap));
        }
      }
    }
  }

  /**
   * null when file2Bytes yields nothing or BitmapFactory can't decode the bytes.
   */
  Bitmap decodeAlbumFile(File track)
  {
    Bitmap bitmap = null;

    byte[] data = Util.file2Bytes(track);
    if (data != null) {
      bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    return bitmap;
  }

  /**
   * Builds the info request with the key as content and the sendContent and songinfo extras that
   * MiniAlbumCallback reads. It queues the request in pendingRequests and starts a new listener
   * list for the key, replacing any earlier one. Nothing happens without HttpEngine.sService.
   */
  private void requestAlbum(String globalKey, SongInfo info, MiniAlbumManager.AlbumLoadListener listener)
    throws RemoteException
  {
    synchronized (this.listenerLock) {
      if (HttpEngine.sService != null) {
        RequestMsg request = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), globalKey);

        Bundle data = new Bundle();
        data.putString("sendContent", globalKey);
        data.putParcelable("songinfo", info);
        request.setExtras(data);
        if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()) {
          this.pendingRequests.add(request);
        }

        ArrayList pendingListener = new ArrayList();
        pendingListener.add(listener);
        if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum())
          this.pendingListeners.put(globalKey, pendingListener);
      }
    }
  }

  /**
   * True when a request for the key is pending, in which case the listener is added once, or when
   * the key has failed.
   */
  private boolean addListenerIfPending(String globalKey, MiniAlbumManager.AlbumLoadListener listener) {
    synchronized (this.listenerLock) {
      ArrayList pendingListener = (ArrayList)this.pendingListeners.get(globalKey);
      if (pendingListener == null)
      {
        boolean bool = this.failedKeys.contains(globalKey);
        return bool;
      }
      if (!pendingListener.contains(listener)) {
        pendingListener.add(listener);
      }
      return true;
    }
  }

  /**
   * Takes the key's waiting listeners off pendingListeners and moves them, without duplicates, to
   * deferredListeners; if display is off or the network isn't allowed, they are dropped.
   */
  final void deferListeners(String key) {
    synchronized (this.listenerLock) {
      if (key != null) {
        ArrayList pendingListener = (ArrayList)this.pendingListeners.get(key);
        if (pendingListener != null) {
          this.pendingListeners.remove(key);
          if ((MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum()) && (
            (isWifiConnected()) || (MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs()))) {
            for (int i = 0; i < pendingListener.size(); i++)
              if (!this.deferredListeners.contains(pendingListener.get(i)))
                this.deferredListeners.add(pendingListener.get(i));
          }
        }
      }
    }
  }

  /**
   * Removes the key's waiting listeners without notifying them and remembers the key; at 200 keys
   * the list is emptied before the new key is added, leaving 1.
   */
  final void markAlbumFailed(String key)
  {
    synchronized (this.listenerLock) {
      if (key != null) {
        this.pendingListeners.remove(key);
        if (!this.failedKeys.contains(key)) {
          if (this.failedKeys.size() >= 200) {
            this.failedKeys.clear();
          }
          if (MusicPreferences.getMusicPreferences().isAutoDisplayMiniAlbum())
            this.failedKeys.add(key);
        }
      }
    }
  }

  public boolean isWifiConnected() {
    // isWifiConnected is false until programStart has supplied a context.
    if (mContext == null) {
      return false;
    }
    return ApnManager.isWifiNetWork(mContext);
  }

  // once the folder holds 700 files or more, deletes two runs of 200 files starting at random positions
  private void trimCacheFiles() {
    try {
      String path = MiniAlbumFile.getInstance().basePath;
      File folder = new File(path);
      if ((folder.exists()) && (folder.isDirectory())) {
        String[] childfiles = folder.list();
        if (childfiles.length >= 700) {
          for (int i = 0; i < 2; i++) {
            // E.g. with 700 files and a start of 650, the first run deletes entries 650 to 699,
            // wraps around and deletes 0 to 149.
            int index = Util.randomBetween(0, childfiles.length - 1);
            for (int j = 200; j > 0; j--) {
              String fileName = childfiles[index];
              File file = new File(path + fileName);
              if (file.exists())
                file.delete();
              index++;
              if (index >= childfiles.length) {
                index = 0;
              }
            }
            // The folder is listed again so the second run picks from the files that remain.
            childfiles = folder.list();
          }
        }
      }
    } catch (Exception e) {
      MusicLog.e("@MAM:", e);
    }
  }

    public abstract interface AlbumLoadListener
    {
      /**
       * Implemented by callers of loadAlbum; the instance is held in pendingListeners and then
       * deferredListeners.
       */
      public abstract void onAlbumLoaded();
    }
}
