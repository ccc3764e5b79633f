package com.lanmetro.common.library.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate for managing a [Set] of [String]s in [SharedPreferences].
 *
 * @param preferenceKey The key to use in [SharedPreferences]. If null, the property name will be used.
 * @param prefGroup A fallback [SharedPreferences] instance.
 * @param defaultValue The default value to return if the key is not found.
 */
class QCLSharedPreferenceDelegatesStringSetClosure internal constructor(
    private val preferenceKey: String?,
    private val prefGroup: SharedPreferences?,
    private val defaultValue: Set<String>?
) : ReadWriteProperty<Any, Set<String>?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? {
        // A receiver that is not a SharedPreferenceProvider falls back to prefGroup; with neither,
        // the read yields defaultValue.
        val provider = thisRef as? QCL_SharedPreferenceDelegates.SharedPreferenceProvider
        val key = preferenceKey ?: property.name
        // The provider picks the store per key, so different properties can live in different
        // preference files.
        val pref = provider?.getSharedPreferences(key) ?: prefGroup
        return pref?.getStringSet(key, defaultValue) ?: defaultValue
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) {
        val provider = thisRef as? QCL_SharedPreferenceDelegates.SharedPreferenceProvider
        val key = preferenceKey ?: property.name
        val pref = provider?.getSharedPreferences(key) ?: prefGroup
        val ps = pref?.edit()
        // A null editor skips the write silently; apply() persists asynchronously, so the write is
        // not reported as failed or done.
        ps?.putStringSet(key, value)?.apply()
    }
}
