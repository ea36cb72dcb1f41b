// Stand-in for the device's media store (Android's media provider, authority "media"), which
// Robolectric doesn't have; the host registers it (StartApp.device()). It holds the audio files and,
// apart from them, the video files in shared storage, indexed as the device indexes what apps write
// there: ids, names, sizes, dates, durations (read with the jave packages' ffmpeg) and the ringtone
// flags. As MediaStore does from Android 10 on, an insert with a RELATIVE_PATH creates the file under
// shared storage, pending (hidden from queries) while IS_PENDING is 1, openFile opens a row's file, a
// new display name renames the file and deleting a row deletes the file. Both volumes, "external" and
// "internal", show the same files.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio.Media;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ws.schild.jave.MultimediaObject;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] AUDIO = {"mp3", "aac", "m4a", "flac", "wav", "wma", "ogg", "amr"};
    private static final String[] VIDEO = {"mp4", "3gp", "mkv", "webm", "ts", "mov", "avi"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        String columns = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT, title TEXT,"
                + " _size INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " is_pending INTEGER DEFAULT 0";
        db.execSQL("CREATE TABLE audio" + columns + ", is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE video" + columns + ")");
        return true;
    }

    /** The collection that the uri names: "video" for MediaStore.Video's uris, else "audio". */
    private static String table(Uri uri) {
        // Any uri whose second segment is not "video", such as those of MediaStore.Images or
        // MediaStore.Files, falls into the audio table here, while MediaStore keeps those
        // collections apart.
        return uri.getPathSegments().size() > 1 && "video".equals(uri.getPathSegments().get(1)) ? "video" : "audio";
    }

    /** Brings the table in step with the files: new files of its kind get a row, rows of gone files drop out. */
    private synchronized void index(String table) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), "video".equals(table) ? VIDEO : AUDIO, files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            try (Cursor c = db.rawQuery("SELECT _size, date_modified FROM " + table + " WHERE _data=?", new String[]{file.getAbsolutePath()})) {
                if (c.moveToFirst() && c.getLong(0) == file.length() && c.getLong(1) == file.lastModified() / 1000) continue;
            }
            ContentValues row = row(file);
            if (db.update(table, row, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert(table, null, row);
            }
        }
        try (Cursor c = db.rawQuery("SELECT _data FROM " + table, null)) {
            while (c.moveToNext()) {
                if (!paths.contains(c.getString(0))) db.delete(table, "_data=?", new String[]{c.getString(0)});
            }
        }
    }

    /** The row of a file as the device's scanner makes it. */
    private static ContentValues row(File file) {
        String name = file.getName();
        ContentValues row = new ContentValues();
        row.put(Media.DATA, file.getAbsolutePath());
        row.put(Media.DISPLAY_NAME, name);
        row.put(Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        row.put(Media.SIZE, file.length());
        row.put(Media.DURATION, duration(file));
        row.put(Media.DATE_ADDED, file.lastModified() / 1000);
        row.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(name)));
        return row;
    }

    private static void collect(File dir, String[] extensions, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions, files);
            } else if (Arrays.asList(extensions).contains(extension(child.getName()))) {
                files.add(child);
            }
        }
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static long duration(File file) {
        try {
            return new MultimediaObject(file).getInfo().getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The selection, narrowed to the row that the uri names when it ends in an id. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return selection;
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    /** The rows that the device shows: pending ones stay hidden. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index(table(uri));
        String shown = selection == null ? "is_pending=0" : "(" + selection + ") AND is_pending=0";
        return db.query(table(uri), projection, where(uri, shown), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{Media.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Creates the file DISPLAY_NAME in RELATIVE_PATH under shared storage, and its row (pending with IS_PENDING 1). */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Without RELATIVE_PATH this throws NullPointerException, while MediaStore files the item
        // under a default folder: Music/ for audio, Movies/ for video.
        File file = new File(new File(Environment.getExternalStorageDirectory(), values.getAsString(Media.RELATIVE_PATH)),
                values.getAsString(Media.DISPLAY_NAME));
        try {
            file.getParentFile().mkdirs();
            // A display name already taken in the folder makes insert give null here, while
            // MediaStore creates the file under a free name such as "name (1).mp3".
            if (!file.createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        ContentValues row = row(file);
        row.put(Media.IS_PENDING, values.containsKey(Media.IS_PENDING) ? values.getAsInteger(Media.IS_PENDING) : 0);
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query(table(uri), new String[]{Media.DATA}, where(uri, null), null, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** A new display name renames the file in its folder. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        index(table);
        if (values.containsKey(Media.DISPLAY_NAME) && !values.containsKey(Media.DATA)) {
            int count = 0;
            try (Cursor c = db.query(table, new String[]{"_id", Media.DATA}, where(uri, selection), selectionArgs, null, null, null)) {
                while (c.moveToNext()) {
                    File from = new File(c.getString(1));
                    File to = new File(from.getParentFile(), values.getAsString(Media.DISPLAY_NAME));
                    if (to.exists() || !from.renameTo(to)) continue;
                    ContentValues renamed = new ContentValues(values);
                    renamed.put(Media.DATA, to.getAbsolutePath());
                    count += db.update(table, renamed, "_id=" + c.getLong(0), null);
                }
            }
            return count;
        }
        return db.update(table, values, where(uri, selection), selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        index(table);
        try (Cursor c = db.query(table, new String[]{Media.DATA}, where(uri, selection), selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete(table, where(uri, selection), selectionArgs);
    }
}
