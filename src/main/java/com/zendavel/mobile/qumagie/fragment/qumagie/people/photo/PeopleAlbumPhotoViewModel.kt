/*
 * Drives a person's photo album screen on top of QuMagieAlbumPhotoViewModel. It renames or names
 * the person, and moves selected photos out of the album by removing the face, reassigning it to
 * another existing or new person, or marking it unknown. showFaceDialog stores the selection that
 * removeFace and the migrate methods later send, so it has to run before them. Callback-based
 * requests write results with .value, while renameFace waits on a RequestFuture inside an IO
 * coroutine and uses postValue. Every successful move ends in updateAfterRemoveMigrate.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.photo

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagieAlbumPhotoViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PeopleAlbumPhotoViewModel : QuMagieAlbumPhotoViewModel() {
    /**
     * Each private MutableLiveData is exposed to the fragment only through the read-only LiveData
     * beside it, so only this class can raise these dialog and navigation signals.
     */
    private var mShowNotAFaceDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val showNotAFaceDialog: LiveData<Event<Boolean>> = mShowNotAFaceDialog

    private var mShowAnotherPersonDialog: MutableLiveData<Event<PeopleList>> = MutableLiveData()
    val showAnotherPersonDialog: LiveData<Event<PeopleList>> = mShowAnotherPersonDialog

    private var mShowUnknownFaceDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val showUnknownFaceDialog: LiveData<Event<Boolean>> = mShowUnknownFaceDialog

    private var mPopupFragmentFromStack: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val popupFragmentFromStack: LiveData<Event<Boolean>> = mPopupFragmentFromStack

    private var mRefreshPeopleAlbum: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val refreshPeopleAlbum: LiveData<Event<Boolean>> = mRefreshPeopleAlbum

    /**
     * Public and mutable. In this class only renameFace writes it: VISIBLE when it starts, and
     * GONE on both success and failure.
     */
    var mLoading: MutableLiveData<Int> = MutableLiveData()

    /**
     * Holds the photos picked for a face action. showFaceDialog replaces it, the remove and
     * migrate requests send it, and updateAfterRemoveMigrate compares its size with the album's
     * item count. It stays empty until the first showFaceDialog call.
     */
    private var mSelectedData: ArrayList<SimpleData> = ArrayList()

    /**
     * A blank name does nothing. A null title, or one equal to the str_ai_album_people_who text,
     * creates a new face from coverId; any other title renames albumId. For example, title "Anna"
     * with name "Ann" gives renameFace("rename", albumId, "Ann"). If mContext is null, getString
     * yields null, so every non-null title takes the rename path. The work runs on Dispatchers.IO
     * because renameFace blocks on future.get().
     */
    fun editPeopleAlbum(albumId: String, coverId: String, title: String?, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!TextUtils.isEmpty(name)) {
                if (title != null) {
                    if (title != mContext?.getString(com.zendavel.mobile.qumagie.R.string.str_ai_album_people_who)) {
                        renameFace("rename",albumId,name)
                    } else {
                        renameFace("new",coverId,name)
                    }
                }else{
                    renameFace("new",coverId,name)
                }
            }
        }

    }

    /**
     * NOT_A_FACE and UNKNOWN_FACE only raise their dialogs. ANOTHER_PERSON first fetches the face
     * tree while showing mDeletingProgress, then hands the PeopleList to the dialog or puts the
     * error in a snackbar. Other modes only store the selection.
     */
    fun showFaceDialog(selectData: ArrayList<SimpleData>, mode: Constants.ActionMode) {
        mSelectedData = selectData
        when (mode) {
            Constants.ActionMode.NOT_A_FACE -> {
                mShowNotAFaceDialog.value = Event(true)
            }

            Constants.ActionMode.ANOTHER_PERSON -> {
                mDeletingProgress.value = View.VISIBLE
                val session = CommonResource.getSelectedSession()
                GetPhotoAPI.getFaceTree(session, object : ApiCallback<PeopleList?> {
                    override fun onSuccess(result: PeopleList?) {
                        mDeletingProgress.value = View.GONE
                        mShowAnotherPersonDialog.value = Event(result!!)
                    }

                    override fun onError(error: ApiErrorException?) {
                        mDeletingProgress.value = View.GONE
                        mSnackbar.value = Event(error)
                    }

                })
            }

            Constants.ActionMode.UNKNOWN_FACE -> {
                mShowUnknownFaceDialog.value = Event(true)
            }

            else -> {}
        }
    }

    /**
     * Sends mSelectedData and mAlbumId. On success, updateAfterRemoveMigrate either leaves the
     * album or reloads it.
     */
    fun removeFace() {
        mDeletingProgress.value = View.VISIBLE
        val session = CommonResource.getSelectedSession()
        GetPhotoAPI.removeFace(
            session,
            mSelectedData,
            mAlbumId,
            object : ApiCallback<Generic?> {
                override fun onSuccess(result: Generic?) {
                    mDeletingProgress.value = View.GONE
                    updateAfterRemoveMigrate()
                }

                override fun onError(error: ApiErrorException?) {
                    mDeletingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }

            })
        // This runs as soon as the request is issued, not in the callback, so selection mode ends
        // whatever the result.
        mActionMode.value = false
    }

    /**
     * A PeopleItem with a photo album id is treated as an existing person and the photos go to
     * that id. Otherwise, its album title names a new person. The progress shown here is hidden by
     * the helpers' callbacks.
     */
    fun migrateToAnotherFace(peopleItem: PeopleItem?) {
        mDeletingProgress.value = View.VISIBLE
        if (peopleItem?.getPhotoAlbumId() != null) {
            migrateToExistFace(peopleItem.getPhotoAlbumId())
        } else {
            migrateToNewFace(peopleItem?.getAlbumTitle()!!)
        }
        mActionMode.value = false
    }

    /**
     * Works like removeFace but calls migrateFace, for the UNKNOWN_FACE action.
     */
    fun migrateToUnknownFace() {
        mDeletingProgress.value = View.VISIBLE
        val session = CommonResource.getSelectedSession()
        GetPhotoAPI.migrateFace(
            session,
            mSelectedData,
            mAlbumId,
            object : ApiCallback<Generic?> {
                override fun onSuccess(result: Generic?) {
                    mDeletingProgress.value = View.GONE
                    updateAfterRemoveMigrate()
                }

                override fun onError(error: ApiErrorException?) {
                    mDeletingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }

            })
        mActionMode.value = false
    }

    /**
     * Policy "new" calls GetPhotoAPI.setFace on the given face id, and any other policy calls
     * GetAlbumAPI.renameFace. Both block the calling thread until the answer arrives, so this must
     * not run on the main thread. That is also why the results are posted with postValue.
     */
    internal fun renameFace(policy:String, face: String, title: String) {
        val session = CommonResource.getSelectedSession()
        mLoading.postValue(View.VISIBLE)
        if (policy == "new") {
            runCatching {
                val future: RequestFuture<Generic> = RequestFuture.newFuture()
                GetPhotoAPI.setFace(session, "new", face, title, future)
                // Blocks until the request completes. Any exception is caught by runCatching and
                // handled in onFailure.
                future.get()
            }.onSuccess {
                mLoading.postValue(View.GONE)
                // Status "25" shows the try-later text. Status "0" sets the new title and asks for
                // a people album refresh. Any other status shows the unknown error text. The other
                // branch maps statuses the same way.
                if (it.status == "25") {
                    mSnackbar.postValue(Event(mContext?.getString(com.zendavel.mobile.qumagie.R.string.str_index_is_updating_try_later)))
                } else if (it.status == "0") {
                    mTitle.postValue(title)
                    mRefreshPeopleAlbum.postValue(Event(true))
                } else {
                    mSnackbar.postValue(Event(mContext?.getString(com.zendavel.mobile.qumagie.R.string.str_unknown_error)))
                }
                mDeletingProgress.postValue(View.GONE)
            }.onFailure {
                mLoading.postValue(View.GONE)
                mDeletingProgress.postValue(View.GONE)
                mSnackbar.postValue(Event(it))
                DebugLog.log(it)
            }
        } else {
            runCatching {
                val future: RequestFuture<Generic> = RequestFuture.newFuture()
                GetAlbumAPI.renameFace(session, face, title, future)
                future.get()
            }.onSuccess {
                mLoading.postValue(View.GONE)
                if (it.status == "25") {
                    mSnackbar.postValue(Event(mContext?.getString(com.zendavel.mobile.qumagie.R.string.str_index_is_updating_try_later)))
                } else if (it.status == "0") {
                    mTitle.postValue(title)
                    mRefreshPeopleAlbum.postValue(Event(true))
                } else {
                    mSnackbar.postValue(Event(mContext?.getString(com.zendavel.mobile.qumagie.R.string.str_unknown_error)))
                }
                mDeletingProgress.postValue(View.GONE)
            }.onFailure {
                mLoading.postValue(View.GONE)
                mDeletingProgress.postValue(View.GONE)
                mSnackbar.postValue(Event(it))
                DebugLog.log(it)
            }
        }

    }


    /**
     * Moves the selection from mAlbumId to the person existFaceId. The caller has already shown
     * the progress and will end action mode.
     */
    private fun migrateToExistFace(existFaceId: String) {
        val session = CommonResource.getSelectedSession()
        GetPhotoAPI.migrateToExistFace(
            session,
            mSelectedData,
            mAlbumId,
            existFaceId,
            object : ApiCallback<Generic?> {
                override fun onSuccess(result: Generic?) {
                    mDeletingProgress.value = View.GONE
                    updateAfterRemoveMigrate()
                }

                override fun onError(error: ApiErrorException?) {
                    mDeletingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }

            })
    }

    /**
     * Moves the selection to a new person named newFaceTitle. Result handling matches
     * migrateToExistFace.
     */
    private fun migrateToNewFace(newFaceTitle: String) {
        val session = CommonResource.getSelectedSession()
        GetPhotoAPI.migrateToNewFace(
            session,
            mSelectedData,
            mAlbumId,
            newFaceTitle,
            object : ApiCallback<Generic?> {
                override fun onSuccess(result: Generic?) {
                    mDeletingProgress.value = View.GONE
                    updateAfterRemoveMigrate()
                }

                override fun onError(error: ApiErrorException?) {
                    mDeletingProgress.value = View.GONE
                    mSnackbar.value = Event(error)
                }

            })
    }

    // If every item of the album was moved away, leave the page; otherwise reload it
    private fun updateAfterRemoveMigrate() {
        // This is raised in both branches, so the people album refreshes whether this page closes
        // or reloads.
        mRefreshPeopleAlbum.value = Event(true)
        // The album size is photos plus videos. With 3 photos and 2 videos the count is 5. Moving
        // all 5 selected items clears the grid and pops the page, while moving 2 calls loadPhotos
        // for the album again.
        val count: Int =
            mGridViewData!!.photoCount.toInt() + mGridViewData!!.videoCount.toInt()
        if (mSelectedData.size == count) {
            mSimpleData.value = arrayListOf()
            mPopupFragmentFromStack.value = Event(true)
        } else {
            loadPhotos(true, mAlbumId)
        }
    }
}
