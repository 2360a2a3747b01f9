package com.tencent.qqmusic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the device's media provider behind MediaStore audio (authority "media"; the fake
 * that Robolectric registers there holds nothing). Like the device's media scanner it indexes the audio files on external
 * storage into a small SQLite table: title, artist and album from the file's ID3 tags (ID3v2,
 * else ID3v1; the file name and "&lt;unknown&gt;" where a tag is missing), duration, size, date
 * and mime type. It answers queries with the caller's selection and sort order, and takes the
 * inserts, updates and deletes callers make. The whole storage is indexed when the provider
 * starts (the scan at mount) and on {@link #scan()}; each file handed to
 * MediaScannerConnection.scanFile is indexed before the next query, as the device's scanner does
 * it meanwhile.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] TYPES = {"mp3", "audio/mpeg", "m4a", "audio/mp4", "wav", "audio/x-wav",
            "ogg", "application/ogg", "wma", "audio/x-ms-wma", "amr", "audio/amr", "flac", "audio/flac",
            "ape", "audio/ape"};
    private static MediaStoreProvider last;
    private final Set<String> scanned = new HashSet<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (last != null) {
            last.db.close(); // the last run's device
        }
        last = this;
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio (_id integer primary key autoincrement, _data text unique,"
                + " _display_name text, title text, artist text, album text, duration integer,"
                + " _size integer, date_modified integer, mime_type text, is_music integer default 1,"
                + " is_ringtone integer default 0, is_notification integer default 0,"
                + " is_alarm integer default 0)");
        scan();
        return true;
    }

    /** The full scan: every audio file on external storage indexed, rows of files gone dropped. */
    public synchronized void scan() {
        try (Cursor c = db.query("audio", new String[] {"_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                index(new File(c.getString(0)));
            }
        }
        walk(Environment.getExternalStorageDirectory());
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                walk(files[i]);
            } else {
                index(files[i]);
            }
        }
    }

    /** Adds or refreshes the file's row when it changed, drops it when the file is gone. */
    private synchronized void index(File file) {
        String path = file.getAbsolutePath();
        String mime = mimeType(path);
        if (mime == null || !file.isFile()) {
            db.delete("audio", "_data=?", new String[] {path});
            return;
        }
        long modified = file.lastModified() / 1000;
        try (Cursor c = db.query("audio", new String[] {"_id"}, "_data=? and _size=? and date_modified=?",
                new String[] {path, String.valueOf(file.length()), String.valueOf(modified)}, null, null, null)) {
            if (c.moveToFirst()) {
                return;
            }
        }
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        values.put("artist", MediaStore.UNKNOWN_STRING);
        values.put("album", MediaStore.UNKNOWN_STRING);
        values.put("_size", file.length());
        values.put("date_modified", modified);
        values.put("mime_type", mime);
        try {
            Mp3File mp3 = new Mp3File(file);
            ID3v1 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : mp3.hasId3v1Tag() ? mp3.getId3v1Tag() : null;
            if (tag != null) {
                putTag(values, "title", tag.getTitle());
                putTag(values, "artist", tag.getArtist());
                putTag(values, "album", tag.getAlbum());
            }
            values.put("duration", mp3.getLengthInMilliseconds());
        } catch (Exception e) {
            values.put("duration", 0); // not an MP3 the tag reader knows: the names above stay
        }
        db.insertWithOnConflict("audio", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static void putTag(ContentValues values, String column, String tag) {
        if (tag != null && tag.trim().length() > 0) {
            values.put(column, tag.trim());
        }
    }

    private static String mimeType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (int i = 0; i < TYPES.length; i += 2) {
            if (TYPES[i].equals(ext)) {
                return TYPES[i + 1];
            }
        }
        return null;
    }

    /** The selection of a row uri (…/audio/media/&lt;id&gt;) narrowed to that row. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return "_id=" + last + (selection == null ? "" : " and (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            if (scanned.add(path)) {
                index(new File(path));
            }
        }
        return db.query("audio", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("audio", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("audio", values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("audio", where(uri, selection), selectionArgs);
    }

    /** A row's mime type; the table's type for the table. */
    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return where(uri, null) == null ? "vnd.android.cursor.dir/audio" : c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A row's file, for reading. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
