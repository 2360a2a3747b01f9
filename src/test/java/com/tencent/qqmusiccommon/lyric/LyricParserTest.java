package com.tencent.qqmusiccommon.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** LRC text as the lyric files and the server's replies hold it. */
@RunWith(RobolectricTestRunner.class)
public class LyricParserTest {

    private static List<String> lines(LyricParser parser) {
        List<String> out = new ArrayList<>();
        for (Object o : parser.getLines()) {
            out.add(((LineLyric) o).time + " " + ((LineLyric) o).text);
        }
        return out;
    }

    @Test
    public void timesSortTheLinesAndTheFirstOffsetTagCounts() {
        LyricParser parser = new LyricParser();
        assertTrue(parser.parse("[ti:雨后的街][offset:500]\n"
                + "[ar:林小雨]\n"
                + "[00:10.00]第二句\n"
                + "[00:01.50][00:20]第一句也是第三句\n"
                + "[00:10.00]同时的一句\n"
                + "[offset:-300]\n"
                + "[01:75]秒数不对\n"
                + "[xx:10]不是时间\n"
                + "[00:30.05]\n"));
        assertEquals(500, parser.getOffset());
        assertEquals(List.of("1500 第一句也是第三句", "10000 第二句", "10000 同时的一句", "20000 第一句也是第三句"),
                lines(parser));

        // a new text replaces the lines and the offset; one on a line of its own counts too
        assertTrue(parser.parse("[offset:-250]\n[00:02]只有一句"));
        assertEquals(-250, parser.getOffset());
        assertEquals(List.of("2000 只有一句"), lines(parser));

        assertFalse(parser.parse("  \n"));
        assertEquals(0, parser.getOffset());
        assertTrue(parser.getLines().isEmpty());
    }
}
