/*
 * Suspend function object that only hides the activity's progress layout; its CoroutineScope
 * argument goes unused.
 */
package com.zendavel.mobile.qumagie.photo

import kotlinx.coroutines.CoroutineScope

internal class SelectSharedPhotosActivityCopyItemToCollectionClosure1x3x1(
    private val activity: SelectSharedPhotosActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.showProgressLayout(false)
    }
}
