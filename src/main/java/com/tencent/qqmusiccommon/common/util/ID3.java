package com.tencent.qqmusiccommon.common.util;

/**
 * A song's title, artist and album tags; each may be null.
 */
public class ID3 {
    private String title;
    private String artist;
    private String album;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getTitle() {
        return title;
    }

    /** The artist. */
    public String getArtist() {
        return artist;
    }

    /** The album. */
    public String getAlbum() {
        return album;
    }

    /**
     * Tags taken from a file name: the base name is the title, artist and album are left empty,
     * which is what choosing the file name in the tag dialog applies.
     */
    public void setFromFileName(String baseName) {
        title = baseName;
        artist = null;
        album = null;
    }

    /** One line for the tag choice dialog: "title - artist - album", empty tags left out. */
    public String getDisplayText() {
        StringBuilder text = new StringBuilder();
        for (String s : new String[] {title, artist, album}) {
            if (s != null && s.trim().length() > 0) {
                text.append(text.length() > 0 ? " - " : "").append(s.trim());
            }
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ID3)) {
            return false;
        }
        ID3 other = (ID3) o;
        return same(title, other.title) && same(artist, other.artist) && same(album, other.album);
    }

    @Override
    public int hashCode() {
        return (title == null ? 0 : title.hashCode()) * 31 * 31 + (artist == null ? 0 : artist.hashCode()) * 31
                + (album == null ? 0 : album.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
