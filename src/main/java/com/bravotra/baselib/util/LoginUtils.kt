package com.bravotra.baselib.util

import android.content.Context

/**
 * STAND-IN for the carrier one-key login SDK's availability check (a sign-in service, not
 * rebuilt): one-key login is never available on this device, so the account kept by the app's
 * server is the one that is used.
 */
object LoginUtils {

    /**
     * Always false, so the account kept by the app's server is the one used.
     */
    @JvmStatic
    fun isOneKeyLoginAvailable(context: Context): Boolean = false
}
