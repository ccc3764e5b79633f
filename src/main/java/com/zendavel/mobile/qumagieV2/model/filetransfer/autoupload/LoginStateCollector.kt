/*
 * On the first false value, calls initService on the service and then cancels the scope, which
 * ends this collection; true values are ignored.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(
    private val service: AutoUploadService,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            service.initService()
            scope.cancel()
        }
    }
}
