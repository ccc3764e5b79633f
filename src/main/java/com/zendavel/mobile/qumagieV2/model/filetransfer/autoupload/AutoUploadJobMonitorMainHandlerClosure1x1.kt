package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import kotlinx.coroutines.CoroutineScope

/**
 * marks the write as timed out and aborts the pending http post
 */

internal class AutoUploadJobMonitorMainHandlerClosure1x1(private val job:AutoUploadJob) : suspend (CoroutineScope) -> Unit {
    /**
     * Sets the timeout flag before aborting, so code reacting to the abort can tell a write
     * timeout from other failures.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        job.confirmWriteTimeout = true
        // Does nothing when no post is cached.
        job.cacheHttpPost?.abort()
    }
}
