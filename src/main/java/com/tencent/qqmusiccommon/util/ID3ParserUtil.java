package com.tencent.qqmusiccommon.util;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.BufferTools;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.ID3v2TagFactory;
import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Reads the title, artist and album tags of an audio file with mp3agic: the ID3v2 tag (2.2, 2.3,
 * 2.4) at the start, then the ID3v1 tag at the end for what the first lacks. Text stored as
 * ISO-8859-1 (all of ID3v1, and ID3v2 frames with encoding 0) is read as GBK when it is valid GBK,
 * since Chinese tags are mostly written that way; otherwise it stays ISO-8859-1.
 */
public class ID3ParserUtil {
    private static final String TAG = "ID3ParserUtil";

    /** The file's tags, trimmed, empty ones null; null when it has none or cannot be read. */
    public static ID3 getID3(String path) {
        String[] tags = new String[3];
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            try {
                readV2(file, tags);
            } catch (Exception e) {
                MusicLog.e(TAG, path, e); // a broken ID3v2 tag still leaves ID3v1 to read
            }
            if (empty(tags[0]) || empty(tags[1]) || empty(tags[2])) {
                readV1(file, tags);
            }
        } catch (Exception e) {
            MusicLog.e(TAG, path, e);
        } finally {
            try {
                if (file != null) file.close();
            } catch (Exception e) {
                // ignore
            }
        }
        if (empty(tags[0]) && empty(tags[1]) && empty(tags[2])) {
            return null;
        }
        ID3 id3 = new ID3();
        id3.setTitle(empty(tags[0]) ? null : tags[0].trim());
        id3.setArtist(empty(tags[1]) ? null : tags[1].trim());
        id3.setAlbum(empty(tags[2]) ? null : tags[2].trim());
        return id3;
    }

    private static void readV2(RandomAccessFile file, String[] tags) throws Exception {
        byte[] head = new byte[10];
        if (file.length() < 10) {
            return;
        }
        file.readFully(head);
        if (head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
            return;
        }
        // header + synchsafe tag size + footer if flagged
        long size = 10 + BufferTools.unpackSynchsafeInteger(head[6], head[7], head[8], head[9]) + ((head[5] & 0x10) != 0 ? 10 : 0);
        byte[] data = new byte[(int) Math.min(size, file.length())];
        file.seek(0);
        file.readFully(data);
        AbstractID3v2Tag tag = ID3v2TagFactory.createTag(data);
        tags[0] = text(tag, tag.getTitle(), "TIT2", "TT2");
        tags[1] = text(tag, tag.getArtist(), "TPE1", "TP1");
        tags[2] = text(tag, tag.getAlbum(), "TALB", "TAL");
    }

    private static void readV1(RandomAccessFile file, String[] tags) throws Exception {
        byte[] data = new byte[128];
        if (file.length() < 128) {
            return;
        }
        file.seek(file.length() - 128);
        file.readFully(data);
        if (data[0] != 'T' || data[1] != 'A' || data[2] != 'G') {
            return;
        }
        ID3v1Tag tag = new ID3v1Tag(data);
        String[] v1 = {tag.getTitle(), tag.getArtist(), tag.getAlbum()};
        for (int i = 0; i < 3; i++) {
            if (empty(tags[i])) {
                tags[i] = gbk(v1[i]);
            }
        }
    }

    /** value of the frame id (v2.3/2.4) or oldId (v2.2), re-read as GBK when stored as ISO-8859-1. */
    private static String text(AbstractID3v2Tag tag, String value, String id, String oldId) {
        ID3v2FrameSet set = tag.getFrameSets().get(id);
        if (set == null) {
            set = tag.getFrameSets().get(oldId);
        }
        if (value == null || set == null || set.getFrames().isEmpty()) {
            return value;
        }
        byte[] data = set.getFrames().get(0).getData();
        return data != null && data.length > 0 && data[0] == 0 ? gbk(value) : value;
    }

    private static String gbk(String latin1) {
        if (latin1 == null) {
            return null;
        }
        try {
            return Charset.forName("GBK").newDecoder().decode(ByteBuffer.wrap(latin1.getBytes("ISO-8859-1"))).toString();
        } catch (Exception e) {
            return latin1;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
