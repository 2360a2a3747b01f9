/*
 * Receives the network reply to an UpgradeManager check and writes the outcome straight into that
 * manager's package-private fields. Replies are dropped unless their index matches the manager's
 * pending request id and the manager is still in state 1, loading. The payload is parsed as an
 * UpgradeResponse: flag "0" gives state 2 with the message, and flag "1" with a non-empty url
 * gives state 3 with url and message. A failed result, empty data, an unknown flag or a parse
 * exception leaves state 1, which the last step turns into 4.
 */
package com.tencent.qqmusiccommon;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.help.protocol.UpgradeResponse;

class UpgradeCallback extends ICallbackListener.Stub
{
  final UpgradeManager manager;

  UpgradeCallback(UpgradeManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void handleState(int state)
  {
  }

  @Override
  public void onResult(int result, ResponseMsg response)
  {
    if (response == null)
      return;
    // A reply for an older request, or one arriving after the check has ended, must not overwrite
    // the current outcome.
    if ((response.getIndex() != this.manager.requestId) || (this.manager.state != 1))
      return;
    // Clearing the id makes a second delivery of the same reply fail the check above.
    this.manager.requestId = -1;
    if (result == 0)
    {
      try
      {
        byte[] data = response.getData();
        if ((data != null) && (data.length > 0))
        {
          UpgradeResponse upgradeResponse = new UpgradeResponse();
          upgradeResponse.parse(data);
          String flag = upgradeResponse.getFlag();
          String text = upgradeResponse.getText();
          String url = upgradeResponse.getUrl();
          if (flag != null)
          {
            if (flag.equals("0"))
            {
              this.manager.state = 2;
              String message = ((text == null) || (text.length() == 0)) ? "" : text;
              this.manager.upgradeMessage = message;
            }
            else if ((flag.equals("1")) && (url != null) && (url.length() > 0))
            {
              this.manager.state = 3;
              String message = ((text == null) || (text.length() == 0)) ? "" : text;
              this.manager.upgradeUrl = url;
              this.manager.upgradeMessage = message;
              // currentVersion is what isVersionUnchanged compares with the saved version.
              this.manager.currentVersion = this.manager.upgradeUrl;
            }
          }
          upgradeResponse.reset();
        }
      }
      catch (Exception e)
      {
        MusicLog.e("UpgradeManager", e);
      }
    }
    // Any path that did not set 2 or 3 ends the check as an error, so callers polling getState
    // never wait on 1 forever.
    if (this.manager.state == 1)
      this.manager.state = 4;
  }
}
