/*
 * Backs an Int property of Settings with SharedPreferences, keyed by preferenceName or else by the
 * Kotlin property name.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesIntClosure internal constructor(
        private val prefGroup: SharedPreferences?,
        private val preferenceName:String?,
        private val defaultValue: Int
) : ReadWriteProperty<Settings, Int> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Int {
        // A key that is absent from the chosen store returns defaultValue, while a key holding a
        // non-Int value makes getInt throw ClassCastException.
        return (prefGroup ?: thisRef.globalPrf).getInt(preferenceName ?: property.name, defaultValue)
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Int) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            putInt(preferenceName ?: property.name, value)
        }.apply()
    }
}
