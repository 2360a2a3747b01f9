/*
 * Bridges IM events to the UI by turning each callback into a Handler message. Load and head
 * events go to the single handler, new-message counts go to every registered handler, and the
 * send-song count goes to availableNumHandler. The constructor registers the instance as
 * IMManager's new-message listener. It also gets the notification service if programStart supplied
 * a context before the first getInstance. login and logout run under lock, mirroring IMManager's
 * current user and dropping the cached buddy snapshot. New messages also replace a status-bar
 * notification that opens SendSongHistoryActivity.
 */
package com.tencent.qqmusiccommon.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.SendSongHistoryActivity;
import com.tencent.qqmusiccommon.im.pojo.Group;
import com.tencent.qqmusiccommon.im.pojo.IMUser;

import java.util.Vector;

public class IMUIManager
  implements BuddyLoadListener, HeadLoadListener, IMManager.GetSendSongAvailableNumListener, IMManager.NewMessageListener
{
  public static final int HANDLE_BUDDY = 151;
  public static final int HANDLE_GET_AVI_NUM = 153;
  public static final int HANDLE_GROUP = 150;
  public static final int HANDLE_IMAGE = 152;
  public static final int HANDLE_NEW_MESSAGE = 300;
  private static final int NOTIFICATION_ID_NEW_MESSAGE = 80808;
  private static Context mContext;
  private static IMUIManager mInstance;
  /**
   * Snapshot of the current user's buddies, cloned on the first getBuddies call after loading and
   * reset by login and logout.
   */
  private Vector cachedBuddies;
  private IMUser currentUser;
  private Handler handler;
  private Vector handlers = new Vector();
  private Handler availableNumHandler;
  private final Object lock = new Object();
  private NotificationManager notificationManager;

  private IMUIManager()
  {
    // Without a context the notification manager stays null and showNotification skips its work.
    if (mContext != null)
      this.notificationManager = ((NotificationManager)mContext.getSystemService("notification"));
    IMManager.getInstance().setNewMessageListener(this);
  }

  private void cancelNotification()
  {
    this.notificationManager.cancel(80808);
  }

  public static void programStart(Context paramContext)
  {
    mInstance = null;
    mContext = paramContext;
  }

  /**
   * The flag bits are Android's DEFAULT_LIGHTS and FLAG_AUTO_CANCEL, so the entry uses the light
   * and disappears when tapped; the fixed id makes each new notification replace the previous one.
   */
  private void showNotification(int paramInt1, String paramString1, String paramString2, String paramString3)
  {
    if ((mContext != null) && (this.notificationManager != null))
    {
      Notification localNotification = new Notification(paramInt1, paramString1, System.currentTimeMillis());
      localNotification.defaults = (0x4 | localNotification.defaults);
      localNotification.flags = (0x10 | localNotification.flags);
      PendingIntent localPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, SendSongHistoryActivity.class), 0);
      localNotification.setLatestEventInfo(mContext, paramString2, paramString3, localPendingIntent);
      this.notificationManager.notify(80808, localNotification);
    }
  }

  public void addHandler(Handler paramHandler)
  {
    if (!this.handlers.contains(paramHandler))
      this.handlers.add(paramHandler);
  }

  public void clearAvailableNumHandler()
  {
    this.availableNumHandler = null;
  }

  public void clearHandler()
  {
    this.handler = null;
  }

  public void clearNotification()
  {
    cancelNotification();
  }

  /**
   * Returns null unless the user's buddies are loaded. NONE and 300-303 start a load when a
   * listener is given, and LOADING waits. Any other state returns the cached clone: after
   * LOAD_SUC, for example, the same Vector comes back until the next login or logout.
   */
  public Vector getBuddies(BuddyLoadListener paramBuddyLoadListener)
  {
    Vector localVector = null;
    synchronized (this.lock)
    {
      if (this.currentUser != null)
      {
        switch (this.currentUser.getState())
        {
        case 0:
        case 300:
        case 301:
        case 302:
        case 303:
          if (paramBuddyLoadListener != null)
            this.currentUser.loadBuddies(paramBuddyLoadListener);
          break;
        case 100:
          break;
        default:
          if (this.cachedBuddies == null)
            this.cachedBuddies = ((Vector)this.currentUser.getBuddies().clone());
          localVector = this.cachedBuddies;
          break;
        }
      }
      return localVector;
    }
  }

  public static synchronized IMUIManager getInstance()
  {
    if (mInstance == null)
      mInstance = new IMUIManager();
    return mInstance;
  }

  /**
   * Same state rules as getBuddies but without a snapshot: a loaded group returns its own Vector.
   */
  public Vector getGroupBuddies(Group paramGroup, BuddyLoadListener paramBuddyLoadListener)
  {
    Vector localVector = null;
    switch (paramGroup.getState())
    {
    case 0:
    case 300:
    case 301:
    case 302:
    case 303:
      paramGroup.loadBuddies(paramBuddyLoadListener);
      break;
    case 100:
      break;
    default:
      localVector = paramGroup.getBuddies();
      break;
    }
    return localVector;
  }

  public void login(String paramString1, String paramString2, int paramInt)
  {
    // Holding lock keeps getBuddies from pairing the new user with the previous user's snapshot.
    synchronized (this.lock)
    {
      IMManager.getInstance().login(paramString1, paramString2, paramInt);
      this.currentUser = IMManager.getInstance().getCurrentUser();
      this.cachedBuddies = null;
      return;
    }
  }

  public void logout()
  {
    synchronized (this.lock)
    {
      IMManager.getInstance().logout(this.currentUser);
      this.currentUser = null;
      this.cachedBuddies = null;
      return;
    }
  }

  @Override
  public void onBuddyLoaded(IMUser paramIMUser, int paramInt)
  {
    // arg1 carries the user's load state, so the handler can compare it with IMManager's LOADSTATE
    // codes.
    if (this.handler != null)
    {
      Message localMessage = new Message();
      localMessage.what = 150;
      localMessage.arg1 = paramIMUser.getState();
      this.handler.sendMessage(localMessage);
    }
  }

  @Override
  public void onGroupLoaded(Group paramGroup, int paramInt)
  {
    if (this.handler != null)
    {
      Bundle localBundle = new Bundle();
      // The group id under keyid tells the handler which group changed.
      localBundle.putString("keyid", paramGroup.groupId);
      Message localMessage = new Message();
      localMessage.what = 151;
      localMessage.arg1 = paramGroup.getState();
      localMessage.setData(localBundle);
      this.handler.sendMessage(localMessage);
    }
  }

  @Override
  public void onHeadLoaded()
  {
    if (this.handler != null)
    {
      Message localMessage = new Message();
      localMessage.what = 152;
      this.handler.sendMessage(localMessage);
    }
  }

  @Override
  public void onNewMessage(int paramInt, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    // First posts a fresh message to every registered handler, then replaces the notification.
    // With a count of 0 the notification is only cancelled, so resetNewMessages' null arrays are
    // never read.
    for (int i = 0; ; i++)
    {
      if (i >= this.handlers.size())
      {
        cancelNotification();
        if (paramInt <= 0)
          return;
        // Example: a count of 2 builds the ticker from element 0 of both arrays and a detail line
        // stating 2 unread messages; a positive count therefore needs both arrays non-empty.
        String str = paramArrayOfString1[0] + "为您点了一首《" + paramArrayOfString2[0] + "》。";
        showNotification(2130837932, str, str, "您有" + paramInt + "条未读点歌消息。");
        return;
      }
      Message localMessage = Message.obtain();
      localMessage.what = 300;
      ((Handler)this.handlers.get(i)).sendMessage(localMessage);
    }
  }

  /**
   * arg1 is the count, arg2 is 1 for success or 0, and obj carries the string.
   */
  @Override
  public void onSendSongAvailableNum(boolean paramBoolean, int paramInt, String paramString)
  {
    if (this.availableNumHandler != null)
    {
      Message localMessage = new Message();
      localMessage.what = 153;
      localMessage.arg1 = paramInt;
      int i = 0;
      if (paramBoolean)
        i = 1;
      localMessage.arg2 = i;
      localMessage.obj = paramString;
      this.availableNumHandler.sendMessage(localMessage);
    }
  }

  public void requestSendSongAvailableNum()
  {
    IMManager.getInstance().requestSendSongAvailableNum(this);
  }

  public void reloadBuddies(BuddyLoadListener paramBuddyLoadListener)
  {
    if (this.currentUser != null)
      this.currentUser.reloadBuddies(paramBuddyLoadListener);
  }

  public void removeHandler(Handler paramHandler)
  {
    this.handlers.remove(paramHandler);
  }

  public void setAvailableNumHandler(Handler paramHandler)
  {
    this.availableNumHandler = paramHandler;
  }

  public void setHandler(Handler paramHandler)
  {
    this.handler = paramHandler;
  }
}
