/*
 * Backs a property with one key of the app-wide "preferences" file. The runtime type of default
 * chooses the getter. Only Long and Boolean are handled; any other type throws
 * IllegalArgumentException on read or write.
 */
package com.bravotra.baselib.util

import android.content.Context
import com.bravotra.baselib.BaseApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 以 SharedPreferences 保存的属性委托，未保存过时读到 default
 */
class PreferenceDelegate<T>(private val key: String, private val default: T) :
    ReadWriteProperty<Any?, T> {

    /**
     * The file is looked up on the first read or write, so BaseApp.app has to be set by then, not
     * when the delegate is created.
     */
    private val preferences by lazy {
        BaseApp.app.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    /**
     * The cast can't fail for supported types, because the value read has the same type as
     * default. For example, a Boolean default of false returns getBoolean(key, false).
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Long -> preferences.getLong(key, default)
        is Boolean -> preferences.getBoolean(key, default)
        else -> throw IllegalArgumentException("unsupported preference type: $key")
    } as T

    /**
     * The branch follows value's runtime type, so a null value falls to the else branch and
     * throws.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("unsupported preference type: $key")
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply()
    }
}
