package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.CoroutineScope

/** Renders every UI state the fragment's view model emits. */
internal class QBULabsRatingBottomSheetDialogFragmentOnViewCreatedClosure6x1x1(
    private val fragment: QBU_LabsRatingBottomSheetDialogFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs until the scope is cancelled when the view drops below STARTED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect { state -> fragment.render(state) }
    }
}
