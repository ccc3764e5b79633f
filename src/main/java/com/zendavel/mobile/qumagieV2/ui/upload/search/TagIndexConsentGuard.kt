/*
 * Gates tag inference and its write on consent, and caches the consent answer until the generation
 * value changes, then queries again.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context

class TagIndexConsentGuard(
    private val generation: () -> Long,
    private val query: (Context) -> Boolean
) {
    @Volatile
    private var cached: Cached? = null

    fun isAgreed(context: Context): Boolean {
        val currentGeneration = generation()
        // A cached answer from an older generation is ignored.
        cached?.takeIf { it.generation == currentGeneration }?.let { return it.agreed }

        val agreed = query(context)
        cached = Cached(currentGeneration, agreed)
        return agreed
    }

    suspend fun <T> inferAndWrite(
        context: Context,
        infer: suspend () -> T,
        write: (T) -> Unit
    ): Outcome {
        // Consent is checked again after inference, so a result whose consent was withdrawn in the
        // meantime is discarded without being written.
        if (!isAgreed(context)) return Outcome.SKIPPED
        val inferred = infer()
        if (!isAgreed(context)) return Outcome.DISCARDED
        write(inferred)
        return Outcome.WRITTEN
    }

    enum class Outcome {
        SKIPPED,
        DISCARDED,
        WRITTEN
    }

    private class Cached(val generation: Long, val agreed: Boolean)
}
