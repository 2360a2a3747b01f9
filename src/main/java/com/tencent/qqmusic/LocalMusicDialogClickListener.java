package com.tencent.qqmusic;

import android.content.DialogInterface;

class LocalMusicDialogClickListener
  implements DialogInterface.OnClickListener
{
  final LocalMusicActivity activity;

  LocalMusicDialogClickListener(LocalMusicActivity activity)
  {
		this.activity = activity;
  }
  /**
   * Every button of the new-folder dialog confirms the name; id is not checked.
   */
  public void onClick(DialogInterface dialog, int id) {
	  this.activity.onAddFolderConfirm();
  }
}
