/*
 * Implements StorageHelper through MediaStore. createFile inserts a pending audio row in
 * relativeDir, named after the last part of outPath; the folder part of outPath is ignored.
 * getOutput opens a stream to that row once and caches it. commit flushes the stream and clears
 * IS_PENDING so the file becomes visible, and close closes the stream.
 */
package com.bravotra.baselib.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Android 10 及以上：在 MediaStore 的 relativeDir 下建一条待定（IS_PENDING）音频记录，写完 commit 后公开
 */
@RequiresApi(29)
class ScopedStorageHelper(private val context: Context) : StorageHelper {
    private var uri: Uri? = null
    private var output: OutputStream? = null

    override fun createFile(outPath: String, relativeDir: String) {
        val name = File(outPath).name
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        // The MIME type comes from the text after the last dot: song.mp3 gives audio/mpeg. A name
        // without a dot gives an empty extension and therefore a null type.
        values.put(
            MediaStore.MediaColumns.MIME_TYPE,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', ""))
        )
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir)
        // IS_PENDING set to 1 keeps the row hidden from other apps while it is being written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        // insert returns null when MediaStore refuses the row, and that becomes an IOException
        // naming the file.
        uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore refused $name")
    }

    /**
     * createFile must come first, or uri!! throws. The stream is opened once and then reused.
     */
    override fun getOutput(): OutputStream = output
        ?: (context.contentResolver.openOutputStream(uri!!) ?: throw IOException("no stream for $uri"))
            .also { output = it }

    override fun commit() {
        output?.flush()
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        // Clearing IS_PENDING publishes the row. The stream stays open, so close is still needed
        // afterwards.
        context.contentResolver.update(uri!!, values, null, null)
    }

    override fun close() {
        output?.close()
        output = null
    }
}
