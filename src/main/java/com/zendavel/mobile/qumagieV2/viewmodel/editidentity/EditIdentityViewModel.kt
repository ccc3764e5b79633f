/*
 * Runs face edits on the selected photos, namely moving them to an unknown face, removing a face,
 * or moving them to an existing or new face group, and reports the outcome through LiveData. Each
 * public operation launches a coroutine on Dispatchers.Default, shows the progress indicator,
 * calls one GetPhotoAPI method with the selected session, and blocks on a RequestFuture until the
 * response arrives. The result then goes either to handleAPISuccess or to handleAPIFail. Updates
 * use postValue because they are made off the main thread.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.editidentity

import android.os.Parcel
import android.os.Parcelable
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditIdentityViewModel: ViewModel() {

    /**
     * Describes the target of a face move. The parcel constructor reads the fields in the same
     * order that writeToParcel writes them, so the two must be kept in step when fields are added.
     */
    data class FaceGroup(val faceID: String = "", val fileID : String = "", val targetGroup: String = "", val name: String = "", val newFace: Boolean = false): Parcelable {
        /**
         * Each readString()!! throws if null was written. The String fields are non-null, so
         * writeToParcel cannot write null for them.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(faceID)
            parcel.writeString(fileID)
            parcel.writeString(targetGroup)
            parcel.writeString(name)
            // The Boolean is stored as 1 or 0 and is read back as any nonzero value meaning true.
            parcel.writeInt(if (newFace)  1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so it compiles to the static CREATOR field that
         * Parcelable unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<FaceGroup> {
            override fun createFromParcel(parcel: Parcel): FaceGroup {
                return FaceGroup(parcel)
            }

            override fun newArray(size: Int): Array<FaceGroup?> {
                return arrayOfNulls(size)
            }
        }

    }

    var mSelectRadioBtnIdx: Int = 0
    var mPreSelectRadioBtnIdx = R.id.radio_not_person
    var mFaceGroup = FaceGroup()

    var mLoadingProgress: MutableLiveData<Int> = MutableLiveData(GONE)
    var mEditIdentityDone: MutableLiveData<Boolean> = MutableLiveData(false)
    var mSnackbar: MutableLiveData<Event<String>> = MutableLiveData(Event(""))


    fun migrateToUnknownFace(selectItems: ArrayList<SimpleData>, faceID: String) {

            viewModelScope.launch(Dispatchers.Default) {

                // Any exception thrown by the API call or by get() is captured here and later
                // passed to handleAPIFail.
                val result = runCatching {
                    mLoadingProgress.postValue(VISIBLE)
                    val completableFuture = RequestFuture.newFuture<Generic>()
                    GetPhotoAPI.migrateFaceUnknown(CommonResource.getSelectedSession(), selectItems, faceID, completableFuture)
                    // This get() blocks the coroutine's worker thread until the request completes
                    // and has no timeout.
                    completableFuture.get()
                }
                // Because onSuccess returns the same Result, exceptionOrNull is non-null only on
                // failure, so exactly one handler runs.
                result
                    .onSuccess {
                        handleAPISuccess(it)
                    }.exceptionOrNull()?.let {
                        handleAPIFail(it)
                    }
        }
    }

    fun removeFace(selectItems: ArrayList<SimpleData>, faceID: String) {

        viewModelScope.launch(Dispatchers.Default) {

            val result = runCatching {
                mLoadingProgress.postValue(VISIBLE)
                val completableFuture = RequestFuture.newFuture<Generic>()
                GetPhotoAPI.removeFace(CommonResource.getSelectedSession(), selectItems, faceID, completableFuture)
                completableFuture.get()
            }
            result
                .onSuccess {
                    handleAPISuccess(it)
                }.exceptionOrNull()?.let {
                    handleAPIFail(it)
                }
        }
    }

    fun migrateFace(selectItems: ArrayList<SimpleData>, faceID: String, targetGroup:String = "", name:String = "", newFace: Boolean = false) {

        viewModelScope.launch(Dispatchers.Default) {

            mLoadingProgress.postValue(VISIBLE)

            val result = runCatching {
                val completableFuture = RequestFuture.newFuture<Generic>()
                // newFace chooses which of the two values is sent. For example, migrateFace(items,
                // "f1", name = "Ann", newFace = true) calls migrateToNewFace with "Ann" and
                // ignores targetGroup.
                if (!newFace) {
                    GetPhotoAPI.migrateToExistFace(CommonResource.getSelectedSession(), selectItems, faceID,targetGroup, completableFuture)
                } else {
                    GetPhotoAPI.migrateToNewFace(CommonResource.getSelectedSession(), selectItems, faceID, name, completableFuture)
                }
                completableFuture.get()
            }
            result
                .onSuccess {
                    handleAPISuccess(it)
                }.exceptionOrNull()?.let {
                    handleAPIFail(it)
                }
        }
    }


    /**
     * The server status decides the snackbar text: "25" gives the index-updating message, "0"
     * gives the success message, and any other value gives the unknown-error message.
     */
    private fun handleResponseStatus(status: String) {
        if(status == "25") {
            mSnackbar.postValue(Event(QuMagieApp.context.getString(R.string.str_index_is_updating_try_later)))
        } else if (status == "0") {
            mSnackbar.postValue(Event(QuMagieApp.context.getString(com.zendavel.media.R.string.renameSuccessful)))
        } else {
            mSnackbar.postValue(Event(QuMagieApp.context.getString(com.zendavel.media.R.string.str_unknown_error)))
        }
    }

    private fun handleAPISuccess(response: Generic) {
        handleResponseStatus(response.status)
        mLoadingProgress.postValue(GONE)
        // The done flag becomes true even when the status is not "0", so observers treat any
        // response as completion.
        mEditIdentityDone.postValue(true)
    }

    /**
     * The done flag is never set on failure, so mEditIdentityDone stays false and only the error
     * snackbar and hidden progress reach the UI.
     */
    private fun handleAPIFail(throwable: Throwable) {
        DebugLog.log(throwable.message)
        mLoadingProgress.postValue(GONE)
        mSnackbar.postValue(Event(QuMagieApp.context.getString(com.zendavel.media.R.string.error_generic)))
    }

}
