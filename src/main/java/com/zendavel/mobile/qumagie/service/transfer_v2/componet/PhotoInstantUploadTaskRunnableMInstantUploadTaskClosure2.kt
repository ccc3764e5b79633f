/*
 * Returns the captured task as InstantUploadTask, throwing when that task is null or another type.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

internal class PhotoInstantUploadTaskRunnableMInstantUploadTaskClosure2(private val task: TransferTask?) : () -> InstantUploadTask {
    override fun invoke(): InstantUploadTask = task as InstantUploadTask
}
