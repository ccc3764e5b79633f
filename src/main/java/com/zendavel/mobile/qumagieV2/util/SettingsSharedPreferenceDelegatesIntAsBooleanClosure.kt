/*
 * Exposes an Int preference as a Boolean property of Settings, with the store chosen as prefGroup
 * or else thisRef.globalPrf.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SettingsSharedPreferenceDelegatesIntAsBooleanClosure internal constructor(
        private val prefGroup: SharedPreferences?,
        private val preferenceName:String?,
        private val defaultValue: Int
) : ReadWriteProperty<Settings, Boolean> {
    override fun getValue(thisRef: Settings, property: KProperty<*>): Boolean {
        // Only a stored 1 reads as true, so 0, 2 and -1 all read false; a defaultValue of 1 makes
        // a missing key read true.
        return (prefGroup ?: thisRef.globalPrf).getInt(preferenceName ?: property.name, defaultValue) == 1
    }

    override fun setValue(thisRef: Settings, property: KProperty<*>, value: Boolean) {
        (prefGroup ?: thisRef.globalPrf).edit().apply {
            putInt(preferenceName ?: property.name, if(value) 1 else 0)
        }.apply()
    }
}
