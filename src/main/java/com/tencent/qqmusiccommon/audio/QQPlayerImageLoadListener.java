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
    // A loaded image triggers a refresh only while the grid widget is shown (updateWidget). Load
    // failures are ignored.
    if (this.service.updateWidget)
    {
      this.service.refreshWidget(this.service, QQPlayerService.song_index);
    }
  }

  @Override
  public void onLoadFailed(String url)
  {
  }
}
