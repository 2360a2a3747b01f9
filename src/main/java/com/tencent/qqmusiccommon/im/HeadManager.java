/*
 * Serves buddy head images for the current IM user. getHead builds a per-user file path and
 * returns a cached bitmap when one exists. Otherwise it queues a download of the buddy's signature
 * url and remembers the listener under that url. HeadCallback later reports the outcome:
 * onLoadSucceeded moves the url's listeners into pendingListeners, and markFailed records the url
 * in a bounded error cache so it is not requested again. The listener map, queues and error cache
 * are changed only under lock, and getInstance starts the load thread whenever it builds an
 * instance.
 */
package com.tencent.qqmusiccommon.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qqmusiccommon.NewBitmapMemoryArrayList;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.pojo.Buddy;
import com.tencent.qqmusiccommon.im.pojo.IMUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class HeadManager
{
  private static final String BUNDLE_KEY_PATH = "path";
  private static final String BUNDLE_KEY_URL = "url";
  private static final String LOADING_SIGN = "ing";
  private static final int MOST_LOADERROR_CACHE = 100;
  public static final String TAG = "@HAM:";
  private static Context mContext;
  private static HeadManager mInstance;
  private final NewBitmapMemoryArrayList bitmapCache = new NewBitmapMemoryArrayList(40);
  ISplitCallbackListener callbackListener = new HeadCallback(this);
  /**
   * Urls whose download failed; markFailed caps it at 100 entries.
   */
  private ArrayList errorCache = new ArrayList();
  /**
   * Maps each url being downloaded to the listeners waiting for it; an entry lives from
   * requestDownload until HeadCallback reports the outcome or clearCache runs.
   */
  private Hashtable loadingListeners = new Hashtable();
  private Thread loadThread = new HeadLoadThread(this);
  final Object lock = new Object();
  ArrayList pendingListeners = new ArrayList();
  ArrayList requestQueue = new ArrayList();

  private HeadManager()
  {
  }

  /**
   * Builds <headPath><account>/<hash>. Long.parseLong in computeHash throws for a non-numeric
   * account or buddy id, and the catch turns that into a null path, which loadHead answers with
   * null.
   */
  private String buildHeadPath(IMUser paramIMUser, String paramString)
  {
    try
    {
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append(Setting.getSetting().getHeadPath());
      localStringBuffer.append(paramIMUser.account).append("/");
      localStringBuffer.append(computeHash(paramIMUser.account, paramString));
      String str = localStringBuffer.toString();
      return str;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  // File name of a cached head, derived from the account and the buddy id
  private long computeHash(String paramString1, String paramString2)
  {
    long l1 = Long.parseLong(paramString1);
    long l2 = Long.parseLong(paramString2);
    // Example: account 10 and buddy 3 give 10/3 = 3, plus (3<<1)+10 = 16; since + binds tighter
    // than <<, the result is (3+16)<<1 = 38.
    return (l1 > l2 ? l1 / l2 : l2 / l1) + ((l2 << 1) + l1) << 1;
  }

  private Bitmap getCachedBitmap(String paramString)
  {
    return this.bitmapCache.getBitmap(paramString);
  }

  /**
   * Creating the instance also starts its load thread, so only the call that builds it does so.
   */
  public static synchronized HeadManager getInstance()
  {
    if (mInstance == null)
    {
      mInstance = new HeadManager();
      mInstance.startLoading();
    }
    return mInstance;
  }

  private boolean isLoadEnabled()
  {
    return true;
  }

  private void prepare()
  {
  }

  /**
   * Keeps the context and drops the instance, so the next getInstance builds a new manager with
   * its own load thread.
   */
  public static void programStart(Context paramContext)
  {
    mInstance = null;
    mContext = null;
    mContext = paramContext;
  }

  /**
   * Runs only when the HTTP service is up. Otherwise nothing is queued or registered, so a later
   * getHead for the same head tries again.
   */
  private void requestDownload(String paramString1, String paramString2, HeadLoadListener paramHeadLoadListener)
  {
    synchronized (this.lock)
    {
      if (HttpEngine.sService != null)
      {
        RequestMsg localRequestMsg = new RequestMsg();
        localRequestMsg.setMethod("GET");
        File localFile1 = new File(paramString2);
        if (localFile1.exists())
          localFile1.delete();
        // The download is written to "<path>ing" and renamed once complete
        File localFile2 = new File(paramString2 + "ing");
        if (localFile2.exists())
          localFile2.delete();
        Bundle localBundle = new Bundle();
        localBundle.putString("path", paramString2);
        localBundle.putString("url", paramString1);
        localRequestMsg.setExtras(localBundle);
        localRequestMsg.setUrl(paramString1);
        // The message is only queued here; the url's listener list starts with this single caller.
        this.requestQueue.add(localRequestMsg);
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramHeadLoadListener);
        this.loadingListeners.put(paramString1, localArrayList);
      }
      return;
    }
  }

  private void startLoading()
  {
    prepare();
    this.loadThread.start();
  }

  /**
   * Returns true when the url already has a download in flight, adding the listener at most once,
   * so the caller must not request it again.
   */
  private boolean addListenerIfLoading(String paramString, HeadLoadListener paramHeadLoadListener)
  {
    synchronized (this.lock)
    {
      ArrayList localArrayList = (ArrayList)this.loadingListeners.get(paramString);
      if (localArrayList != null)
      {
        boolean bool = localArrayList.contains(paramHeadLoadListener);
        if (!bool)
          localArrayList.add(paramHeadLoadListener);
        return true;
      }
      return false;
    }
  }

  /**
   * Forgets in-flight listeners, failures and queued work, so previously failed urls become
   * downloadable again; the bitmap cache is left as it is.
   */
  public void clearCache()
  {
    synchronized (this.lock)
    {
      this.loadingListeners.clear();
      this.errorCache.clear();
      this.requestQueue.clear();
      this.pendingListeners.clear();
    }
  }

  /**
   * Uses the buddy's signature as the download url; with no logged-in user there is no per-user
   * path and null is returned.
   */
  public Bitmap getHead(Buddy paramBuddy, HeadLoadListener paramHeadLoadListener)
  {
    IMUser localIMUser = IMManager.getInstance().getCurrentUser();
    if (localIMUser != null)
    {
      String str = buildHeadPath(localIMUser, paramBuddy.buddyId);
      return loadHead(str, paramBuddy.getSignature(), paramHeadLoadListener);
    }
    return null;
  }

  public Bitmap getHead(String paramString1, String paramString2, HeadLoadListener paramHeadLoadListener)
  {
    IMUser localIMUser = IMManager.getInstance().getCurrentUser();
    if (localIMUser != null)
    {
      String str = buildHeadPath(localIMUser, paramString1);
      return loadHead(str, paramString2, paramHeadLoadListener);
    }
    return null;
  }

  /**
   * When the list is full it is cleared outright rather than trimmed: the 101st distinct failure
   * leaves it holding just that url.
   */
  final void markFailed(String paramString)
  {
    synchronized (this.lock)
    {
      if (paramString != null)
      {
        this.loadingListeners.remove(paramString);
        if (!this.errorCache.contains(paramString))
        {
          if (this.errorCache.size() >= 100)
            this.errorCache.clear();
          this.errorCache.add(paramString);
        }
      }
      return;
    }
  }

  /**
   * Moves the url's waiting listeners into pendingListeners, skipping ones already there, so a
   * listener waiting on several heads appears once.
   */
  final void onLoadSucceeded(String paramString)
  {
    synchronized (this.lock)
    {
      if (paramString != null)
      {
        ArrayList localArrayList = (ArrayList)this.loadingListeners.get(paramString);
        if (localArrayList != null)
        {
          this.loadingListeners.remove(paramString);
          for (int i = 0; i < localArrayList.size(); i++)
          {
            boolean bool = this.pendingListeners.contains(localArrayList.get(i));
            if (!bool)
              this.pendingListeners.add(localArrayList.get(i));
          }
        }
      }
      return;
    }
  }

  /**
   * Null means not available now: the head is being fetched, has just been requested, failed
   * before, or no listener was given; a null path or url also yields null.
   */
  private synchronized Bitmap loadHead(String paramString1, String paramString2, HeadLoadListener paramHeadLoadListener)
  {
    if ((paramString1 != null) && (paramString2 != null))
    {
      try
      {
        Bitmap localBitmap = getCachedBitmap(paramString1);
        if (localBitmap != null)
          return localBitmap;
        if ((paramHeadLoadListener != null) && (isLoadEnabled()))
        {
          if (addListenerIfLoading(paramString2, paramHeadLoadListener))
            return null;
          // Urls that failed before are not requested again
          if (!this.errorCache.contains(paramString2))
            requestDownload(paramString2, paramString1, paramHeadLoadListener);
        }
      }
      catch (Exception localException)
      {
        MusicLog.e("@HAM:", localException);
      }
    }
    return null;
  }
}
