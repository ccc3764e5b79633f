/*
 * A suspending block that returns whatever string the behavior yields for the given language, so
 * callers can run it in a coroutine.
 */
package com.lanmetro.base.uiv2.fragment.nasinit

import kotlinx.coroutines.CoroutineScope

internal class QBUNasInitSummaryFragmentNasInitSummaryFragmentVMGetNasInitAllMultipleLanguageResultStringsClosure1x1(private val behavior: NasInitSummaryFragmentBehavior, private val language: String) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String = behavior.getNasInitMultipleLanguage(language)

}
