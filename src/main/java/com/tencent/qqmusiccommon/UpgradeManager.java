/*
 * Singleton that runs one upgrade check at a time and exposes its outcome for polling.
 * checkUpgrade builds an UpgradeRequest carrying the mobile type and OS, sends it as XML to the
 * session's protocol URL through HttpEngine.sService, sets state 1 and keeps the returned request
 * id. UpgradeCallback later fills in state 2, 3 or 4 together with the upgrade url and message,
 * which callers read through getState and the getters. getInstance loads the saved version from
 * MusicPreferences when it creates the instance, and programStart discards the instance.
 */
package com.tencent.qqmusiccommon;

import android.content.Context;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.help.protocol.UpgradeRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

public class UpgradeManager
{
  private static final String TAG = "UpgradeManager";
  /**
   * State codes: 0 before any check, 1 while a request is outstanding, then 2, 3 or 4 once
   * UpgradeCallback has handled the reply.
   */
  public static final int UPGRADE_STATE_ERROR = 4;
  public static final int UPGRADE_STATE_HAS_UP = 3;
  public static final int UPGRADE_STATE_LOADING = 1;
  public static final int UPGRADE_STATE_NO_UP = 2;
  public static final int UPGRADE_STATE_NULL = 0;
  private static UpgradeManager mInstance;
  private ICallbackListener callback;
  private boolean checked;
  /**
   * Package-private so UpgradeCallback can write the result of a check directly.
   */
  String currentVersion;
  /**
   * -1 means no request is pending; UpgradeCallback drops replies whose index differs from this.
   */
  int requestId;
  private String savedVersion;
  int state;
  String upgradeMessage;
  String upgradeUrl;

  private UpgradeManager()
  {
    this.checked = false;
    this.state = 0;
    this.currentVersion = "";
    this.upgradeUrl = "";
    this.upgradeMessage = "";
    this.savedVersion = "";
    this.requestId = -1;
    this.callback = new UpgradeCallback(this);
  }

  public boolean isChecked()
  {
    return this.checked;
  }

  public void markChecked()
  {
    this.checked = true;
  }

  public int getState()
  {
    return this.state;
  }

  public String getUpgradeUrl()
  {
    return this.upgradeUrl;
  }

  public String getUpgradeMessage()
  {
    return this.upgradeMessage;
  }

  public static synchronized UpgradeManager getInstance()
  {
    if (mInstance == null)
    {
      mInstance = new UpgradeManager();
      mInstance.loadSavedVersion();
    }
    return mInstance;
  }

  public static void programStart(Context context)
  {
    mInstance = null;
  }

  private void loadSavedVersion()
  {
    this.savedVersion = MusicPreferences.getMusicPreferences().getSavedVersion();
  }

  public boolean isVersionUnchanged()
  {
    return this.savedVersion.equals(this.currentVersion);
  }

  public void onResume()
  {
  }

  public void checkUpgrade()
  {
    // Without the service nothing is sent; while state is 1 a request is already pending, so a
    // second one is not started. After 2, 3 or 4 a new check is allowed.
    if ((HttpEngine.sService == null) || (this.state == 1))
      return;
    try
    {
      // Set before sending because UpgradeCallback discards any reply that arrives while the state
      // is not 1.
      this.state = 1;
      UpgradeRequest request = new UpgradeRequest();
      request.setMt(AppConfig.getMobileType());
      request.setOs(AppConfig.getMobileOS());
      RequestMsg msg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), request.toXmlString());
      this.requestId = HttpEngine.sService.sendMsg(msg, this.callback);
      return;
    }
    catch (Exception e)
    {
      // Any failure while building or sending ends the check as an error so the state never stays
      // at 1.
      this.state = 4;
      MusicLog.e("UpgradeManager", e);
    }
  }
}
