/*
 * LegacyStorageHelper implements these calls with a plain file, and ScopedStorageHelper with a
 * MediaStore row.
 */
package com.bravotra.baselib.util

import java.io.OutputStream

/**
 * 向公共媒体目录写一个文件：createFile 后写 getOutput，完成时 commit，最后 close
 */
interface StorageHelper {
    fun createFile(outPath: String, relativeDir: String)
    fun getOutput(): OutputStream
    fun commit()
    fun close()
}
