/*
 * Builds a cold flow that does nothing until collected. On collection it sends a single request
 * that either names a face by its cover (policy "new") or renames an existing face group. It then
 * waits on the request future, reports the status through the FacesViewModel, and emits one value.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_Face
import kotlinx.coroutines.flow.flow

class StartEditNameFlow(policy: String?, face: QCL_Face?, name: String, model: FacesViewModel) {

    // Status "25": the index is being updated, "0": success.
    val result = flow {
        // Only the exact string "new" takes this branch; null or any other policy falls through to
        // the rename request.
        if (policy == "new") {
            val future = RequestFuture.newFuture<Generic>()
            // A null face sends a null cover.
            GetPhotoAPI.setFace(
                CommonResource.getSelectedSession(),
                "new",
                face?.faceCover,
                name,
                future
            )
            val res = future.get()

            // Status "0" writes the name into the view model; "25" and every other status only
            // post a snackbar message.
            when (res.status) {
                "25" -> {
                    model.mSnackBar.postValue(R.string.str_index_is_updating_try_later)
                }
                "0" -> {
                    model.updateFaceName(face, name)
                }
                else -> {
                    model.mSnackBar.postValue(R.string.str_unknown_error)
                }
            }
            // True is emitted whatever the status, so a collector learns only that the request
            // finished, not that it succeeded.
            emit(true)
        } else {
            val future = RequestFuture.newFuture<Generic>()
            // Renames by group id rather than by cover.
            GetAlbumAPI.renameFace(
                CommonResource.getSelectedSession(),
                face?.groupId,
                name,
                future
            )
            val res = future.get()
            when (res?.status) {
                "25" -> {
                    model.mSnackBar.postValue(R.string.str_index_is_updating_try_later)

                }
                "0" -> {
                    model.updateFaceName(face, name)
                }
                else -> {
                    model.mSnackBar.postValue(R.string.str_unknown_error)
                }
            }
            emit(true)
        }
    }

}
