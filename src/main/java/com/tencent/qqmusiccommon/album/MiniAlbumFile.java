/*
 * AlbumFile rooted at the mini-album directory from Setting; getInstance creates it on the first
 * call and then returns that same object.
 */
package com.tencent.qqmusiccommon.album;

import com.tencent.qqmusiccommon.Setting;

public class MiniAlbumFile extends AlbumFile
{
  private static MiniAlbumFile instance;

  public static MiniAlbumFile getInstance()
  {
    if (instance == null)
      instance = new MiniAlbumFile();
    return instance;
  }

  public MiniAlbumFile()
  {
    super(Setting.getSetting().getMiniAlbumPath());
  }
}
