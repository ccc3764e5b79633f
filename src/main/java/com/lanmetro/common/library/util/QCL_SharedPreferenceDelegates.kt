package com.lanmetro.common.library.util

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/*
 * Use SharedPreference as delegates.
 *
 */
object QCL_SharedPreferenceDelegates {
    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun int(defaultValue : Int = 0, preferenceKey:String? = null, prefGroup:SharedPreferences? = null) =
        object : kotlin.properties.ReadWriteProperty<Any, Int> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Int {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    // The provider is asked per property, keyed by the explicit preferenceKey or
                    // else the property name; a null answer falls back to prefGroup, so a provider
                    // can serve only some keys.
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // Both a missing store and a missing key yield defaultValue, so a read never fails
                // for lack of configuration.
                return pref?.getInt(preferenceKey ?: property.name, defaultValue) ?: defaultValue
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // With no store resolved, the write is silently dropped, and a later read still
                // returns defaultValue. apply() commits asynchronously, while the in-memory value
                // is visible to reads at once.
                pref?.edit()?.putInt(preferenceKey ?: property.name, value)?.apply()
            }
        }

    /*
     * Set/Get value as Boolean from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun intAsBoolean(defaultValue : Int = 0, preferenceKey:String? = null, intAsTrue: Int= 1, intAsFalse: Int= 0, prefGroup:SharedPreferences? = null) =
        object: kotlin.properties.ReadWriteProperty<Any, Boolean> {
            // defaultValue is an int, not a Boolean. With the default 0 and intAsTrue = 1, an
            // unset key reads as false; passing defaultValue = intAsTrue makes it read as true.
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // Reads the raw int, so a stored value other than intAsTrue, including intAsFalse
                // or any unrelated number, reads as false.
                val aInt = pref?.getInt(preferenceKey ?: property.name, defaultValue) ?: defaultValue
                // Only an exact match counts as true. For example, with intAsTrue = 1 and a stored
                // 2, the result is false.
                return (aInt == intAsTrue)
            }

            // If intAsTrue equals intAsFalse, writing false stores the same int as true and reads
            // back as true.
            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // Booleans are persisted as intAsTrue or intAsFalse, so the key keeps an int type
                // and stays readable by the int delegate with the same key.
                pref?.edit()?.putInt(preferenceKey ?: property.name, if(value) intAsTrue else intAsFalse)?.apply()
            }
        }

    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun long(defaultValue : Long = 0L, preferenceKey:String? = null, prefGroup:SharedPreferences? = null) =
        object: kotlin.properties.ReadWriteProperty<Any, Long> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Long {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // The key must hold a long; SharedPreferences throws ClassCastException if it was
                // stored under another type, and the other typed getters behave the same way.
                return pref?.getLong(preferenceKey ?: property.name, defaultValue) ?: defaultValue
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                pref?.edit()?.putLong(preferenceKey ?: property.name, value)?.apply()
            }
        }

    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun boolean(defaultValue: Boolean = false, preferenceKey: String? = null, prefGroup: SharedPreferences? = null) =
        object : kotlin.properties.ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                return pref?.getBoolean(preferenceKey ?: property.name, defaultValue) ?: defaultValue
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                pref?.edit()?.putBoolean(preferenceKey ?: property.name, value)?.apply()
            }
        }

    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun float(defaultValue : Float = 0.0f, preferenceKey:String? = null, prefGroup:SharedPreferences? = null) =
        object: kotlin.properties.ReadWriteProperty<Any, Float> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Float {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                return pref?.getFloat(preferenceKey ?: property.name, defaultValue) ?: defaultValue
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Float) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                pref?.edit()?.putFloat(preferenceKey ?: property.name, value)?.apply()
            }
        }

    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    fun string(defaultValue : String? = null, preferenceKey:String? = null, prefGroup:SharedPreferences? = null) =
        object: kotlin.properties.ReadWriteProperty<Any, String?> {
            override fun getValue(thisRef: Any, property: KProperty<*>): String? {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // Like the other getters, a missing store falls back to defaultValue after the
                // safe call.
                return pref?.getString(preferenceKey ?: property.name, defaultValue) ?: defaultValue
            }

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
                val pref = if (thisRef is SharedPreferenceProvider) {
                    thisRef.getSharedPreferences(preferenceKey ?: property.name) ?: prefGroup
                } else {
                    prefGroup
                }
                // SharedPreferences treats putString with null as removing the key, so writing
                // null resets a later read to defaultValue.
                pref?.edit()?.putString(preferenceKey ?: property.name, value)?.apply()
            }
        }

    /*
     * Set/Get value from SharedPreferences.
     * If target provide interface SharedPreferenceProvider, then it will get SharedPreferences by provider.
     * Otherwise, It will get or set value by prefGroup which user provide.
     */
    @Suppress("UNCHECKED_CAST")
    fun stringSet(defaultValue : Set<String>? = null, preferenceKey:String? = null, prefGroup:SharedPreferences? = null) =
        QCLSharedPreferenceDelegatesStringSetClosure(preferenceKey, prefGroup, defaultValue)  as kotlin.properties.ReadWriteProperty<Any, Set<String>?>

    /*
     * Interface to provide a SharedPreferences instance.
     * If ojbect didn't implemented the interface, then use default prefGroup to get or set values.
     */
    interface SharedPreferenceProvider {
        // Receives the resolved key, either preferenceKey or the property name, so one provider
        // can route different keys to different stores. Returning null selects the delegate's
        // prefGroup.
        fun getSharedPreferences(preferenceKey:String) : SharedPreferences?
    }
}
