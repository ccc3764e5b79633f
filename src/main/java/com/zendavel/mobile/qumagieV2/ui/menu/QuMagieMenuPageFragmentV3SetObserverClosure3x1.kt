/*
 * Mirrors a count flow from the background-thread database's autoUploads() onto the fragment's
 * badge through updateBgTaskBadgeIcon, while running in a coroutine scope.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class QuMagieMenuPageFragmentV3SetObserverClosure3x1(
    private val fragment: QuMagieMenuPageFragmentV3
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context)
            .autoUploads()
            .notifyShownTaskCountFlow()
            .distinctUntilChanged()
            .collectLatest { count -> fragment.updateBgTaskBadgeIcon(count) }
    }
}
