/*
 * Returns the captured entity's file, read on each invoke rather than once when the closure is
 * built.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet

import java.io.File

internal class VideoInstantUploadTaskRunnableV2UploadFileEntityMFileClosure2(
    private val entity: VideoInstantUploadTaskRunnableV2.UploadFileEntity,
) : () -> File {
    override fun invoke(): File = entity.file
}
