/*
 * Sets a photo as a folder's cover on the server and reflects the outcome in the view model. The
 * request blocks on a RequestFuture inside runCatching. A status of "0" posts a saved message and
 * stamps the cached folder entry with the server timestamp. A thrown error goes to the view
 * model's shared handler, with a process-failed message as the fallback, and the Result is
 * returned unchanged.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.folder

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class FolderFileViewModelV2SetAsCoverInternalClosure2(
    private val mFolderId: String,
    private val photoID: String,
    private val viewModel: FolderFileViewModelV2
) : suspend (CoroutineScope) -> Result<StatusData> {

    override suspend fun invoke(scope: CoroutineScope): Result<StatusData> {
        // Cache key of the folder entry is the folder id prefixed with "f", so id 12 gives "f12".
        val folderKey = "f$mFolderId"
        val result: Result<StatusData> = runCatching {
            val requestFuture: RequestFuture<StatusData> = RequestFuture.newFuture()
            GetFolderAPI.setFolderCover(CommonResource.getSelectedSession(), mFolderId, photoID, requestFuture)
            // Blocks until the API call answers; an error raised here becomes a failed Result
            // instead of propagating.
            requestFuture.get()
        }
       result.onSuccess { statusData ->
           if (statusData.status.toString() == "0") {
               viewModel.mSnackBarInfo.postValue(Event(viewModel.mContext.getString(R.string.str_successfully_saved)))
               val entry = viewModel.getFolderFileMediaEntry(folderKey)
               var collection: QCL_MediaEntry? = entry?.mediaEntry
               if (collection != null) {
                   collection.dateModified = statusData.timeStamp
               }
               viewModel.updateFolderFileMediaEntry(Media(collection))
           }
       }.onFailure {error ->
           with(viewModel) {
               handleApiAndDbRequestThrowable(error) {
                   mSnackBarInfo.postValue(Event(mContext.getString(R.string.str_process_failed)))
               }
           }
       }
        return result
    }
}
