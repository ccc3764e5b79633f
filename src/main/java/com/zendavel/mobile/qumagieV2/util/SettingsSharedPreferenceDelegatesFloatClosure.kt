/*
 * Backs a Float property of Settings with SharedPreferences; when prefGroup is null, the store is
 * taken from thisRef.globalPrf on every access.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesFloatClosure internal constructor(
        private val prefGroup: SharedPreferences?,
        private val preferenceName:String?,
        private val defaultValue: Float
) : ReadWriteProperty<Settings, Float> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Float {
        return (prefGroup ?: thisRef.globalPrf).getFloat(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Float) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            // The write goes through a single editor and apply, which saves in the background and
            // reports no success flag.
            putFloat(preferenceName ?: property.name, value)
        }.apply()
    }
}
