/*
 * Registers a video file in the MediaStore video table so it shows up in media listings. Both
 * public methods open a MediaMetadataRetriever on the path, read width, height and duration, and
 * build a ContentValues row with a fixed title, artist, description and MIME type plus the current
 * time. They then insert that row at the external video content URI; on Android 10 and later the
 * row also carries a relative path from StoragePaths. addVideo goes through insertVideoRecord and
 * swallows errors, while addVideoAndScan builds the row inline and then broadcasts a media scanner
 * intent with the returned URI.
 */
package com.bravotra.baselib.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.bravotra.baselib.config.StoragePaths
import java.io.IOException

/**
 * 将视频登记到 MediaStore 的辅助工具
 */
object VideoInserter {

    /**
     * Inserts one row from metadata the caller has already extracted. The URI returned by insert
     * is discarded, so addVideo cannot learn the new row's address.
     */
    private fun insertVideoRecord(
        context: Context,
        path: String,
        duration: Int,
        width: Int,
        height: Int
    ) {
        val values = ContentValues()
        values.put(MediaStore.Video.Media.TITLE, "未定义")
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATA, path)
        values.put(MediaStore.Video.Media.ARTIST, "APP名称")
        // The timestamps are stored as the decimal string of epoch milliseconds, not as a number.
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis().toString())
        values.put(MediaStore.Video.Media.DESCRIPTION, "APP名称")
        values.put(MediaStore.Video.Media.DURATION, duration)
        values.put(MediaStore.Video.Media.WIDTH, width)
        values.put(MediaStore.Video.Media.HEIGHT, height)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis().toString())

        // On Q and later, RELATIVE_PATH places the item under StoragePaths.getRecordPath(). Below
        // Q, only the DATA path locates the file. Both branches insert at the same URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, StoragePaths.getRecordPath())
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }
    }

    /**
     * 添加视频到 MediaStore（旧版接口）
     */
    @Throws(IOException::class)
    fun addVideo(context: Context, videoPath: String) {
        // An empty path returns before any retriever is created.
        if (TextUtils.isEmpty(videoPath)) return

        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath)

            // extractMetadata returns null for a missing key, and Integer.parseInt(null) throws
            // NumberFormatException. The catch below absorbs it, so nothing is inserted.
            val width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            val height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            val duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))

            insertVideoRecord(context, videoPath, duration, width, height)
        } catch (e: Exception) {
            // Failures from setDataSource, parsing or the insert are printed and swallowed, so a
            // bad file leaves MediaStore unchanged and the caller is not told.
            e.printStackTrace()
        } finally {
            // Runs on success and failure alike, freeing the retriever's native resources.
            mmr.release()
        }
    }

    /**
     * 添加视频到 MediaStore 并通知媒体库
     */
    fun addVideoAndScan(context: Context, path: String) {
        val mmr = MediaMetadataRetriever()
        // Unlike addVideo, a bad path or missing metadata throws straight to the caller; the
        // retriever is released in finally either way.
        try {
            mmr.setDataSource(path)
            val resolver = context.contentResolver
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, "未定义")
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATA, path)
            values.put(MediaStore.Video.Media.ARTIST, "APP名称")
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis().toString())
            values.put(MediaStore.Video.Media.DESCRIPTION, "APP名称")
            // Duration is put as the raw metadata string, while width and height are parsed to
            // Int. A missing duration key therefore stores null here instead of throwing.
            values.put(MediaStore.Video.Media.DURATION, mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
            values.put(MediaStore.Video.Media.WIDTH, Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)))
            values.put(MediaStore.Video.Media.HEIGHT, Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)))

            // Holds the new row's content URI, or null if the resolver's insert returns null.
            val insertUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, StoragePaths.getRecordPath())
                context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            } else {
                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            }

            // The broadcast is sent only after the insert, with insertUri as its data. Any
            // exception earlier in the block skips it.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri))
        } finally {
            mmr.release()
        }
    }
}
