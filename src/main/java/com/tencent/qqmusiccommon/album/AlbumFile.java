/*
 * Maps a SongInfo to an image file name in a MusicFile directory, built from the album name or the
 * artist name. Path separators in the name become underscores and ".qmp" is appended, while empty
 * or placeholder "unknown" names give null. getAlbumFile and getSingerImageFile pass that name to
 * getFile under one lock per instance and return null when there is no name.
 */
package com.tencent.qqmusiccommon.album;

import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.MusicFile;

import java.io.File;

public class AlbumFile extends MusicFile
{
  private final Object lock = new Object();

  public AlbumFile(String path)
  {
    super(path);
  }

  public File getAlbumFile(SongInfo songInfo)
  {
    // The per-instance lock serialises both lookups, so name building and getFile never run
    // concurrently on the same directory object.
    synchronized (this.lock)
    {
      String fileName = getAlbumFileName(songInfo);
      File file = null;
      if (fileName != null)
        file = getFile(fileName);
      return file;
    }
  }

  public String getAlbumFileName(SongInfo songInfo)
  {
    String fileName = null;
    if (songInfo != null)
    {
      String album = songInfo.getAlbum();
      // Example: album "Live/Remix" gives "Live_Remix.qmp"; an album of "Unknown" or "<UNKNOWN>"
      // gives null, since those checks ignore case.
      if ((album != null) && (album.length() != 0)
          && (!album.equalsIgnoreCase("unknown"))
          && (!album.equalsIgnoreCase("<unknown>"))
          && (!album.equals("未知专辑")))
        fileName = toFileName(album) + ".qmp";
    }
    return fileName;
  }

  private static String toFileName(String name)
  {
    // Both '/' and '\' are replaced, so the name stays a single path segment inside the directory.
    return name.replace('/', '_').replace('\\', '_');
  }

  public File getSingerImageFile(SongInfo songInfo)
  {
    synchronized (this.lock)
    {
      String fileName = getSingerFileName(songInfo);
      File file = null;
      if (fileName != null)
        file = getFile(fileName);
      return file;
    }
  }

  public String getSingerFileName(SongInfo songInfo)
  {
    String fileName = null;
    if (songInfo != null)
    {
      String singer = songInfo.getArtist();
      if ((singer != null) && (singer.length() != 0)
          && (!singer.equalsIgnoreCase("unknown"))
          && (!singer.equalsIgnoreCase("<unknown>"))
          && (!singer.equals("未知歌手")))
        fileName = toFileName(singer) + ".qmp";
    }
    return fileName;
  }
}
