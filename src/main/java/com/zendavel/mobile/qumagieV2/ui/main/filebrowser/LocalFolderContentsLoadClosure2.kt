/*
 * Loads the children of a local folder as a suspending function object that returns a LimitedList
 * of FileItem. It first checks storage permission on the folder's full path, then takes one of
 * three routes. A virtual root becomes a list of storage volumes. A normal folder is listed
 * directly and filtered by directory, MIME type and hidden flag. In search mode,
 * LocalFolderContents.listFiles does the work behind a progress dialog. Only the last two routes
 * are sorted by the given sort and direction. LocalFolderContents supplies the context, the filter
 * flags and the search state.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.LimitedList
import com.zendavel.mobile.qumagieV2.common.emptyLimitedList
import com.zendavel.mobile.qumagieV2.common.ext.doSortBy
import com.zendavel.mobile.qumagieV2.common.ext.toFolderItems
import com.zendavel.mobile.qumagieV2.common.ext.trimFileSeparator
import com.zendavel.mobile.qumagieV2.common.toLimitedList
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Path
import com.zendavel.mobile.qumagieV2.data.file.Source
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import com.lanmetro.common.library.sdcard.QCL_StorageInfo
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.net.URLConnection

/**
 * Implements the suspend (CoroutineScope) -> LimitedList<FileItem> function type, so an instance
 * can be passed wherever such a lambda is expected.
 */
class LocalFolderContentsLoadClosure2(
    private val callFrom: String,
    private val contents: LocalFolderContents,
    private val folder: FileItem,
    private val sort: Sort,
    private val direction: Direction
) : suspend (CoroutineScope) -> LimitedList<FileItem> {

    override suspend fun invoke(scope: CoroutineScope): LimitedList<FileItem> {
        // The full path is the parent segments followed by the folder's own path, with a null
        // parentPath treated as empty; for example, parents [A, B] and folder C give [A, B, C].
        val parentPath = folder.parentPath?.toMutableList() ?: mutableListOf()
        parentPath.add(folder.path)

        // Without permission, an empty list is returned before any listing or dialog happens.
        if (!contents.hasStoragePermission(parentPath.toPathString(), true)) {
            return emptyLimitedList()
        }

        val inSearchMode = contents.isInSearchMode(folder)
        val searchKey = contents.searchKey

        if (folder.isVirtual) {
            // The virtual root lists the available storage volumes
            val files = mutableListOf<FileItem>()
            // A PairFolder root lists no volumes, so the result is an empty list.
            if (contents.rootType != LocalFolderContents.RootAt.PairFolder) {
                QCL_SAFFunc.getStorageInfo(contents.ctx)?.forEach {
                    val f =
                        if (it.mStorageType == QCL_StorageInfo.StorageType.InternalSD) {
                            // The filterInternalContent flag hides internal storage; otherwise the
                            // item is named with the internal-storage string resource.
                            if (contents.filterInternalContent) null
                            else FileItem(
                                Path(
                                    it.mAbsolutePath.trimFileSeparator(),
                                    contents.ctx.getString(R.string.str_internal_storage)
                                ),
                                (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                                    add(folder.path)
                                },
                                Source.Local,
                                Type.Folder
                            )
                        } else if (it.mStorageType == QCL_StorageInfo.StorageType.ExternalSD
                            || it.mStorageType == QCL_StorageInfo.StorageType.USB
                        ) {
                            // External SD and USB volumes are named by their UUID and hidden by
                            // filterExternalAndUSBContent; every other storage type is dropped.
                            if (contents.filterExternalAndUSBContent) null
                            else FileItem(
                                Path(it.mAbsolutePath.trimFileSeparator(), it.mUUID ?: ""),
                                (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                                    add(folder.path)
                                },
                                Source.Local,
                                Type.Folder
                            )
                        } else null

                    // Each kept volume item carries its storage type in extra.
                    f?.extra = it.mStorageType
                    if (f != null) {
                        files.add(f)
                    }
                }
            }
            return files.toLimitedList()
        }

        val folderItems = mutableListOf<FileItem>()
        if (inSearchMode.not()) {
            val path = (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                add(folder.path)
            }.toPathString()

            val files = QCL_File(contents.ctx, path).listFiles()?.filter { file ->
                val temp = if (contents.excludeFile) {
                    file.isDirectory
                } else {
                    if (file.isDirectory || contents.includeMimeTypeList.isEmpty()) {
                        true
                    } else {
                        var mimeType = ""
                        // A failed guess is logged, and the file is then judged on the empty
                        // default.
                        try {
                            mimeType =
                                URLConnection.guessContentTypeFromName(file.absolutePath)
                                    ?: ""
                        } catch (e: Exception) {
                            DebugLog.log(e)
                        }

                        contents.includeMimeTypeList.any { mime ->
                            mimeType.startsWith(mime)
                        }
                    }
                }

                // Hidden entries are dropped whichever branch decided the result.
                temp and (!file.isHidden)
            } ?: emptyList()

            // A null result from listFiles becomes an empty list, so an unreadable folder yields
            // no items.
            folderItems.addAll(files.toFolderItems(folder))
        } else {
            val childFolders = mutableListOf<FileItem>()
            val childFiles = mutableListOf<FileItem>()
            val f = QCL_File(
                contents.ctx,
                (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                    add(folder.path)
                }.toPathString()
            )

            try {
                // The dialog is shown on the main thread, while the search itself runs in the
                // caller's context.
                withContext(Dispatchers.Main) {
                    QBU_DialogManagerV2.showColorfulProgressDialog(
                        contents.ctx,
                        true,
                        true,
                        null,
                        null
                    )
                }
                contents.listFiles(
                    f, childFolders, childFiles, searchKey, folder,
                    (folder.parentPath?.toMutableList() ?: mutableListOf()).apply {
                        add(folder.path)
                    }
                )
                // Folders are added before files, but the final sort decides the returned order.
                folderItems.addAll(childFolders)
                folderItems.addAll(childFiles)
            } catch (e: Exception) {
                // If listFiles throws, nothing has been copied into folderItems yet, so the search
                // returns an empty list.
                DebugLog.log(e)
            } finally {
                // NonCancellable lets the dialog close even when the coroutine was cancelled; a
                // plain withContext would throw first and leave the dialog open.
                withContext(NonCancellable + Dispatchers.Main) {
                    QBU_DialogManagerV2.closeColorfulProgressDialog(contents.ctx)
                }
            }
        }

        // Listing and search results are sorted here; the volume list returned earlier skips this
        // step.
        return folderItems.doSortBy(sort, direction).toLimitedList()
    }

}
