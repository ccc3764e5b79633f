/*
 * Builds cache names from the current time in milliseconds and the first eight characters of a
 * random UUID.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import java.util.UUID

/**
 * Generates a unique cache name.
 */
object zzpc {
    @JvmStatic
    fun zza(): String {
        val format = String.format(
            "cache_%s_%s",
            System.currentTimeMillis(),
            UUID.randomUUID().toString().substring(0, 8)
        )
        return format
    }
}
