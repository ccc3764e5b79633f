/*
 * Suspend function object whose only effect is hiding the activity's progress layout; the scope is
 * ignored.
 */
package com.zendavel.mobile.qumagie.photo

import kotlinx.coroutines.CoroutineScope

internal class SelectSharedPhotosActivityCopyItemToCollectionClosure1x6x1(
    private val activity: SelectSharedPhotosActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.showProgressLayout(false)
    }
}
