/*
 * Renames and removes face groups on the people screen through server calls and reports the
 * outcome to the view. renameDialog gathers a name and passes it to renameFace, which either names
 * an unnamed face cover or renames an existing album, each through an asynchronous callback.
 * removeFace runs on a main-thread coroutine: it first checks the face index with a blocking
 * request on the IO dispatcher, and only if the index is idle does it remove the selected items
 * one after another. The view's loading indicator is shown before the server work and hidden once
 * it finishes.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mContext may be null, in which case every getString call yields null and the dialog and snackbar
 * get null text.
 */
class QuMagiePeoplePresenter(val mContext: Context?, val mView:QuMagiePeopleContract.View):QuMagiePeopleContract.Presenter {
    override fun renameDialog(item: PeopleItem, actionMode: ActionMode?) {
        //rename dialog
        val input = EditText(mContext)
        input.setHint(R.string.str_ai_album_people_enter_name)
        input.maxLines = 1
        input.isSingleLine = true
        input.hint = mContext?.getString(R.string.str_ai_album_people_enter_name)

        // An item counts as named when it has an album title and its name is not "unknown"; the
        // same test at the confirm step picks the request, so both must stay in step.
        val message = if (item.albumTitle != null && item.name!="unknown") mContext?.getString(R.string.str_ai_album_people_rename) else mContext?.getString(R.string.str_ai_album_people_who)
        QBU_DialogManagerV2.showEditTextDialog(
            mContext, message, null, input,
            item.albumTitle, mContext?.getString(R.string.str_confirm), mContext?.getString(R.string.str_cancel),
            { dialog, which ->
                if (input.text.isNotBlank()) {
                    if (item.albumTitle != null && item.name!="unknown") {
                        // Named people are renamed by their photoAlbumId under the "rename"
                        // policy.
                        renameFace("rename", item.photoAlbumId, input.text.toString())
                    } else {
                        // Unnamed faces are named by their faceCover id under the "new" policy.
                        renameFace("new", item.faceCover, input.text.toString())
                    }
                } else {
                    // Blank or whitespace-only input sends no request.
                    dialog?.dismiss()
                }
                // The action mode is finished on every confirm, whether or not a request was sent.
                actionMode?.finish()
            },
            { dialog, _ ->
                dialog?.dismiss()
            }
        )
        input.requestFocus()
    }

    override fun renameFace(policy: String, face: String, name: String) {

        val session = CommonResource.getSelectedSession()
        mView.setLoadingProgress(View.VISIBLE)

        // Any policy other than "new" takes the album rename path.
        if (policy=="new") {
            GetPhotoAPI.setFace(session, "new", face, name, object :ApiCallback<Generic>{
                override fun onSuccess(response: Generic?) {
                    // Here the page refreshes only on status "0"; status "25" shows the
                    // index-updating message and any other status, including a null response,
                    // shows the unknown-error message.
                    when (response?.status) {
                        "25" -> mView.setSnackBar(mContext?.getString(R.string.str_index_is_updating_try_later))
                        "0" -> mView.refreshPage()
                        else -> mView.setSnackBar(mContext?.getString(R.string.str_unknown_error))
                    }
                    mView.setLoadingProgress(View.GONE)
                }
                override fun onError(session: QCL_Session?, error: VolleyError?) {
                    mView.setLoadingProgress(View.GONE)
                    mView.setSnackBar(error)
                }
            })
        } else {
            GetAlbumAPI.renameFace(session, face, name, object :ApiCallback<Generic>{
                override fun onSuccess(response: Generic?) {
                    // Unlike the "new" path, this path refreshes the page before checking the
                    // status, so it refreshes on every successful response.
                    mView.setLoadingProgress(View.GONE)
                    mView.refreshPage()
                    when (response?.status) {
                        "25" -> mView.setSnackBar(mContext?.getString(R.string.str_index_is_updating_try_later))
                        "0" -> {}
                        else -> mView.setSnackBar(mContext?.getString(R.string.str_unknown_error))
                    }
                }
                override fun onError(session: QCL_Session?, error: VolleyError?) {
                    mView.setLoadingProgress(View.GONE)
                    mView.setSnackBar(error)
                }
            })

        }
    }

    override fun removeFace(faces: List<PeopleDataList>?) {
        // A null list does nothing and never shows the loading indicator.
        faces?.let { list->
            GlobalScope.launch(Dispatchers.Main) {
                mView.setLoadingProgress(View.VISIBLE)
                //check progress
                val isIndexBusy = checkPeopleIndexProgress()
                // While the index is busy nothing is removed and the page is not refreshed.
                if (isIndexBusy) {
                    mView.setSnackBar(mContext?.getString(R.string.str_index_is_updating_try_later))
                } else {
                    try {
                        // Any exception from a removal request ends up here as a single
                        // unknown-error message.
                        startRemoveFace(list)
                    } catch (e: Exception) {
                        mView.setSnackBar(mContext?.getString(R.string.str_unknown_error))
                    }
                    // The refresh runs even after a failure, since items handled before the
                    // failing one may already be gone.
                    mView.refreshPage()
                }
                mView.setLoadingProgress(View.GONE)
            }
        }
    }

    /**
     * Returns true only when the face status is "update_index" or "busy"; any exception leaves
     * false, so removal then goes ahead.
     */
    private suspend fun checkPeopleIndexProgress(): Boolean {
        return withContext(Dispatchers.IO) {
            val future: RequestFuture<AlbumIndexProgress> = RequestFuture.newFuture()
            val session = CommonResource.getSelectedSession()
            GetAlbumAPI.getIndexProgress(session, future)
            var isUpdating = false
            try {
                // get blocks this IO thread until the response or an error arrives.
                val progressInfo: AlbumIndexProgress = future.get()
                isUpdating = when (progressInfo.result.face.status) {
                    "update_index" -> {
                        true
                    }
                    "busy" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            } catch (e: Exception) {
            }
            isUpdating
        }
    }

    /**
     * Items are removed in list order, each request waiting for the one before; an exception stops
     * the remaining items and reaches removeFace's catch.
     */
    private suspend fun startRemoveFace(deleteItemList: List<PeopleDataList>) {
        withContext(Dispatchers.IO) {
            deleteItemList.forEach { item ->
                if (!item.peopleItem.albumTitle.isNullOrEmpty()) {
                    // named person
                    val future: RequestFuture<Generic> = RequestFuture.newFuture()
                    val session = CommonResource.getSelectedSession()
                    // Named people are removed by photoAlbumId with the selected session.
                    GetAlbumAPI.removeNamedFace(session, item.peopleItem.photoAlbumId, future)
                    future.get()
                } else {
                    // unnamed face
                    val future: RequestFuture<Generic> = RequestFuture.newFuture()
                    // Unnamed faces are ignored by faceCover, and this call takes no session.
                    GetPhotoAPI.ignoreFace(item.peopleItem.faceCover, future)
                    future.get()
                }
            }
        }
    }
}
