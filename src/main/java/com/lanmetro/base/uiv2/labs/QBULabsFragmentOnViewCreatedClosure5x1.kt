package com.lanmetro.base.uiv2.labs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the two child jobs of onViewCreated side by side in the given scope.
internal class QBULabsFragmentOnViewCreatedClosure5x1(
    private val fragment: QBU_LabsFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Both launches return at once, so the second child starts without waiting for the first, and
     * the scope owns both jobs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = QBULabsFragmentOnViewCreatedClosure5x1x1(fragment))
        scope.launch(block = QBULabsFragmentOnViewCreatedClosure5x1x2(fragment))
    }
}
