/*
 * Coroutine body that calls cleanAllItems on the trash-can view model of the fragment it was built
 * with.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import kotlinx.coroutines.CoroutineScope

internal class QuMagieTrashCanFragmentV3ShowCleanAllConfirmDialogClosure1x1(
    private val fragment: QuMagieTrashCanFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mTrashCanViewModel.cleanAllItems()
    }
}
