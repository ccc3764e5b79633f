/*
 * Prepares upload confirmation state: picks the destination folder, stores it on vm, flags HEIF
 * upload for gallery sources, starts the folder check and fills the selected list.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import com.zendavel.mobile.qumagieV2.data.file.FileItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class UploadItemConfirmVmSetupUploadContentClosure(
    private val requestedUploadTo: FileItem?,
    private val vm: UploadItemConfirmVm,
    private val uploadFromGallery: Boolean,
    private val selectedItems: List<Any>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a requested destination, fall back to the main server's default upload folder.
        val uploadFolder = requestedUploadTo ?: vm.getDefaultUploadFolder(vm.session.appMainServerId.value)
        vm.uploadTo = uploadFolder
        vm.showHeifUpload.value = uploadFromGallery
        // async starts the check in scope without waiting for it, and the Deferred is stored in
        // checkFolderJob so other code can await or cancel it.
        vm.checkFolderJob = scope.async { vm.checkFolderState(uploadFolder) }

        vm.selectedList.value = mutableListOf<Triple<String, Int, Any>>().apply {
            addAll(selectedItems.map { item -> vm.toDisplayItemInfo(item) })
        }
    }
}
