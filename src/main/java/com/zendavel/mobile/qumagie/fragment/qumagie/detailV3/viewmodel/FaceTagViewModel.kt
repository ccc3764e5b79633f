/*
 * Runs face-tag requests for one media file: each public call starts a coroutine on viewModelScope
 * that sends a GetPhotoAPI request through a RequestFuture and then blocks on future.get() off the
 * main thread. Results reach the UI only through LiveData, and postValue is used because these
 * coroutines run on the IO or Default dispatchers. removeFace and migrateFace show and hide
 * mLoading around the request, report the outcome through mSnackBar, and on success go on to
 * getFaceInfoAndUpdate with the same file id. getFaceInfo picks the video or photo endpoint from
 * mMediaEntry, so mMediaEntry should be set before it runs, and it writes the returned faces to
 * the local media database.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel

import android.content.Context
import android.util.Log
import android.view.View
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
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_Faces
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaceTagViewModel : ViewModel() {

    /**
     * Holds the face list shown to observers; it is null until a list is posted, and removeFace
     * edits this list in place.
     */
    val mFaceData = MutableLiveData<ArrayList<QCL_Face>?>()
    /**
     * Read only by getFaceInfo, where it chooses between the video and photo endpoints.
     */
    var mMediaEntry: QCL_MediaEntry? = null
    val mUpdateFaceData = MutableLiveData<Event<Boolean>>()
    val mUpdateFaceDataForViewer =
       MutableLiveData(Event(false))

    val mUpdatePeopleAlbum =
        MutableLiveData(Event(false))

    /**
     * Starts with Event("") so observers get a defined first value before any request finishes.
     */
    var mSnackBar: MutableLiveData<Event<String>> = MutableLiveData(Event(""))
    /**
     * Starts as Pair(false, empty list).
     */
    val mUpdateFaceList = MutableLiveData(
        Event<Pair<Boolean, ArrayList<QCL_Face>?>>(Pair(false, arrayListOf()))
    )
    var mLoading: MutableLiveData<Event<Int>> = MutableLiveData(Event(View.GONE))

    fun removeFace(face: QCL_Face,id:String){
        viewModelScope.launch(Dispatchers.IO) {

            val result = kotlin.runCatching {
                // Posted inside runCatching so the spinner shows before the blocking request
                // starts.
                mLoading.postValue(Event(View.VISIBLE))
                val future = RequestFuture.newFuture<Generic>()
                val session = CommonResource.getSelectedSession()
                GetPhotoAPI.removeFace(session, id, face.groupId, future)
                // Blocks until the server answers; any exception thrown here or above is caught by
                // runCatching and handled in onFailure.
                future.get()
            }

            result.onSuccess {
                mLoading.postValue(Event(View.GONE))
                // Removes the face by equality from the current list without posting a new value.
                mFaceData.value?.remove(face)
                mSnackBar.postValue(
                    Event(QuMagieApp.context.getString(R.string.renameSuccessful))
                )
                getFaceInfoAndUpdate(id)
            }

            result.onFailure {
                DebugLog.log("[removeFace] msg: ${it.message}")
                mLoading.postValue(Event(View.GONE))
                mSnackBar.postValue(
                    Event(QuMagieApp.context.getString(R.string.str_unknown_error))
                )
            }
        }
    }

    fun getFaceInfo(id:String){
        viewModelScope.launch(Dispatchers.IO) {
            val result = kotlin.runCatching {
                val future = RequestFuture.newFuture<GetFaceInfo>()
                val map = HashMap<String, String>()
                map["f"] = id
                // Only a mediaType of exactly "video" uses the video endpoint; any other value, or
                // a null mMediaEntry, uses the photo endpoint.
                if (mMediaEntry?.mediaType == "video") {
                    GetPhotoAPI.getVideoFaceInfo(map, future)
                } else {
                    GetPhotoAPI.getFaceInfo(map, future)
                }
                future.get()
            }

            result.onSuccess {
                viewModelScope.launch(Dispatchers.IO){
                    val dao =
                        QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.instance as Context)
                            .mediaDao()
                    // Stores the server's faces under this file id in the local media table.
                    dao.updateFaceData(id, it.faces as ArrayList<QCL_Faces>)
                    // Re-posts the same list object so observers run again after the database
                    // write.
                    mFaceData.postValue(mFaceData.value)
                }
            }
            result.onFailure {
                DebugLog.log("[getFaceInfo] msg: ${it.message}")
                mSnackBar.postValue(
                    Event(QuMagieApp.context.getString(R.string.str_unknown_error))
                )
            }
        }
    }

     private fun getFaceInfoAndUpdate(id:String){
        // Runs the block on IO, passing it the file id and this view model.
        viewModelScope.launch(Dispatchers.IO, block = FaceTagViewModelGetFaceInfoAndUpdateClosure(id, this))
    }
    fun migrateFace(group: String,fileID:String) {
        viewModelScope.launch(Dispatchers.Default) {

            val result: Result<Generic> = kotlin.runCatching {
                mLoading.postValue(Event(View.VISIBLE))
                val future = RequestFuture.newFuture<Generic>()
                val map = java.util.HashMap<String, String>()
                map["f"] = fileID
                val session = CommonResource.getSelectedSession()
                GetPhotoAPI.migrateFace(session, group, map, future)
                future.get()
            }
            result.onSuccess {
                Log.e("migrateFace", "success, result: ${it}")
                mLoading.postValue(Event(View.GONE))
                // The server status string chooses which snackbar message is shown.
                handleResponseStatus(it.status)
                getFaceInfoAndUpdate(fileID)
            }
            result.onFailure {
                Log.e("migrateFace", "failure, msg: ${it.message}")
                mLoading.postValue(Event(View.GONE))
                mSnackBar.postValue(
                    Event(QuMagieApp.context.getString(R.string.str_unknown_error))
                )
            }
        }
    }

    private fun handleResponseStatus(status: String?) {
        // For example, status "25" shows the index-updating message, "0" shows the success text,
        // and null or any other code shows the unknown-error message.
        when (status) {
            "25" -> mSnackBar.postValue(
                Event(QuMagieApp.context.getString(R.string.str_index_is_updating_try_later))
            )
            "0" -> mSnackBar.postValue(
                Event(QuMagieApp.context.getString(R.string.renameSuccessful))
            )
            else -> {
                mSnackBar.postValue(
                    Event(QuMagieApp.context.getString(R.string.str_unknown_error))
                )
            }
        }
    }

}
