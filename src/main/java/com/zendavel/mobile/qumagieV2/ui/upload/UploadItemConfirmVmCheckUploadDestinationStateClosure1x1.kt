/*
 * Coroutine body that, when run, calls checkFolderState on vm with the captured uploadFolder,
 * which may be null; the scope it receives is not passed on.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import com.zendavel.mobile.qumagieV2.data.file.FileItem

import kotlinx.coroutines.CoroutineScope

internal class UploadItemConfirmVmCheckUploadDestinationStateClosure1x1(
    private val vm: UploadItemConfirmVm,
    private val uploadFolder: FileItem?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.checkFolderState(uploadFolder)
    }
}
