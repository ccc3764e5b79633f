/*
 * Backs a Boolean property of Settings with SharedPreferences, using prefGroup when it is given
 * and otherwise the Settings instance's globalPrf.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesBooleanClosure internal constructor(
    private val prefGroup: SharedPreferences?,
    private val preferenceName:String?,
    private val defaultValue: Boolean
) : ReadWriteProperty<Settings, Boolean> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Boolean {
        // The key is preferenceName, or the property's own name when that is null; a missing key
        // reads as defaultValue.
        return (prefGroup ?: thisRef.globalPrf).getBoolean(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Boolean) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            putBoolean(preferenceName ?: property.name, value)
        }.apply()
    }
}
