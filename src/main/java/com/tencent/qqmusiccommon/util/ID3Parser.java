package com.tencent.qqmusiccommon.util;

import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * Re-reads a song's tags from its file (ID3ParserUtil) and puts them on the song.
 */
public class ID3Parser {
    /** Puts the file's title, artist and album on the song where present; false when it has no tags. */
    public static boolean ID3Parse(SongInfo song) {
        ID3 id3 = ID3ParserUtil.getID3(song.getFilePath());
        if (id3 == null) {
            return false;
        }
        if (id3.getTitle() != null) {
            song.setTitle(id3.getTitle());
        }
        if (id3.getArtist() != null) {
            song.setArtist(id3.getArtist());
        }
        if (id3.getAlbum() != null) {
            song.setAlbum(id3.getAlbum());
        }
        return true;
    }
}
