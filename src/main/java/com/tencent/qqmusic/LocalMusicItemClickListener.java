/*
 * Routes taps on the local music list by the row's LocalMusicViewHolder tag: a holder carrying a
 * bundle goes to LocalMusicManager.handleState, and one without a bundle plays the song at the
 * tapped position. Views without that tag are ignored.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.local.LocalMusicManager;

class LocalMusicItemClickListener
  implements AdapterView.OnItemClickListener
{
  final LocalMusicActivity activity;

  LocalMusicItemClickListener(LocalMusicActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Object tag = view.getTag();
    if ((tag != null) && ((tag instanceof LocalMusicViewHolder)))
    {
      LocalMusicViewHolder holder = (LocalMusicViewHolder)tag;
      if (holder.extras == null)
      {
        // The song plays only when QQMusicServiceUtils.sService is set; otherwise the tap does
        // nothing.
        if (QQMusicServiceUtils.sService != null) {
          LocalMusicManager.getInstance().playSongAt(position);
        }
      }
      else
      {
        LocalMusicManager.getInstance().handleState(holder.extras);
      }
    }
  }
}
