/*
 * Implements StorageHelper with a plain file. createFile sets the path and makes its folders, and
 * getOutput opens one FileOutputStream on first use and reuses it. commit flushes the stream and
 * asks the media scanner to index the file, and close closes the stream.
 */
package com.bravotra.baselib.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Android 9 及以下：直接写到 outPath，完成后通知媒体库扫描
 */
class LegacyStorageHelper(private val context: Context) : StorageHelper {
    private lateinit var file: File
    private var output: OutputStream? = null

    override fun createFile(outPath: String, relativeDir: String) {
        file = File(outPath)
        file.parentFile?.mkdirs()
    }

    /**
     * Calling this before createFile fails, because file is lateinit.
     */
    override fun getOutput(): OutputStream = output ?: FileOutputStream(file).also { output = it }

    override fun commit() {
        output?.flush()
        // Only a flush happens here, so close must still be called to release the stream.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    override fun close() {
        output?.close()
        // Clearing output lets a later getOutput open a new stream, which truncates the file.
        output = null
    }
}
