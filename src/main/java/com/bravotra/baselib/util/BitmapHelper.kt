/*
 * Saves bitmaps to a directory or to the shared picture collection, mirrors them, and converts
 * them to and from Base64 text. Before Android Q the gallery save reuses saveBitmapToFile under
 * the public Pictures directory, then asks the media scanner to index the file. From Q on, it
 * inserts a MediaStore row and streams the image into the returned URI. The object keeps no state.
 */
package com.bravotra.baselib.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object BitmapHelper {

    //===============================================保存位图到本地========================================

    /**
     * 保存位图到本地
     */
    fun saveBitmapToFile(bitmap: Bitmap, path: String, name: String): Boolean {
        // Ends true only if the file write finished without an IOException.
        var success: Boolean
        val storePath = File(path)
        if (!storePath.exists()) {
            storePath.mkdirs()
        }

        val pictureFile = File(storePath, name)
        // An existing file of that name is deleted first, so the new image replaces it.
        if (pictureFile.exists()) {
            pictureFile.delete()
        }

        @Suppress("LocalVariableName") val CompressFormat = Bitmap.CompressFormat.JPEG
        // A substring test on the lowercased name picks the format: "photo.PNG" gives PNG and
        // "photo.jpg" gives JPEG, both at quality 100.
        val format =
            if (name.lowercase(Locale.getDefault()).contains("png")) Bitmap.CompressFormat.PNG
            else CompressFormat
        try {
            pictureFile.createNewFile()
            val fileOut = FileOutputStream(pictureFile)
            bitmap.compress(format, 100, fileOut)
            fileOut.flush()
            fileOut.close()
            success = true
        } catch (e: IOException) {
            e.printStackTrace()
            success = false
        }
        return success
    }

    /**
     * 保存位图到相册
     */
    fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        relativePath: String, name: String
    ): Boolean {
        var success = false
        val format = name.lowercase(Locale.getDefault())
        // Only the name ending counts here: "a.png" gives image/png and any other name gives
        // image/jpeg. On Q and later the MIME type also picks the compress format.
        val mimeType = if (format.endsWith("png")) {
            "image/png"
        } else {
            "image/jpeg"
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val storePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator + relativePath + File.separator
            success = saveBitmapToFile(bitmap, storePath, name)
            // The scan runs asynchronously and its callback only logs, so success reflects the
            // file write, not the indexing.
            MediaScannerConnection.scanFile(
                context, arrayOf("$storePath$name"),
                arrayOf(mimeType)
            ) { path, uri -> Log.d("ZXF", "path = $path, uri = $uri") }

        } else {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH files the entry under Pictures/relativePath/ in shared storage, which
            // matches the pre-Q layout.
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + relativePath + File.separator
            )
            val uri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // insert can return null, and then nothing is written and false is returned.
                val fos = context.contentResolver.openOutputStream(uri ?: return success)
                if ("image/png" == mimeType) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                }
                fos?.flush()
                fos?.close()
                success = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return success
    }

    //===============================================位图翻转========================================

    /**
     * 镜像翻转图片
     *  type = 0：水平翻转；其他：垂直翻转
     */
    fun flipBitmap(bitmap: Bitmap, type: Int): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height
        val flipBitmap = Bitmap.createBitmap(width, height, bitmap.config)
        val canvas = Canvas(flipBitmap)
        val matrix = Matrix()
        when (type) {
            // Type 0 negates x for a left-right mirror; any other value negates y for an
            // upside-down image.
            0 -> matrix.postScale(-1F, 1F)
            else -> matrix.postScale(1F, -1F)
        }
        // createBitmap applies the matrix and moves the mirrored pixels back to the origin, so the
        // same-size src and dst rects copy them unchanged into flipBitmap.
        val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        val src = Rect(0, 0, width, height)
        val dst = Rect(0, 0, width, height)
        canvas.drawBitmap(newBitmap, src, dst, null)
        return flipBitmap
    }

    //===============================================字符串转位图========================================

    /**
     * 将Bitmap编码成String
     */
    fun encodeBitmapToBase64(bitmap: Bitmap): String? {
        var base64: String? = null
        // A recycled bitmap cannot be compressed, so it yields null.
        if (!bitmap.isRecycled) {

            try {
                val baos = ByteArrayOutputStream()
                val format = Bitmap.CompressFormat.JPEG
                // JPEG has no alpha channel, so transparency is lost.
                bitmap.compress(format, 100, baos)
                baos.flush()
                baos.close()
                val bytes = baos.toByteArray()
                // NO_WRAP yields one line without breaks, and the DEFAULT decode below accepts it.
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return base64
    }

    /**
     * 将String解码成Bitmap
     */
    fun decodeBase64Bitmap(base64: String): Bitmap {
        // Base64.decode throws IllegalArgumentException on malformed input.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
