package com.tencent.qqmusiccommon.audio;

import com.tencent.qqmusic.image.ImageLoadListener;

class QQPlayerImageLoadListener
  implements ImageLoadListener
{
  final QQPlayerService service;

  QQPlayerImageLoadListener(QQPlayerService service)
  {
    this.service = service;
  }

  @Override
  public void onLoadSuccess(String url)
  {
    // A loaded image triggers a refresh only while refreshOnImageLoad is set. Load failures are
    // ignored.
    if (this.service.refreshOnImageLoad)
    {
      QQPlayerService.access$100(this.service, this.service, QQPlayerService.song_index);
    }
  }

  @Override
  public void onLoadFailed(String url)
  {
  }
}
