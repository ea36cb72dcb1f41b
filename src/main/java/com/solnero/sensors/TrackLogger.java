/*
 * Keeps a local copy of analytics events. log prints each event to logcat and writes its detail to
 * a new UTF-8 text file in a sensors_log folder under the app's cache directory, and the other
 * public methods list, read or delete those files. setContext must run before any file method,
 * because the folder is found through the stored Context. The static getTrackLog(Context) instead
 * reads the events still queued in the Sensors Data SDK database.
 */
package com.solnero.sensors;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.data.DbAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TrackLogger {
    private final String TAG = "互盾神策事件日志：";
    /**
     * Created lazily in getInstance. The public constructor still allows separate instances, each
     * with its own context and debug maps.
     */
    private static TrackLogger trackLoggerInstance;
    /**
     * Each map holds one fixed key, isDebug or mContextKey, set by setDebugMode and setContext.
     */
    private Map<String, Boolean> isDebug = new HashMap<>();
    private Map<String, Context> mContextMap = new HashMap<>();

    public TrackLogger() {
    }

    private void deleteFile(String mFolderPath) {
        deleteFile(new File(mFolderPath));
    }

    /**
     * Deletes directory contents depth first and then the entry itself, so clear removes the whole
     * sensors_log folder, which logCacherPath recreates on next use.
     */
    private void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        file.delete();
        // 如果要保留文件夹，只删除文件，请注释这行
    }

    private String getDateToString() {
        Date currentDate = new Date(System.currentTimeMillis());
        // The time has second resolution, so two logs of the same type in one second get the same
        // file name and the later write replaces the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        return sdf.format(currentDate);
    }

    public static TrackLogger getInstance() {
        if (trackLoggerInstance == null) {
            synchronized (TrackLogger.class) {
                if (trackLoggerInstance == null) {
                    trackLoggerInstance = new TrackLogger();
                }
            }
        }
        return trackLoggerInstance;
    }

    private String logCacherPath() {
        File cacheDir;
        // The internal cache is used when external storage is not mounted or is removable.
        // Otherwise the external cache is used, falling back to internal when Android returns
        // null.
        boolean doNotUseExternalStorage = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) || Environment.isExternalStorageRemovable();
        if (doNotUseExternalStorage) {
            cacheDir = getContext().getCacheDir();
        } else {
            cacheDir = getContext().getExternalCacheDir();
            if (cacheDir == null) {
                cacheDir = getContext().getCacheDir();
            }
        }
        String process_log_path = cacheDir.getAbsolutePath() + File.separator + "sensors_log" + File.separator;
        File file = new File(process_log_path);
        if (!file.exists()) {
            file.mkdir();
        }
        return process_log_path;
    }

    private void saveText(String str, String filename) {
        try {
            // FileOutputStream truncates an existing file, and any write error is printed and
            // swallowed.
            FileOutputStream fout = new FileOutputStream(filename);
            OutputStreamWriter writer = new OutputStreamWriter(fout, "UTF-8");
            BufferedWriter bw = new BufferedWriter(writer);
            bw.write(str);
            bw.flush();
            writer.flush();
            fout.flush();
            bw.close();
            writer.close();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clear() {
        deleteFile(logCacherPath());
    }

    public Context getContext() {
        return mContextMap.get("mContextKey");
    }

    public File[] getTrackLog() {
        File file = new File(logCacherPath());
        if (file.isDirectory()) {
            return file.listFiles();
        }
        return null;
    }

    public String getTrackLogDetail(String fileName) {
        StringBuffer buffer = new StringBuffer();
        File file = new File(fileName);
        BufferedReader reader = null;
        try {
            // Each line is echoed to standard output as it is read. On an I/O error, the text read
            // so far is returned, or an empty string if opening failed.
            System.out.println("以行为单位读取文件内容，一次读一整行：");
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            int line = 1;
            while ((tempString = reader.readLine()) != null) {
                buffer.append(tempString);
                buffer.append("\n");
                System.out.println("line " + line + ": " + tempString);
                line++;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return buffer.toString();
    }

    public boolean isDebugMode() {
        return isDebug.get("isDebug");
    }

    /**
     * Synchronized, so calls on this instance run one at a time. The file name is the type
     * followed by the formatted time and .txt, so type "view" gives a file starting with "view".
     */
    public synchronized void log(String trackDetailType, String trackDetail) {
        Log.e(TAG, trackDetailType.concat(trackDetail));
        String fileName = trackDetailType.concat(getDateToString()).concat(".txt");
        saveText(trackDetail, logCacherPath().concat(fileName));
    }

    public void setContext(Context context) {
        mContextMap.put("mContextKey", context);
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug.put("isDebug", isDebug);
    }

    /**
     * 取出数据库中待上报的事件数据
     */
    public static String getTrackLog(Context context) {
        DbAdapter instance = DbAdapter.getInstance();
        String eventArray = "";
        String[] eventsData = null;
        // Reads under the DbAdapter lock: one event in SDK debug mode, otherwise up to 50. The
        // second element of the returned array is taken as the event data, and with nothing queued
        // the result stays empty.
        synchronized (instance) {
            if (SensorsDataAPI.sharedInstance(context).isDebugMode()) {
                eventsData = instance.generateDataString("events", 1);

            } else {
                eventsData = instance.generateDataString("events", 50);
            }
            if (eventsData != null) {
                eventArray = eventsData[1];
            }
        }
        return eventArray;
    }


}
