package com.tencent.qqmusiccommon.album;

/**
 * Listener passed to MiniAlbumManager.loadAlbum and held while a lookup for its key runs.
 */
public abstract interface MiniAlbumManager$AlbumLoadListener
{
  public abstract void onAlbumLoaded();
}
