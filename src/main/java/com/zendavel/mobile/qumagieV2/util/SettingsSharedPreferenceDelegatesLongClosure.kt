/*
 * Backs a Long property of Settings with SharedPreferences; the store is resolved on each call, so
 * a null prefGroup follows whatever globalPrf the Settings instance holds.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesLongClosure internal constructor(
        private val prefGroup: SharedPreferences?,
        private val preferenceName:String?,
        private val defaultValue: Long
) : ReadWriteProperty<Settings, Long> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Long {
        return (prefGroup ?: thisRef.globalPrf).getLong(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Long) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            // The value is saved with apply, which commits asynchronously.
            putLong(preferenceName ?: property.name, value)
        }.apply()
    }
}
