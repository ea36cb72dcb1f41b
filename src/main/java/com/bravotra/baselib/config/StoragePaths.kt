/*
 * Gives the media-store relative folder for saved recordings, which is Movies/ve.
 */
package com.bravotra.baselib.config

import android.os.Environment

/**
 * 媒体库中的保存目录（MediaStore RELATIVE_PATH）
 */
object StoragePaths {
    @JvmStatic
    fun getRecordPath(): String = Environment.DIRECTORY_MOVIES + "/ve"
}
