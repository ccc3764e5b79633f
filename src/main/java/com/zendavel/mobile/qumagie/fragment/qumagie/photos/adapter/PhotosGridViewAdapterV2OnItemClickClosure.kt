/*
 * Coroutine body that does nothing and completes as soon as it is launched.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import kotlinx.coroutines.CoroutineScope

internal class PhotosGridViewAdapterV2OnItemClickClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Intentionally does nothing.
    }
}
