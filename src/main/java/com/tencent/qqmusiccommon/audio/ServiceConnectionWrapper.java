/*
 * Wraps a caller's ServiceConnection so that the static QQMusicServiceUtils.sService follows the
 * binding: it is set before the wrapped callback runs on connect and cleared only after it runs on
 * disconnect.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceConnectionWrapper
  implements ServiceConnection
{
  /**
   * May be null; then only sService is updated.
   */
  ServiceConnection connection;

  ServiceConnectionWrapper(ServiceConnection connection)
  {
    this.connection = connection;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    QQMusicServiceUtils.sService = IQQPlayerService.Stub.asInterface(binder);
    if (this.connection != null)
      this.connection.onServiceConnected(name, binder);
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    if (this.connection != null)
      this.connection.onServiceDisconnected(name);
    QQMusicServiceUtils.sService = null;
  }
}
