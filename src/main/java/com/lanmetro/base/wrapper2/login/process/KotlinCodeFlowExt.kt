/*
 * Inline helpers run a lambda only for true, yield null otherwise, and substitute fallbacks for
 * null.
 */
package com.lanmetro.base.wrapper2.login.process

inline fun <T> Boolean.then(crossinline f: () -> T): T? = if (this) f() else null
inline fun <T: Any> T?.otherwise(f: () -> T): T = this ?: f()
// bool?
inline fun <T> Boolean?.ifTrue(crossinline f: () -> T): T? = when(this) {
    true -> f()
    else -> null
}
