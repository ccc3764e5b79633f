/*
 * Receives the user's agreement flag. On true it runs the post-agreement initialization with the
 * captured session configuration and then cancels the captured scope; on false it does nothing and
 * collection continues.
 */
package com.zendavel.mobile.qumagie

import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class QuMagieAppOnCreateClosure1x1(
    private val app: QuMagieApp,
    private val config: QBW_SessionManagerConfiguration,
    private val scope: CoroutineScope
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(agree: Boolean) {
        if (agree) {
            app.doInitAfterUserAgree(config)
            // Initialization only needs to happen once, so stop collecting.
            scope.cancel()
        }
    }
}
