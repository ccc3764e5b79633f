/*
 * Translates canonical AI tag labels into display text by pairing two resource string arrays by
 * index, caching the lookup per locale. Both public calls first run ensureMap, which rebuilds only
 * when the first configured locale changes or the map is empty.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.lanmetro.debugtools.DebugLog
import java.util.Locale

/**
 * Localizes canonical AI tags using Android resource arrays. Labels missing from
 * [R.array.upload_ai_tag_canonical] stay unchanged.
 */
object UploadAiTagLocalizer {

    private const val TAG = "UploadAiTagLocalizer"

    @Volatile private var mappedLocale: Locale? = null

    @Volatile private var canonicalToLocalized: Map<String, String> = emptyMap()

    fun localize(context: Context, canonical: String): String {
        ensureMap(context)
        // Keys are stored lowercased, so "DOG" and "dog" find the same entry; an unmapped label
        // comes back exactly as passed.
        return canonicalToLocalized[canonical.lowercase()] ?: canonical
    }

    /** Matches the canonical tag or its localized copy, ignoring case. */
    fun matches(context: Context, canonical: String, keyword: String): Boolean =
        canonical.contains(keyword, ignoreCase = true) ||
            localize(context, canonical).contains(keyword, ignoreCase = true)

    private fun ensureMap(context: Context) {
        val locale = context.resources.configuration.locales[0]
        if (locale == mappedLocale && canonicalToLocalized.isNotEmpty()) return
        try {
            val canon = context.resources.getStringArray(R.array.upload_ai_tag_canonical)
            val loc = context.resources.getStringArray(R.array.upload_ai_tag_localized)
            // A size mismatch is only logged; with canon [Dog, Cat, Car] and loc [Hund, Katze],
            // Car is skipped below and stays unlocalized.
            if (canon.size != loc.size) {
                DebugLog.log("$TAG: mapping arrays size mismatch (${canon.size} vs ${loc.size})")
            }
            canonicalToLocalized =
                buildMap(canon.size) {
                    for (i in canon.indices) {
                        val l = loc.getOrNull(i) ?: continue
                        put(canon[i].lowercase(), l)
                    }
                }
            // Set only after a successful build, so a failure keeps the old map and retries on the
            // next call.
            mappedLocale = locale
        } catch (e: Exception) {
            DebugLog.log("$TAG: build mapping failed: ${e.message}")
        }
    }
}
