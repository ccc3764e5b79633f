package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits for the app's database upgrade: once it reports done, the service starts its models and
 * the collecting coroutine ([scope]) ends, since an upgrade happens once per process.
 */
internal class DatabaseUpdatingCollector(
    private val service: AutoUploadService,
    private val scope: CoroutineScope,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            service.log("database is updating, wait")
            return
        }
        service.log("database ready, init service")
        service.initService()
        scope.cancel()
    }
}
