/*
 * Coroutine body that calls recoverAllItems on the trash-can view model of the fragment it was
 * built with.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import kotlinx.coroutines.CoroutineScope

internal class QuMagieTrashCanFragmentV3ShowRecoverAllConfirmDialogClosure1x1(
    private val fragment: QuMagieTrashCanFragmentV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mTrashCanViewModel.recoverAllItems()
    }
}
