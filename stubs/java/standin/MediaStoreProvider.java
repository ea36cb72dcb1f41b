// Stand-in for the device's media store (Android's media provider, authority "media"), which
// Robolectric doesn't have; tests register it. It holds the audio files in shared storage, indexed as
// the device indexes what apps write there: ids, names, sizes, dates, durations (read with the jave
// packages' ffmpeg) and the ringtone flags. As MediaStore does from Android 10 on, a new display name
// renames the file and deleting a row deletes the file. Both volumes, "external" and "internal", show
// the same files.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ws.schild.jave.MultimediaObject;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] EXTENSIONS = {"mp3", "aac", "m4a", "flac", "wav", "wma", "ogg", "amr"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, _size INTEGER, duration INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                + " is_music INTEGER DEFAULT 1)");
        return true;
    }

    /** Brings the table in step with the files: new audio files get a row, rows of gone files drop out. */
    private synchronized void index() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        // Robolectric keeps the public folders (Music, ...) apart from the storage root
        File shared = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getParentFile();
        if (!shared.equals(Environment.getExternalStorageDirectory())) collect(shared, files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            try (Cursor c = db.rawQuery("SELECT _size, date_modified FROM audio WHERE _data=?", new String[]{file.getAbsolutePath()})) {
                if (c.moveToFirst() && c.getLong(0) == file.length() && c.getLong(1) == file.lastModified() / 1000) continue;
            }
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            ContentValues row = new ContentValues();
            row.put(Media.DATA, file.getAbsolutePath());
            row.put(Media.DISPLAY_NAME, name);
            row.put(Media.TITLE, name.substring(0, name.lastIndexOf('.')));
            row.put(Media.SIZE, file.length());
            row.put(Media.DURATION, duration(file));
            row.put(Media.DATE_ADDED, file.lastModified() / 1000);
            row.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
            row.put(Media.MIME_TYPE, "mp3".equals(extension) ? "audio/mpeg" : "audio/" + extension);
            if (db.update("audio", row, "_data=?", new String[]{file.getAbsolutePath()}) == 0) {
                db.insert("audio", null, row);
            }
        }
        try (Cursor c = db.rawQuery("SELECT _data FROM audio", null)) {
            while (c.moveToNext()) {
                if (!paths.contains(c.getString(0))) db.delete("audio", "_data=?", new String[]{c.getString(0)});
            }
        }
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (isAudio(child.getName())) {
                files.add(child);
            }
        }
    }

    private static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith("." + extension)) return true;
        }
        return false;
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index();
        return db.query("audio", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{Media.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the app inserts no rows here");
    }

    /** A new display name renames the file in its folder. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        index();
        if (values.containsKey(Media.DISPLAY_NAME) && !values.containsKey(Media.DATA)) {
            int count = 0;
            try (Cursor c = db.query("audio", new String[]{"_id", Media.DATA}, where(uri, selection), selectionArgs, null, null, null)) {
                while (c.moveToNext()) {
                    File from = new File(c.getString(1));
                    File to = new File(from.getParentFile(), values.getAsString(Media.DISPLAY_NAME));
                    if (to.exists() || !from.renameTo(to)) continue;
                    ContentValues renamed = new ContentValues(values);
                    renamed.put(Media.DATA, to.getAbsolutePath());
                    count += db.update("audio", renamed, "_id=" + c.getLong(0), null);
                }
            }
            return count;
        }
        return db.update("audio", values, where(uri, selection), selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        index();
        try (Cursor c = db.query("audio", new String[]{Media.DATA}, where(uri, selection), selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                new File(c.getString(0)).delete();
            }
        }
        return db.delete("audio", where(uri, selection), selectionArgs);
    }
}
