/*
 * Tracks the logged-in IM user and its unread send-song count. login picks or creates a user by
 * account, restores that user's stored count and sets pollDelay through setPollDelay. The
 * constructor starts the poll thread. updateNewMessageCount writes availability back to the
 * current user and notifies the single NewMessageListener only when the count changes.
 * requestSendSongAvailableNum sends an XML query with sendSongCallback and stores the caller's
 * listener.
 */
package com.tencent.qqmusiccommon.im;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.pojo.IMUser;
import com.tencent.qqmusiccommon.im.protocol.IMBaseRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.Vector;

public class IMManager
{
  public static final String BUNDLE_STATE_KEYID = "KID";
  public static final long GET_NEW_MESSAGE_DELAY_TIME = 300000L;
  /**
   * IMUIManager starts a load on NONE or any 30x failure, waits on LOADING, and treats any other
   * state, such as LOAD_SUC, as loaded.
   */
  public static final int LOADSTATE_LOADING = 100;
  public static final int LOADSTATE_LOAD_FAILED_LINK_ERROR = 303;
  public static final int LOADSTATE_LOAD_FAILED_SERVER_BUSY = 301;
  public static final int LOADSTATE_LOAD_FAILED_SERVER_ERROR = 302;
  public static final int LOADSTATE_LOAD_FAILED_SESSION_OUT = 300;
  public static final int LOADSTATE_LOAD_SUC = 200;
  public static final int LOADSTATE_NONE = 0;
  private static final int sleepTime = 2000;
  private static IMManager mInstance;
  private Thread pollThread = new HeartbeatThread(this);
  ICallbackListener requestCallback = new NewMessageCallback(this);
  private ICallbackListener sendSongCallback = new SendSongAvailableCallback(this);
  IMManager.GetSendSongAvailableNumListener sendSongListener;
  private int newMessageCount = 0;
  private IMManager.NewMessageListener newMessageListener;
  final Object delayLock = new Object();
  /**
   * Set by setPollDelay as 300000 minus the given delay: login's 1000 gives 299000, and
   * clearUsers' 0 gives 300000.
   */
  long pollDelay = 0L;
  IMUser currentUser;
  final Object userLock = new Object();
  private Vector users = new Vector();

  private IMManager()
  {
    this.pollThread.start();
  }

  public static void programStart(Context paramContext)
  {
    mInstance = null;
  }

  public void clearUsers()
  {
    setPollDelay(0L);
    this.users.clear();
  }

  /**
   * Linear search by account. A match is returned unchanged, ignoring the nickname and type passed
   * in; a miss appends a new user that is kept until clearUsers.
   */
  public IMUser findOrCreateUser(String paramString1, String paramString2, int paramInt)
  {
    for (int i = 0; i < this.users.size(); i++)
      if (((IMUser)this.users.elementAt(i)).account.equals(paramString1))
        return (IMUser)this.users.elementAt(i);
    IMUser localIMUser = new IMUser(paramString1, paramString2, paramInt);
    this.users.add(localIMUser);
    return localIMUser;
  }

  public IMUser getCurrentUser()
  {
    return this.currentUser;
  }

  public static synchronized IMManager getInstance()
  {
    if (mInstance == null)
      mInstance = new IMManager();
    return mInstance;
  }

  public int getNewMessageCount()
  {
    return this.newMessageCount;
  }

  public void login(String paramString1, String paramString2, int paramInt)
  {
    synchronized (this.userLock)
    {
      // currentUser must be set first so updateNewMessageCount writes back to this user and the
      // listener sees its saved count.
      this.currentUser = findOrCreateUser(paramString1, paramString2, paramInt);
      updateNewMessageCount(this.currentUser.getAvailableNum(), this.currentUser.getNicknames(), this.currentUser.getRemarks());
      setPollDelay(1000L);
      return;
    }
  }

  /**
   * Succeeds only for the user that is current; the loop body returns on its first pass.
   */
  public boolean logout(IMUser paramIMUser)
  {
    while (true)
    {
      synchronized (this.userLock)
      {
        if (this.currentUser == null)
          return false;
        if (paramIMUser == null)
          return false;
        boolean bool = this.currentUser.equals(paramIMUser);
        if (!bool)
          return false;
        // currentUser is cleared before the reset, so the user's own stored availability is kept
        // and only the manager's count drops to 0.
        this.currentUser = null;
        resetNewMessages();
        return true;
      }
    }
  }

  public void requestSendSongAvailableNum(IMManager.GetSendSongAvailableNumListener paramGetSendSongAvailableNumListener)
  {
    // A null listener gets no callback. Otherwise a missing user or any exception while building
    // or sending reports (false, 0, null) at once.
    if (paramGetSendSongAvailableNumListener != null)
    {
      if (this.currentUser != null)
      {
        try
        {
          IMBaseRequest localIMBaseRequest = new IMBaseRequest();
          localIMBaseRequest.addRaw("<o>");
          localIMBaseRequest.setReq("8");
          localIMBaseRequest.setQq(this.currentUser.account);
          localIMBaseRequest.setA8(this.currentUser.nickname);
          localIMBaseRequest.setGreen(this.currentUser.getType());
          localIMBaseRequest.addRaw("</o>");
          RequestMsg localRequestMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), localIMBaseRequest.toXmlString());
          Bundle localBundle = new Bundle();
          // KID tags the request with the account it was made for.
          localBundle.putString("KID", this.currentUser.account);
          localRequestMsg.setExtras(localBundle);
          HttpEngine.sService.sendMsg(localRequestMsg, this.sendSongCallback);
          // The listener is stored only after the send returns, so failed requests leave the
          // previous one in place.
          this.sendSongListener = paramGetSendSongAvailableNumListener;
          return;
        }
        catch (Exception localException)
        {
        }
      }
      paramGetSendSongAvailableNumListener.onSendSongAvailableNum(false, 0, null);
    }
  }

  public void resetNewMessages()
  {
    updateNewMessageCount(0, null, null);
  }

  public void setNewMessageListener(IMManager.NewMessageListener paramNewMessageListener)
  {
    this.newMessageListener = paramNewMessageListener;
  }

  // The poll thread waits until the delay reaches GET_NEW_MESSAGE_DELAY_TIME
  public void setPollDelay(long paramLong)
  {
    synchronized (this.delayLock)
    {
      this.pollDelay = (300000L - paramLong);
      return;
    }
  }

  /**
   * Example: with a count of 3, a call with 3 and new name arrays updates the user but fires no
   * callback, while a call with 5 notifies with 5.
   */
  public void updateNewMessageCount(int paramInt, String[] paramArrayOfString1, String[] paramArrayOfString2)
  {
    if (this.currentUser != null)
      this.currentUser.setAvailability(paramInt, paramArrayOfString1, paramArrayOfString2);
    if (this.newMessageCount != paramInt)
    {
      this.newMessageCount = paramInt;
      if (this.newMessageListener != null)
        this.newMessageListener.onNewMessage(this.newMessageCount, paramArrayOfString1, paramArrayOfString2);
    }
  }

    /**
     * Receives the outcome of requestSendSongAvailableNum; failures arrive as (false, 0, null).
     */
    public abstract interface GetSendSongAvailableNumListener
    {
      public abstract void onSendSongAvailableNum(boolean paramBoolean, int paramInt, String paramString);
    }

    /**
     * Receives the unread count and two parallel arrays; IMUIManager reads element 0 of each when
     * the count is positive.
     */
    public abstract interface NewMessageListener
    {
      public abstract void onNewMessage(int paramInt, String[] paramArrayOfString1, String[] paramArrayOfString2);
    }
}
