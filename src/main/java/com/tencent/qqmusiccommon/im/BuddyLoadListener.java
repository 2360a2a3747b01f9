/*
 * Callback for asynchronous buddy loads: one method reports a user's list, the other a group's.
 */
package com.tencent.qqmusiccommon.im;

import com.tencent.qqmusiccommon.im.pojo.Group;
import com.tencent.qqmusiccommon.im.pojo.IMUser;

public abstract interface BuddyLoadListener
{
  public abstract void onBuddyLoaded(IMUser paramIMUser, int paramInt);

  public abstract void onGroupLoaded(Group paramGroup, int paramInt);
}
