/*
 * Builds the current folder's full path from its parent path entries followed by its own path, and
 * passes it with code 100 to the fragment's storage-permission request. Nothing happens when there
 * is no current folder.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import com.zendavel.mobile.qumagieV2.data.file.toPathString
import kotlinx.coroutines.CoroutineScope

/**
 * Requests storage permission for the full path of the current folder.
 */
internal class BaseSelectLocalFileFragmentOnCreateViewClosure1x1x1(
    private val fragment: BaseSelectLocalFileFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentFileItem = fragment.vm.contents.currentFolder.value ?: return
        val parentPaths = (currentFileItem.parentPath ?: arrayListOf()).toMutableList()
        parentPaths.add(currentFileItem.path)
        fragment.onStoragePermissionRequired(100, parentPaths.toPathString())
    }
}
