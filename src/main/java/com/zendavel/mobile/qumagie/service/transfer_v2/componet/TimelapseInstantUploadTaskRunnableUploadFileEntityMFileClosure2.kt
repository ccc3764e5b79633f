/*
 * Returns the captured entity's file, read on each invoke rather than once when the closure is
 * built.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import java.io.File

internal class TimelapseInstantUploadTaskRunnableUploadFileEntityMFileClosure2(
    private val entity: TimelapseInstantUploadTaskRunnable.UploadFileEntity,
) : () -> File {
    override fun invoke(): File = entity.file
}
