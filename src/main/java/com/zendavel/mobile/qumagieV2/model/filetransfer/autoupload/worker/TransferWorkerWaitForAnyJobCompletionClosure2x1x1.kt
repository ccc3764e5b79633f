/*
 * Suspend function object whose invocation returns at once with no effect.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

internal class TransferWorkerWaitForAnyJobCompletionClosure2x1x1 : suspend () -> Unit {

    // Intentionally does nothing
    override suspend fun invoke() {
    }
}
