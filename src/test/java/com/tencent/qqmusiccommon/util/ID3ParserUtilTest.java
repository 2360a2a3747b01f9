package com.tencent.qqmusiccommon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v23Tag;
import com.tencent.qqmusiccommon.common.util.ID3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The order a song's tags are read from its file: ID3v2, then ID3v1 for what it lacks, Latin-1 text as GBK. */
@RunWith(RobolectricTestRunner.class)
public class ID3ParserUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** An MP3 file: the tags given (null: none) around 64 silent frames. */
    private String mp3(ID3v23Tag v2, ID3v1Tag v1) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (v2 != null) {
            out.write(v2.toBytes());
        }
        for (int i = 0; i < 64; i++) {
            byte[] frame = new byte[144];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = 0x18;
            frame[3] = (byte) 0xC4;
            out.write(frame);
        }
        if (v1 != null) {
            out.write(v1.toBytes());
        }
        File file = dir.newFile();
        Files.write(file.toPath(), out.toByteArray());
        return file.getPath();
    }

    private static String[] tags(ID3 id3) {
        return new String[] {id3.getTitle(), id3.getArtist(), id3.getAlbum()};
    }

    @Test
    public void id3v2FirstThenId3v1ForWhatItLacks() throws Exception {
        ID3v23Tag v2 = new ID3v23Tag();
        v2.setTitle("雨后的街");
        v2.setArtist("  ");
        ID3v1Tag v1 = new ID3v1Tag();
        v1.setTitle("Rain");
        v1.setArtist("Lin");
        v1.setAlbum("Rainy");
        assertEquals(new String[] {"雨后的街", "Lin", "Rainy"}, tags(ID3ParserUtil.getID3(mp3(v2, v1))));
        assertEquals(new String[] {"Rain", "Lin", "Rainy"}, tags(ID3ParserUtil.getID3(mp3(null, v1))));
        assertEquals(new String[] {"雨后的街", null, null}, tags(ID3ParserUtil.getID3(mp3(v2, null))));
        assertNull(ID3ParserUtil.getID3(mp3(null, null)));
    }

    @Test
    public void latin1TextIsReadAsGbkWhenItIsValidGbk() throws Exception {
        ID3v1Tag v1 = new ID3v1Tag();
        v1.setTitle(new String("窗边".getBytes("GBK"), "ISO-8859-1"));
        v1.setArtist("Caf\u00e9");
        assertEquals(new String[] {"窗边", "Caf\u00e9", null}, tags(ID3ParserUtil.getID3(mp3(null, v1))));
    }
}
