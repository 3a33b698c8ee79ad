/*
 * Gives the same delegate-based SharedPreferences access as Preference, but backed by a file named
 * shareName. The store and putPreference are private, so writes happen only through property
 * assignment.
 */
package com.cyvonex.appengine.network.kt.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * 通过原生Kotlin属性代理实现SharePreferences的读写
 */
class PreferenceHaoPing<T>(private val context: Context, private val name: String, private val defaultValue: T) {
    private fun findPreference(name: String, defaultValue: T): T = with(prefs) {
        // As in Preference, the default's type picks the getter, and a null default or an
        // unsupported type throws IllegalArgumentException before the unchecked cast.
        val res: Any = when (defaultValue) {
            is Long -> getLong(name, defaultValue)
            is String -> getString(name, defaultValue)
            is Int -> getInt(name, defaultValue)
            is Boolean -> getBoolean(name, defaultValue)
            is Float -> getFloat(name, defaultValue)
            else -> throw  IllegalArgumentException("This type can be saved into Preferences")
        }
        res as T
    }

    /**
     * 提供本类持有文件名的SharedPreferences
     */
    private val prefs: SharedPreferences by lazy {
        // Opened lazily on the first read or write, not at construction.
        context.getSharedPreferences("shareName", Context.MODE_PRIVATE)
    }

    /**
     * Key and default come from the constructor, not from the delegated property.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(this.name, this.defaultValue)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(this.name, value)

    /**
     * 保存值到SharedPreferences中
     */
    @SuppressLint("CommitPrefEdits")
    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        // Writing a different type under a key, for example Int 5 where reads use a Long default,
        // makes the later getLong throw ClassCastException.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
