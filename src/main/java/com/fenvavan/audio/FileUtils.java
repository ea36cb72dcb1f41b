/*
 * Static helpers for recording files: init resolves the app, public music and temp directories,
 * decides which ones the media scanner may index, and stores them in static fields that the path
 * builders read, so init must run before those builders. createTempFilePath and
 * createUniqueFilePath join a prefix with a timestamp and pass it through uniqueName so an
 * existing file is not overwritten. Rename and delete go through MediaStore; on
 * RecoverableSecurityException they ask the user through ActivityResultFragment and rerun the same
 * call on consent, reporting through Callback.
 */
package com.fenvavan.audio;

import android.Manifest;
import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fenvavan.fragment.ActivityResultFragment;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 录音文件的工具类
 */
public class FileUtils {
    private static String TAG = "FileUtils";
    /**
     * appDir, musicDir and tempDir are assigned only in init and stay null until it runs;
     * customDir is read by getSaveDir.
     */
    private static String appDir;//应用目录
    private static String musicDir;//Music目录
    private static String tempDir;//存放临时文件的目录
    private static String customDir;//自定义的目录
    private static final String appFolder = "ve";//默认的app目录

    /**
     * Integer division truncates: 1536 gives "1KB" and 3,500,000 gives "3MB"; a null size throws
     * when unboxed.
     */
    public static String formatSize(Long size) {
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024) {
            return size / 1024 + "KB";
        } else if (size < 1024) {
            return size + "B";
        }
        return "0KB";
    }

    public static boolean isExistingFile(@NonNull String path) {
        File file = new File(path);
        return file.isFile() && file.exists();
    }

    /**
     * Creates the directory if needed, then adds or removes its .nomedia marker, which makes the
     * Android media scanner skip the folder: true deletes the marker so contents get indexed,
     * false creates it so they stay hidden. A failed create is swallowed and leaves the folder
     * unmarked.
     */
    public static void setNoMediaFile(@NonNull File path, boolean excludeNoMediaFile) {
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, ".nomedia");
        if (excludeNoMediaFile) {
            if (file.exists()) {
                file.delete();
            }
        } else if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns the new absolute path, or null when the source file is missing or the media scan
     * reports failure. The old file name inside the full path is swapped for newName + suffix, so
     * /x/a.mp3 with "b" and ".mp3" becomes /x/b.mp3.
     */
    public static String renameAudio(Context context, String path, String newName, String suffix) {
        String res = null;
        //检查文件是否真实存在
        boolean exists = FileUtils.isExistingFile(path);
        if (exists) {
            File file = new File(path);
            String name = file.getName();
            name.toLowerCase();
            String filePath = file.getAbsolutePath();
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(name)) {
                String newFilePath = filePath.replace(name, newName + suffix);
                File file1 = renameFile(filePath, newFilePath);
                //前提是扫描成功
                boolean scanSuccess = AudioScanner.scanFile(context, file1.getAbsolutePath(), null);
                if (scanSuccess) {
                    res = file1.getAbsolutePath();
                }
            }
        }
        return res;
    }

    /**
     * True means a regular file was found at the path; the boolean from delete() itself is not
     * read.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Acts only on API 29 and above; older versions return without calling the callback. If the
     * provider throws RecoverableSecurityException, the system consent screen is launched through
     * an ActivityResultFragment attached to the activity, and on RESULT_OK this whole method runs
     * again with the same arguments; any other exception, a failed launch or a declined prompt
     * reports false.
     */
    public static void deleteMediaUri(final FragmentActivity activity, final Uri uri, final Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentResolver contentResolver = activity.getContentResolver();
                int deleteCount = contentResolver.delete(uri, null, null);
                if (deleteCount > 0) {
                    callback.onResult(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof RecoverableSecurityException) {
                    ActivityResultFragment.attach(activity, new ActivityResultFragment.ResultListener() {
                        @Override
                        public void onFragmentReady(ActivityResultFragment fragment) {
                            try {
                                fragment.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(), 1001, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                                callback.onResult(false);
                            }
                        }

                        @Override
                        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                            // Request code 1001 matches the launch above, so only that consent
                            // result triggers the retry.
                            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                                deleteMediaUri(activity, uri, callback);
                            } else {
                                callback.onResult(false);
                            }
                        }
                    });
                } else {
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * 复制音频流并去掉视频流
     */
    public static String[] buildFfmpegCommand(String srcFilePath, String outFilePath) {
        // Each path is passed as a single argument, so a path may contain spaces.
        return new String[]{"ffmpeg", "-i", srcFilePath, "-acodec", "copy", "-vn", outFilePath};
    }

    /**
     * Uri转换成真实路径
     *
     * @param context
     * @param uri
     * @return
     */
    private static String queryDataPath(Context context, Uri uri) {
        // Returns the MediaStore DATA column of the row the uri points at, or null when the query
        // gives no cursor or no row.
        String data = null;
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                int columnIndex = query.getColumnIndex(MediaStore.Audio.Media.DATA);
                data = query.getString(columnIndex);
                Log.d(TAG, TAG + "路径===" + data);
                query.close();
            }
        }
        return data;
    }

    public static String getMusicDir() {
        return musicDir;
    }

    public static String createMusicFilePath(String filePath, String suffix) {
        // Builds <musicDir>/<filePath>_<timestamp>.<suffix> with the dot added here, so suffix
        // comes without one; unlike the temp and unique builders it does not check for an existing
        // file.
        File file = new File(getMusicDir(), String.format("%s_%s.%s",
                filePath, android.text.format.DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix));
        return file.toString();
    }

    /**
     * 获取录音文件的目录
     *
     * @return
     */
    public static String getRecordDir() {
        File file;
        // Picks a recorder folder under the external storage root by the upper-cased Build.BRAND,
        // with a default for other brands. Two cases fall back to a second folder when the first
        // does not exist; no case creates a folder, so the returned path may not exist.
        File sdCardDir = Environment.getExternalStorageDirectory();
        String dir;
        switch (Build.BRAND.toUpperCase()) {
            case "XIAOMI":
                dir = "MIUI/sound_recorder";
                file = new File(sdCardDir, dir);
                break;
            case "HUAWEI":
                dir = "Sounds";
                file = new File(sdCardDir, dir);
                break;
            case "ONEPLUS":
                dir = "Record/SoundRecord";
                file = new File(sdCardDir, dir);
                break;
            case "HONOR":
                dir = "Recordings";
                file = new File(sdCardDir, dir);
                break;
            case "NUBIA":
                dir = "neoRecord";
                file = new File(sdCardDir, dir);
                break;
            case "VIVO":
                dir = "Record";
                file = new File(sdCardDir, dir);
                if (!file.exists()) {
                    dir = "录音/";
                    file = new File(sdCardDir, dir);
                }
                break;
            case "OPPO":
                dir = "Music/Recordings";
                file = new File(sdCardDir, dir);
                break;
            case "SAMSUNG":
                dir = "Sounds";
                file = new File(sdCardDir, dir);
                if (!file.exists()) {
                    dir = "Voice Recorder";
                    file = new File(sdCardDir, dir);
                }
                break;
            case "MEIZU":
                dir = "Recorder";
                file = new File(sdCardDir, dir);
                break;
            default:
                dir = "Recordss";
                file = new File(sdCardDir, dir);
                break;
        }
        return file.getPath();
    }

    /**
     * 获取应用目录
     */
    public static final String getAppDir() {
        return FileUtils.appDir;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform status_bar_height dimension by name and truncates it to whole
        // pixels; if the name is not found getIdentifier returns 0 and the lookup throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelOffset(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static String getSaveDir() {
        // A null or empty customDir falls back to the external storage root with a trailing slash.
        return TextUtils.isEmpty(FileUtils.customDir) ? Environment.getExternalStorageDirectory().getPath() + "/" : FileUtils.customDir;
    }

    public static String createTempFilePath(String prefix, String suffix) {
        // The name is <prefix>_<timestamp>.<suffix>; uniqueName adds (1), (2) and so on if it is
        // taken, and the name it returns is joined to the temp dir again.
        File file = new File(getTempDir(), String.format("%s_%s.%s",
                prefix, android.text.format.DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix));
        return new File(getTempDir(), uniqueName(file.getAbsolutePath())).getAbsolutePath();
    }

    public static final String getTempDir() {
        return FileUtils.tempDir;
    }

    public static String createUniqueFilePath(String prefix, String suffix) {
        String musicDir = getMusicDir();
        // This format adds no dot, so suffix must bring its own, such as ".m4a"; without a dot in
        // the name uniqueName throws StringIndexOutOfBoundsException.
        String uniqueName = uniqueName(new File(musicDir, String.format("%s_%s%s",
                prefix, android.text.format.DateFormat.format("yyyyMMdd_kkmmss", new Date()), suffix)).getAbsolutePath());
        return new File(musicDir, uniqueName).getAbsolutePath();
    }

    public static void init(final Context context, @Nullable File appDir) {

        // Only an explicit appDir on API 23 and above is checked. The parent of
        // getExternalFilesDir("test") is the app's own external files folder; a path inside it
        // needs no storage permission, any other path needs WRITE_EXTERNAL_STORAGE or init throws
        // IllegalAccessError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && appDir != null) {
            File testFile = context.getExternalFilesDir("test");
            File externalFilesFolder;
            boolean hasPermission;
            if (testFile == null) {
                hasPermission = false;
            } else {
                externalFilesFolder = testFile.getParentFile();
                hasPermission = externalFilesFolder != null && appDir.getAbsolutePath().startsWith(externalFilesFolder.getAbsolutePath());
            }

            if (!hasPermission && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalAccessError("Can`t get WRITE_EXTERNAL_STORAGE permission. " + appDir.getAbsolutePath());
            }
        }

        if (appDir == null) {
            appDir = context.getExternalFilesDir(appFolder);
        }
        // The app dir and the temp dir under it get a .nomedia marker so the scanner skips them,
        // while the public Music/ve folder has its marker removed so saved recordings get indexed.
        // FileUtils.appDir must be stored before tempDir is built from it.
        setNoMediaFile(appDir, false);
        FileUtils.appDir = appDir.toString();

        File musicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "ve/");
        setNoMediaFile(musicDir, true);
        FileUtils.musicDir = musicDir.toString();

        File tempDir = new File(FileUtils.appDir, "temp/");
        setNoMediaFile(tempDir, false);
        FileUtils.tempDir = tempDir.toString();
    }

    public static boolean exists2(String recordFilePath) {
        return new File(recordFilePath).exists();
    }

    /**
     * 文件名称相同的处理
     *
     * @param path
     * @return
     */
    public static String uniqueName(String path) {
        File file = new File(path);
        String name = new File(path).getName();
        String parent = file.getParent();
        // Splits at the last dot, so "x.tar.gz" gives base "x.tar" and ext ".gz"; a name with no
        // dot makes substring throw. Only the name is returned: if a.mp3 and a(1).mp3 exist, the
        // result is "a(2).mp3".
        String base = name.substring(0, name.lastIndexOf("."));
        String ext = name.substring(name.lastIndexOf("."));
        int i = 1;
        while (file.exists()) {
            file = new File(parent + File.separator + base + "(" + i + ")" + ext);
            i++;
        }
        return file.getName();
    }


    /**
     * 移动文件到指定目录，并且对文件名进行处理
     *
     * @param srcFileName  原文件名
     * @param destFileName 目标目录
     * @return 移动失败返回null，否则返回新的文件路径
     */
    public static String moveFile(String srcFileName, String destFileName) {
        // Returns null if the source is not an existing regular file or if renameTo fails, which
        // File.renameTo may do across file systems; otherwise returns the destination dir joined
        // with the unique name chosen.
        File srcFile = new File(srcFileName);
        if (!srcFile.exists() || !srcFile.isFile()) {
            return null;
        }
        //如果目标路径不存在要先建立路径
        File destPath = new File(destFileName);
        if (!destPath.exists()) {
            destPath.mkdirs();
        }
        //进行文件名处理，如果目标文件夹下有同名文件则进行自增
        String fileName = uniqueName(destFileName + File.separator + srcFile.getName());
        return (srcFile.renameTo(new File(destFileName + File.separator + fileName)) ? destFileName + File.separator + fileName : null);
    }

    private static File renameFile(String srcPath, String destPath) {
        // Empty paths give null; otherwise the destination File comes back whether or not renameTo
        // succeeded.
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        }
        if (TextUtils.isEmpty(destPath)) {
            return null;
        }
        new File(srcPath).renameTo(new File(destPath));
        return new File(destPath);
    }


    public static void renameMediaFile(FragmentActivity activity, String path, String fileName, Callback callback) {
        // Finds the MediaStore row whose DATA equals path and sets its DISPLAY_NAME to fileName;
        // the update repeats the DATA=? selection with the old path, so only that row changes.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
        Uri collection;
        collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try {
            Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
            // A null cursor throws here and is caught below, ending in onResult(false) like a path
            // with no matching row.
            if (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri rowUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                // Before API 29 this code renames the file on disk and writes the new path to DATA
                // as well; from API 29 only DISPLAY_NAME is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File oldFile = new File(path);
                    String parent = oldFile.getParent();
                    File newFile = renameFile(path, new File(parent, fileName).getAbsolutePath());
                    if (newFile != null) {
                        contentValues.put(MediaStore.Audio.Media.DATA, newFile.getAbsolutePath());
                    }
                }

                int update = activity.getContentResolver().update(rowUri, contentValues, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
                if (update > 0) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } else {
                callback.onResult(false);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Same consent flow as deleteMediaUri with request code 1002; on RESULT_OK the rename
            // is retried with the original path and name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof RecoverableSecurityException) {
                ActivityResultFragment.attach(activity, new ActivityResultFragment.ResultListener() {
                    @Override
                    public void onFragmentReady(ActivityResultFragment fragment) {
                        try {
                            fragment.startIntentSenderForResult(((RecoverableSecurityException) e).getUserAction().getActionIntent().getIntentSender(), 1002, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                            renameMediaFile(activity, path, fileName, callback);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            } else {
                callback.onResult(false);
            }
        }
    }

    /**
     * Receives the single boolean outcome of a media rename or delete.
     */
    public interface Callback {
        void onResult(boolean value);
    }
}
