/*
 * Moves a set of media entries to the trash through GetPhotoAPI and, on success, updates the view
 * model's local state for each entry. The ids are joined with commas into the "f" parameter, the
 * request completes a RequestFuture that is waited on with get(), and runCatching captures any
 * exception. Only a response status of "0" triggers the per-entry updates.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

import java.io.Serializable

internal class FolderFileViewModelV2MoveMediasToTrashCanClosure3(
    private val entries: HashSet<QCL_MediaEntry>,
    private val type: String,
    private val viewModel: FolderFileViewModelV2,
    private val inViewer: Boolean
) : suspend (CoroutineScope) -> Serializable {

    override suspend fun invoke(scope: CoroutineScope): Serializable {
        val future = kotlin.runCatching {
            val receiveSet: ArrayList<String> = arrayListOf()
            // HashSet iteration order is unspecified, so the order of ids in "f" is too.
            for (entry in entries) {
                receiveSet.add(entry.id)
            }
            val param = HashMap<String, String>()
            param["f"] = receiveSet.joinToString(",")
            val future = RequestFuture.newFuture<Generic>()
            GetPhotoAPI.moveMediasToTrashCan(type, param, future)
            // get() blocks until the request completes the future; a thrown error lands in the
            // Result instead of propagating.
            future.get()
        }

        if (future.isSuccess && future.getOrNull()?.status == "0") {
            // File counts, then the media list table, then the folder file list are updated for
            // each entry.
            for (entry in entries) {
                viewModel.updateFileCountToDB(entry)
                viewModel.updateMediaListTable(entry, inViewer)
                viewModel.updateFolderFileList(entry)
            }
        }

        // Returns "0" on success, an error message for a failure status, or the thrown exception
        val error: Serializable = future.exceptionOrNull() ?: when (future.getOrNull()?.status) {
            "0" -> { "0" }
            "-4", "-102", "-202" -> { viewModel.mContext.getString(com.zendavel.mobile.qumagie.R.string.do_not_have_permission_to_perform_this_action) }
            else -> { viewModel.mContext.getString(com.zendavel.media.R.string.str_unknown_error) }
        }

        // Callers get "0", the no-permission string for statuses "-4", "-102" and "-202", the
        // unknown-error string otherwise, or the caught Throwable.
        return error
    }
}
