package com.tencent.qqmusiccommon.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import com.tencent.qqmusic.album4widget.AlbumLoader;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The app's small helpers for files, names, random numbers, bitmaps and text.
 */
public class Util {
    private static final String TAG = "Util";
    private static final Random random = new Random();

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void mkDirs(String path) {
        new File(path).mkdirs();
    }

    /** The whole file, or null when it is null, missing or unreadable. */
    public static byte[] file2Bytes(File f) {
        if (f == null || !f.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] data = new byte[(int) f.length()];
            int n = 0, r;
            while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) {
                n += r;
            }
            return n == data.length ? data : null;
        } catch (Exception e) {
            MusicLog.e(TAG, e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /** Writes data as the whole content of file; false on failure. */
    public static boolean SaveFile(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            MusicLog.e(TAG, e);
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /** Deletes the files (pictures) directly inside dir. */
    public static void clearFolderPic(String dir) {
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) f.delete();
            }
        }
    }

    /** A random int from min to max, both included; min when max is below min. */
    public static int randomBetween(int min, int max) {
        return max <= min ? min : min + random.nextInt(max - min + 1);
    }

    /** 0..n-1 in random order. */
    public static int[] randomList(int n) {
        int[] list = new int[Math.max(n, 0)];
        for (int i = 0; i < list.length; i++) {
            int j = random.nextInt(i + 1);
            list[i] = list[j];
            list[j] = i;
        }
        return list;
    }

    /** False for empty singer/album texts and the "未知…"/"unknown" placeholders. */
    public static boolean legalSongAttribute(String s) {
        return AlbumLoader.legalSongAttribute(s);
    }

    /** Replaces the characters that file names may not hold with '_'. */
    public static String adjustNameToLegalFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /**
     * File name for a downloaded song: "title-artist" (artist left out when unknown, the song id
     * when both are empty) plus the extension of urlOrSuffix, which is a URL or a suffix such as
     * ".mp3"; ".mp3" when it has none.
     */
    public static String getDownloadSongName(SongInfo song, String urlOrSuffix) {
        String suffix = ".mp3";
        if (urlOrSuffix != null) {
            String tail = urlOrSuffix.substring(urlOrSuffix.lastIndexOf('/') + 1);
            int q = tail.indexOf('?');
            tail = q >= 0 ? tail.substring(0, q) : tail;
            int dot = tail.lastIndexOf('.');
            if (dot >= 0 && dot < tail.length() - 1) {
                suffix = tail.substring(dot);
            }
        }
        String name = song.getSongName() == null ? "" : song.getSongName().trim();
        if (legalSongAttribute(song.getArtist())) {
            name += (name.length() > 0 ? "-" : "") + song.getArtist().trim();
        }
        return adjustNameToLegalFileName(name.length() > 0 ? name : String.valueOf(song.getId())) + suffix;
    }

    /**
     * name if no file of that name is in dir, else the first free "base(n).ext"; null when dir
     * is not a folder that exists or can be made.
     */
    public static String getUnRepeatingNameInFile(String dir, String name) {
        File folder = new File(dir);
        if (name == null || !(folder.isDirectory() || folder.mkdirs())) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        for (int n = 1; new File(folder, candidate).exists(); n++) {
            candidate = base + "(" + n + ")" + ext;
        }
        return candidate;
    }

    /** A w x h copy of src, never src itself (callers recycle the source); null on failure. */
    public static Bitmap resizedBitmap(Bitmap src, int w, int h) {
        try {
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(src, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
            return out;
        } catch (Exception e) {
            MusicLog.e(TAG, e);
            return null;
        }
    }

    /** Size in megabytes, e.g. "3.25M". */
    public static String getStringByM(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / 1048576.0);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Breaks text into lines that fit: the first in firstWidth, the others in width. A line ends
     * after a space where one falls inside it, so words stay whole; otherwise at the last fitting
     * character.
     */
    public static String[] wrap(String text, Paint paint, int firstWidth, int width) {
        ArrayList<String> lines = new ArrayList<String>();
        int start = 0;
        for (int w = firstWidth; start < text.length(); w = width) {
            int end = start + Math.max(1, paint.breakText(text, start, text.length(), true, w, null));
            if (end < text.length()) {
                int space = text.lastIndexOf(' ', end);
                if (space > start) {
                    end = space + 1;
                }
            }
            lines.add(text.substring(start, end).trim());
            start = end;
        }
        return lines.toArray(new String[lines.size()]);
    }
}
