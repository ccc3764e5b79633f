package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.CoroutineScope

/**
 * Hands every one-shot event of the fragment's view model to the fragment.
 */
internal class QBULabsFragmentOnViewCreatedClosure5x1x2(
    private val fragment: QBU_LabsFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while the view is at least started; events sent while stopped are not collected
     * here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.events.collect { fragment.handleEvent(it) }
    }
}
