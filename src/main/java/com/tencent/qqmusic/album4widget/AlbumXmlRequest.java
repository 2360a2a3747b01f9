/*
 * Builds the XML body of a cover request: the constructor sets the cid field to 112, and the
 * setters add the song id, name, singer and album as named fields.
 */
package com.tencent.qqmusic.album4widget;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class AlbumXmlRequest extends XmlRequest {
    protected static final String GL = "gl";// long
    protected static final String MUSIC = "music";
    protected static final String SINGER = "singer";
    protected static final String ALBUM = "album";

    public AlbumXmlRequest() {
        super();
        addInt("cid", 112);
    }

    public void setGl(long gl) {
        // Called only for songs of type 2.
        addLong(GL, gl);
    }

    public void setMusic(String music) {
        addField(MUSIC, music, true);
    }

    public void setSinger(String singer) {
        addField(SINGER, singer, true);
    }

    public void setAlbum(String album) {
        addField(ALBUM, album, true);
    }
}
