/*
 * Holds a UserBindHelper writable only through initUserBindHelper; reading it first throws
 * UninitializedPropertyAccessException.
 */
package com.bravotra.baselib.util

/**
 * 持有者
 *  必须实现
 */
object UserBindHelperHolder {
    lateinit var userBindHelper: UserBindHelper
        private set

    fun initUserBindHelper(userBindHelper: UserBindHelper) {
        this.userBindHelper = userBindHelper
    }
}
