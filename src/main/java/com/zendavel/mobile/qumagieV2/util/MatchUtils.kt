package com.zendavel.mobile.qumagieV2.util

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Unified matching policy for chat intents and AI tool results.
 *
 * Two tiers, ordered from stricter to looser:
 *  1. [matchesPartial]    — word-boundary for Latin text; plain substring for CJK
 *  2. [matchesLoose]      — always plain substring
 */
internal object MatchUtils {

    /**
     * Only ASCII letters qualify. A query with digits, spaces or accents goes to plain substring
     * matching.
     */
    private val LATIN_ALPHABETIC_ONLY = Regex("^[A-Za-z]+$")
    private const val PATTERN_CACHE_MAX = 32

    /** Thread-safe LRU cache for word-boundary patterns, keyed by query. */
    private val wordBoundaryPatternCache = object : LinkedHashMap<String, Regex>(
        /* initialCapacity = */ 16, /* loadFactor = */ 0.75f, /* accessOrder = */ true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Regex>): Boolean =
            size > PATTERN_CACHE_MAX
    }

    /**
     * Synchronized because in an access-ordered map, even a read reorders entries.
     */
    @Synchronized
    private fun wordBoundaryPattern(query: String): Regex =
        wordBoundaryPatternCache.getOrPut(query) {
            // The query is escaped so any characters it holds match literally.
            Regex("\\b${Regex.escape(query)}\\b", RegexOption.IGNORE_CASE)
        }

    /**
     * Partial match: word-boundary for pure Latin (e.g. "cat" won't match "category"),
     * plain [contains] for CJK and other scripts where word-boundary is meaningless.
     */
    fun matchesPartial(query: String, candidate: String?): Boolean {
        // A blank query returns false instead of matching every candidate.
        if (query.isBlank() || candidate.isNullOrEmpty()) return false
        return if (LATIN_ALPHABETIC_ONLY.matches(query)) {
            wordBoundaryPattern(query).containsMatchIn(candidate)
        } else {
            candidate.contains(query, ignoreCase = true)
        }
    }

    /**
     * Loose match: always plain [contains], case-insensitive.
     */
    fun matchesLoose(query: String, candidate: String?): Boolean {
        if (query.isBlank() || candidate.isNullOrEmpty()) return false
        return candidate.contains(query, ignoreCase = true)
    }
}
