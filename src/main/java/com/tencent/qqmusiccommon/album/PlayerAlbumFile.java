/*
 * Supplies the album file store rooted at Setting's album path, as a lazily created shared
 * instance read by AlbumResponseCallback and MiniAlbumManager.
 */
package com.tencent.qqmusiccommon.album;

import com.tencent.qqmusiccommon.Setting;

public class PlayerAlbumFile extends AlbumFile
{
  private static PlayerAlbumFile instance;

  public static PlayerAlbumFile getInstance()
  {
    if (instance == null) {
      instance = new PlayerAlbumFile();
    }
    return instance;
  }

  public PlayerAlbumFile() {
    super(Setting.getSetting().getAlbumPath());
  }
}
