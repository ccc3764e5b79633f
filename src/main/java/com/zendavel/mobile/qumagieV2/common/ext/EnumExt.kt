/*
 * Enum helpers: a name lookup that yields null instead of throwing, and a successor that wraps
 * around.
 */
package com.zendavel.mobile.qumagieV2.common.ext

inline fun <reified T : Enum<T>> valueOf(type: String): T? {
    return try {
        enumValueOf<T>(type)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T : Enum<T>> T.next(): T {
    val values = enumValues<T>()
    return values[(ordinal + 1) % values.size]
}
