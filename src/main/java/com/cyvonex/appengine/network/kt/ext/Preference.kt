/*
 * Reads and writes one SharedPreferences entry through Kotlin property delegation. A Preference
 * built with a key and default acts as the delegate, so reading the property calls findPreference
 * and assigning it calls putPreference. The stored type is chosen from the runtime type of the
 * default or the new value, limited to Long, String, Int, Boolean and Float.
 */
package com.cyvonex.appengine.network.kt.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * 通过原生Kotlin属性代理实现SharePreferences的读写
 */
class Preference<T>(private val context: Context,private val name: String, private val defaultValue: T) {
    /**
     * 提供本类持有文件名的SharePreferences：base_core_share名称的文件
     */
    val prefs: SharedPreferences by lazy {
        // The file name is fixed, so every instance shares one store whatever key it holds; the
        // store is opened on first access.
        context.getSharedPreferences("base_core_share", Context.MODE_PRIVATE)
    }

    /**
     * name 指的是Key值，defaultValue指的是默认值
     */
    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, defaultValue: T):T = with(prefs){
        // The default's runtime type decides which getter runs, so a null default or any other
        // type throws IllegalArgumentException.
        val res:Any = when (defaultValue) {
            is Long -> getLong(name, defaultValue)
            is String -> getString(name, defaultValue)
            is Int -> getInt(name, defaultValue)
            is Boolean -> getBoolean(name, defaultValue)
            is Float -> getFloat(name, defaultValue)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
        res as T
    }

    /**
     * Ignores property and reads this.name, so the delegated property's own name never becomes the
     * key.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(this.name,defaultValue)

    /**
     * 保存值到SharedPreferences中
     */
    @SuppressLint("CommitPrefEdits")
    fun putPreference(name: String, value: T) = with(prefs.edit()){
        // Each put returns the same editor, so apply() writes the single change asynchronously.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(this.name,value)
}
