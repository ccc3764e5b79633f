/*
 * Backs a nullable String property of Settings with SharedPreferences, keyed by preferenceName or
 * else by the property name.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesStringClosure internal constructor(
        private val prefGroup: SharedPreferences?,
        private val preferenceName:String?,
        private val defaultValue: String?
) : ReadWriteProperty<Settings, String?> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): String? {
        return (prefGroup ?: thisRef.globalPrf).getString(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: String?) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            // Writing null removes the key, so the next read returns defaultValue, which is null
            // only if defaultValue itself is null.
            putString(preferenceName ?: property.name, value)
        }.apply()
    }
}
