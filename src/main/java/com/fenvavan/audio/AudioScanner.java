package com.fenvavan.audio;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.MediaUtils;
import com.fenvavan.scan.ScanListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hands files to the media scanner so that they show up in the audio lists, and searches folders
 * for audio files by name.
 */
public class AudioScanner {
    private ScanListener listener;
    private volatile boolean stopped;

    public AudioScanner(Context context) {
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * The audios of the media library, sorted by the sorter's field; empty when the library can't
     * be read.
     */
    public static ArrayList<Audio> scanAudios(Context context, AudioSorter sorter) {
        ArrayList<Audio> audios = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED};
        // try-with-resources closes the cursor; a null cursor (library unreadable) leaves the list
        // empty.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Audio audio = new Audio();
                audio.setPath(cursor.getString(0));
                audio.setName(cursor.getString(1));
                audio.setSize(cursor.getLong(2));
                audio.setDuration(cursor.getLong(3));
                // DATE_MODIFIED is in seconds; for example 1,000 s becomes 1,000,000 ms.
                long modified = cursor.getLong(4) * 1000;
                // Formatted in the device's time zone.
                audio.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(modified)));
                audio.setLastModified(modified);
                audio.setIcon(R.drawable.icon_file);
                audios.add(audio);
            }
        }
        // With no comparator the list keeps the media store's order.
        if (sorter.getComparator() != null) {
            Collections.sort(audios, sorter.getComparator());
        }
        return audios;
    }

    /**
     * Finds the audio files among the paths, and in their folders down to depth levels, whose name
     * holds the keyword, ignoring case. Hidden files are skipped; a stop ends the search early.
     */
    public ArrayList<Audio> scan(int depth, List<String> paths, String keyword) {
        ArrayList<Audio> found = new ArrayList<>();
        for (String path : paths) {
            if (stopped) break;
            // The keyword is upper-cased once with Locale.ROOT, like each name, so the match
            // ignores case the same way on every device. An empty keyword matches every audio
            // file.
            scan(new File(path), depth, keyword.toUpperCase(Locale.ROOT), found);
        }
        return found;
    }

    private void scan(File file, int depth, String keyword, ArrayList<Audio> found) {
        // A hidden folder is skipped with everything in it; a stop checked here ends every level
        // of the recursion.
        if (stopped || file.isHidden()) return;
        // onProgress hears every folder and file visited, matching or not.
        if (listener != null) listener.onProgress(file.getPath());
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // At depth 0 a folder is reported but not entered. With depth 1 and a folder path,
            // only its direct files are checked. An unreadable folder gives null children and is
            // skipped.
            if (depth <= 0 || children == null) return;
            for (File child : children) {
                scan(child, depth - 1, keyword, found);
            }
        } else if (MediaUtils.isAudio(file.getPath()) && file.getName().toUpperCase(Locale.ROOT).contains(keyword)) {
            Audio audio = new Audio();
            audio.setName(file.getName());
            audio.setPath(file.getAbsolutePath());
            audio.setSize(file.length());
            audio.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())));
            audio.setLastModified(file.lastModified());
            audio.setIcon(R.drawable.icon_file);
            found.add(audio);
            // The listener gets the running total after each match.
            if (listener != null) listener.onCountChanged(found.size());
        }
    }
    /**
     * Returns false when the file does not exist; otherwise the scan is requested and the
     * listener, if any, is told when it is done.
     */
    public static boolean scanFile(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        // Only existing regular files are sent; a folder or a missing path returns false and no
        // scan is requested.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        // A null MIME type list lets the scanner tell the type from the file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
        return true;
    }

    /**
     * Reads the file's length in milliseconds with the given retriever; 0 when it can't be read.
     */
    public static long getDuration(String path, MediaMetadataRetriever retriever) {
        // The retriever belongs to the caller, which releases it; reusing one saves creating one
        // per file.
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The audios that the media store holds in the folder (not its subfolders), with their rows' uris.
     */
    public static List<Audio> scan(Context context, String dir) {
        List<Audio> audios = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
        // The trailing separator keeps "/a/b" from also matching files under "/a/bc".
        String folder = new File(dir).getAbsolutePath() + File.separator;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{folder + "%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                // A separator after the folder part means a subfolder; for example
                // "/music/x/y.mp3" under "/music/" is skipped.
                if (path.indexOf(File.separatorChar, folder.length()) >= 0) continue;
                Audio audio = new Audio();
                audio.setUri(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                audio.setPath(path);
                audio.setName(cursor.getString(2));
                audio.setSize(cursor.getLong(3));
                audio.setDuration(cursor.getLong(4));
                // DATE_ADDED, in seconds, is stored as lastModified, so the date sort uses the
                // time it was added here.
                audio.setLastModified(cursor.getLong(5) * 1000);
                audio.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(cursor.getLong(5) * 1000)));
                audios.add(audio);
            }
        }
        return audios;
    }
}
