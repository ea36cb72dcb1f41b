/*
 * Keeps app-wide settings in the private preferences file app_config: the user as Gson JSON, the
 * server time offset, and a base URL that can be overridden. Every access reaches the preferences
 * through BaseApp.app, so it only works after the application's onCreate has assigned it. Writes
 * use apply, which returns at once and saves in the background.
 */
package com.bravotra.baselib.config

import android.content.Context
import android.content.SharedPreferences
import com.bravotra.baselib.BaseApp
import com.bravotra.baselib.R
import com.bravotra.baselib.model.entity.UserInfo
import com.google.gson.Gson

/**
 * 应用配置：保存的用户信息、与服务器的时间差（秒）和服务器地址
 */
object AppConfig {

    private const val KEY_USER_INFO = "user_info"
    private const val KEY_TIME_DIFFERENCE = "time_difference"
    private const val KEY_BASE_URL = "base_url"

    private val preferences: SharedPreferences
        get() = BaseApp.app.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** The stored user; an empty UserInfo when none is stored. */
    @JvmStatic
    val userInfo: UserInfo
        get() = getUserInfo2()

    @JvmStatic
    fun getUserInfo2(): UserInfo {
        val json = preferences.getString(KEY_USER_INFO, null) ?: return UserInfo()
        // A stored value that Gson reads back as null, such as the JSON text null, also falls back
        // to an empty UserInfo.
        return Gson().fromJson(json, UserInfo::class.java) ?: UserInfo()
    }

    @JvmStatic
    fun setUserInfo(userInfo: UserInfo) {
        preferences.edit().putString(KEY_USER_INFO, Gson().toJson(userInfo)).apply()
    }

    /** Server time less local time, in seconds. */
    @JvmStatic
    fun getTimeDifference(): Long = preferences.getLong(KEY_TIME_DIFFERENCE, 0L)

    @JvmStatic
    fun setTimeDifference(timeDifference: Long) {
        preferences.edit().putLong(KEY_TIME_DIFFERENCE, timeDifference).apply()
    }

    /** The app server's base URL (ends with "/"); the string resource server_base_url until set. */
    @JvmStatic
    var baseUrl: String
        get() = preferences.getString(KEY_BASE_URL, null) ?: BaseApp.app.getString(R.string.server_base_url)
        set(value) {
            preferences.edit().putString(KEY_BASE_URL, value).apply()
        }
}
