/*
 * Maps a song to an .lrc file name in the lyric directory from Setting and reads that file back as
 * a string. The name is built from the song name and artist, with slashes and backslashes turned
 * into underscores so it stays one path segment. getLyricFile does this under a shared lock and
 * returns null for a null song or for a name with nothing before the extension. readLyricText
 * returns null for a missing file or any read error.
 */
package com.tencent.qqmusiccommon.lyric;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.MusicFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LyricFile extends MusicFile
{
  private static LyricFile instance = null;
  private static final String gLock = "LyricFileLock";
  private static final String TYPE_POSFIX = ".lrc";
  private final String tag = "MusicFile";

  public static LyricFile getInstance()
  {
    if (instance == null)
      instance = new LyricFile();
    return instance;
  }

  /**
   * The directory is passed to MusicFile once, when the single instance is created; getFilePath
   * instead reads the setting on every call.
   */
  private LyricFile()
  {
    super(Setting.getSetting().getLyricPath());
  }

  /**
   * Song name, then "-" and the artist if present, then ".lrc". For example, song "A/B" with artist
   * "C" gives "A_B-C.lrc". With both empty, the result is just ".lrc".
   */
  private String buildFileName(SongInfo songInfo)
  {
    StringBuffer localStringBuffer = new StringBuffer();
  	String songName = songInfo.getSongName();
  	String artist = songInfo.getArtist();
    if ((songName != null) && (songName.length() != 0)) {
        localStringBuffer.append(replaceSeparators(songName));
    }
    if ((artist != null) && (artist.length() > 0)) {
        localStringBuffer.append("-");
        localStringBuffer.append(replaceSeparators(artist));
    }
    localStringBuffer.append(".lrc");
    return localStringBuffer.toString();
  }

  private static String replaceSeparators(String name)
  {
    // Example: "AC/DC" gives "AC_DC" and "a\b" gives "a_b".
    return name.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
  }

  public File getLyricFile(SongInfo songInfo)
  {
    File file;
    // The literal is the same interned string as gLock, so this block shares one lock object with
    // any other code locking on that string.
    synchronized ("LyricFileLock")
    {
      file = null;
      if (songInfo != null){
    	  String buildName = buildFileName(songInfo);
    	  // The name must be longer than 4, the length of ".lrc", so a song with neither name nor
    	  // artist gets null.
    	  if ((buildName != null) && (buildName.length() > "1234".length())){
    		  file = getFile(buildName);
    	  }
      }
    }
    return file;
  }

  public String getFilePath(SongInfo paramSongInfo)
  {
    String str = Setting.getSetting().getLyricPath();
    // No separator is added between directory and name, and a null song throws
    // NullPointerException inside buildFileName.
    return str + buildFileName(paramSongInfo);
  }

  public String readLyricText(SongInfo paramSongInfo)
  {
    File localFile = getLyricFile(paramSongInfo);

    if ((localFile == null) || (!localFile.exists()))
        return null;

    InputStream localFileInputStream1 = null;
    try {
        localFileInputStream1 = new FileInputStream(localFile);
        // The buffer is sized from available() and filled by one read, then decoded with the
        // platform default charset.
        int i1 = localFileInputStream1.available();
        byte[] tmpByte = new byte[i1];
        localFileInputStream1.read(tmpByte);
        return new String(tmpByte);
    } catch (FileNotFoundException localFileNotFoundException) {
        MusicLog.e("MusicFile", localFileNotFoundException);
        return null;
    } catch (IOException localIOException1) {
        MusicLog.e("MusicFile", localIOException1);
        return null;
    } catch (Exception localException) {
        MusicLog.i("MusicFile", localException.toString());
        return null;
    } finally {
        if (localFileInputStream1 != null) {
            try {
                localFileInputStream1.close();
            } catch (IOException localIOException2) {
                MusicLog.e("MusicFile", localIOException2);
            }
        }
    }
  }
}
