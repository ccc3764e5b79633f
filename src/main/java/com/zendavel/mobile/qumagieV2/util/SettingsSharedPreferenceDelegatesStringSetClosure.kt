/*
 * Backs a nullable Set<String> property of Settings with SharedPreferences, choosing prefGroup or
 * else thisRef.globalPrf.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesStringSetClosure internal constructor(
    private val prefGroup: SharedPreferences?,
    private val preferenceName:String?,
    private val defaultValue: Set<String>?
) : ReadWriteProperty<Settings, Set<String>?> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Set<String>? {
        // The returned set must not be modified in place; to change it, assign a new set through
        // the setter.
        return (prefGroup ?: thisRef.globalPrf).getStringSet(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Set<String>?) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            // A null value removes the key, so the next read yields defaultValue.
            putStringSet(preferenceName ?: property.name, value)
        }.apply()
    }
}
