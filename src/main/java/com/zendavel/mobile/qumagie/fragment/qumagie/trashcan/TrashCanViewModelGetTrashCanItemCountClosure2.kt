/*
 * Supplies a suspending block over a CoroutineScope that returns at once without using the scope.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import kotlinx.coroutines.CoroutineScope

internal class TrashCanViewModelGetTrashCanItemCountClosure2 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Intentionally does nothing
    }
}
