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
    // failures are ignored. The refresh runs on the service's thread: the loaders call back while
    // holding their own locks, which the refresh takes too.
    this.service.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (service.updateWidget)
        {
          service.refreshWidget(service, QQPlayerService.song_index);
        }
      }
    });
  }

  @Override
  public void onLoadFailed(String url)
  {
  }
}
