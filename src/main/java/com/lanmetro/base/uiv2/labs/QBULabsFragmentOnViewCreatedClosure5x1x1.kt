package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.CoroutineScope

/**
 * Renders every UI state emitted by the fragment's view model.
 */
internal class QBULabsFragmentOnViewCreatedClosure5x1x1(
    private val fragment: QBU_LabsFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while the view is at least started; cancelled when it stops.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect { fragment.render(it) }
    }
}
