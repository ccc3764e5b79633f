/*
 * Sends one face-name request, merging the face into albumId when isMerge is set or creating a new
 * name otherwise, and reports back through the view model's posted values. The class is itself a
 * suspend function of a CoroutineScope that it never reads, and any exception from the request
 * lands in onFailure.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiErrorMessage
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_Face
import kotlinx.coroutines.CoroutineScope

internal class PeopleMergeViewModelAddFaceNameClosure(
    private val isMerge: Boolean,
    private val item: QCL_Face,
    private val albumId: String,
    private val viewModel: PeopleMergeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            runCatching {
                val future = RequestFuture.newFuture<Generic>()
                if (isMerge)
                    GetPhotoAPI.mergeFaceName("merge", item.faceId, albumId, future)
                else
                    GetPhotoAPI.setFaceName("new", albumId, item.name, future)
                future.get()
            }.onSuccess {
                // Success means only that get() returned, because the Generic reply's contents are
                // not checked.
                mAddFaceTagStatus.postValue(true)
                mHideProcessUI.postValue(Event(true))
            }.onFailure {
                // When resIdFor gives null, no snackbar is posted, but the progress UI is still
                // hidden.
                ApiErrorMessage.resIdFor(it)?.let { errRes -> mSnackBar.postValue(errRes) }
                mHideProcessUI.postValue(Event(true))
            }
        }
    }
}
