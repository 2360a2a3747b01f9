// Stand-in for the app's music server: makes a song's audio file, an ID3v2.3 tag (title, singer,
// album in UTF-16) followed by silent MPEG-1 Layer III frames lasting the song's duration.
package musicserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class Mp3 {
    // MPEG-1 Layer III, no CRC, 32 kbit/s, 32 kHz, no padding, mono, original: 144 bytes per
    // frame of 1152 samples (36 ms).
    private static final byte[] HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x18, (byte) 0xC4};
    private static final int FRAME = 144;
    private static final int SAMPLES = 1152;
    private static final int RATE = 32000;

    private Mp3() {
    }

    public static byte[] make(Catalogue.Song song) {
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        frame(tags, "TIT2", song.title);
        frame(tags, "TPE1", song.singer.name);
        frame(tags, "TALB", song.album.name);
        int tagSize = tags.size();
        int frames = (int) ((song.duration * (long) RATE + SAMPLES - 1) / SAMPLES);
        ByteArrayOutputStream out = new ByteArrayOutputStream(10 + tagSize + frames * FRAME);
        out.write('I');
        out.write('D');
        out.write('3');
        out.write(3);
        out.write(0);
        out.write(0);
        // Tag size as four 7-bit groups ("syncsafe").
        for (int shift = 21; shift >= 0; shift -= 7) {
            out.write((tagSize >> shift) & 0x7F);
        }
        out.write(tags.toByteArray(), 0, tagSize);
        // Side info and main data all zero: no main data, so each frame decodes to silence.
        byte[] frame = new byte[FRAME];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        for (int i = 0; i < frames; i++) {
            out.write(frame, 0, FRAME);
        }
        return out.toByteArray();
    }

    // A text frame: id, big-endian size, two flag bytes, encoding 1 (UTF-16 with BOM), the text.
    private static void frame(ByteArrayOutputStream out, String id, String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_16LE);
        int size = 3 + value.length;
        out.write(id.getBytes(StandardCharsets.US_ASCII), 0, 4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((size >> shift) & 0xFF);
        }
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(0xFF);
        out.write(0xFE);
        out.write(value, 0, value.length);
    }
}
