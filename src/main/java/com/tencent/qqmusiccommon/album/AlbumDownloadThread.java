/*
 * Runs AlbumManager.requestAlbum for one song, passing true, on its own thread so the caller's
 * thread doesn't wait on the request.
 */
package com.tencent.qqmusiccommon.album;

import com.tencent.qqmusiccommon.pojo.SongInfo;

class AlbumDownloadThread extends Thread
{
  final AlbumManager manager;
  final SongInfo info;

  AlbumDownloadThread(AlbumManager albummanager, SongInfo songinfo)
  {
    super();
    this.manager = albummanager;
    this.info = songinfo;
  }

  @Override
  public void run() {
    this.manager.requestAlbum(this.info, true);
  }
}
