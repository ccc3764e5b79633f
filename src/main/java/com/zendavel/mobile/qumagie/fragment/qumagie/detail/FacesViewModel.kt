/*
 * Runs face edits for one media entry off the main thread and reports progress to observers
 * through LiveData. removeFace and migrateFace show the progress bar, then send one blocking
 * request per face on the IO dispatcher. The first failure stops the loop, hides the bar and posts
 * an error id to mSnackBar. editName drives a one-shot flow on IO that renames a face inside
 * mFaces and republishes the list.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.common.library.datastruct.QCL_Face
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FacesViewModel : ViewModel() {
    /**
     * Starts as an empty list, so the non-null read in updateFaceName holds until a list is set.
     */
    @JvmField
    var mFaces: MutableLiveData<ArrayList<QCL_Face>> = MutableLiveData(arrayListOf())
    /**
     * Holds View.VISIBLE or View.GONE; each action posts VISIBLE first and GONE on both success
     * and failure.
     */
    var mProgressBar: MutableLiveData<Int> = MutableLiveData()
    /**
     * Receives a string resource id, only R.string.str_unknown_error in this class.
     */
    var mSnackBar: MutableLiveData<Any> = MutableLiveData()

    var removeFaces = arrayListOf<QCL_Face>()
    var mEditName = MutableLiveData<QCL_Face>()

    override fun onCleared() {
        super.onCleared()
        Logger.d("FacesViewModel onCleared")
    }

    fun removeFace(entry: QCL_MediaEntry?, faces: ArrayList<QCL_Face>) {
        viewModelScope.launch {
            mProgressBar.postValue(View.VISIBLE)
            // The child coroutine runs on IO because future.get() blocks, which is also why
            // updates use postValue.
            launch(Dispatchers.IO) {
                runCatching {
                    entry?.let {
                        // A null entry or an empty list sends nothing and still counts as success,
                        // so the bar is only hidden.
                        if (faces.isNotEmpty()) {
                            faces.forEach { face ->
                                RequestFuture.newFuture<Generic>().let { future ->
                                    GetPhotoAPI.removeFace(CommonResource.getSelectedSession(), it.id, face.groupId, future)
                                    // Waits for each response before the next request, so faces go
                                    // one at a time in list order; a thrown exception leaves the
                                    // rest unsent.
                                    future.get()
                                }
                            }
                        }
                    }
                }.onSuccess {
                    mProgressBar.postValue(View.GONE)
                }.onFailure {
                    mProgressBar.postValue(View.GONE)
                    mSnackBar.postValue(R.string.str_unknown_error)
                }
            }
        }
    }

    fun migrateFace(entry: QCL_MediaEntry?, faces: ArrayList<QCL_Face>) {
        viewModelScope.launch {
            mProgressBar.postValue(View.VISIBLE)

            launch(Dispatchers.IO) {
                runCatching {
                    entry?.let {
                        if (faces.isNotEmpty()) {
                            faces.forEach { face ->
                                RequestFuture.newFuture<Generic>().let { future ->
                                    val requestBody = hashMapOf<String, String>()
                                    // For entry id e and a face with group id g, the call gets g
                                    // plus the body {f=e}.
                                    requestBody["f"] = it.id
                                    GetPhotoAPI.migrateFace(CommonResource.getSelectedSession(), face.groupId, requestBody, future)
                                    future.get()
                                }
                            }
                        }
                    }
                }.onSuccess {
                    mProgressBar.postValue(View.GONE)
                }.onFailure {
                    mProgressBar.postValue(View.GONE)
                    mSnackBar.postValue(R.string.str_unknown_error)
                }
            }
        }
    }

    fun editName(policy: String, face: QCL_Face?, name: String) {
        viewModelScope.launch {
            runCatching {
                mProgressBar.postValue(View.VISIBLE)
                // collect() is what runs the flow, and exceptions from updateFaceName surface here
                // and reach onFailure.
                startEditName(policy, face, name).collect()
            }.onSuccess {
                mProgressBar.postValue(View.GONE)
            }.onFailure {
                mProgressBar.postValue(View.GONE)
                mSnackBar.postValue(R.string.str_unknown_error)
            }
        }
    }

    private suspend fun startEditName(policy: String, face: QCL_Face?, name: String): Flow<Boolean> {
        return flow {
            updateFaceName(face, name)
            emit(true)
        }.flowOn(Dispatchers.IO)
    }

    fun updateFaceName(selectFaces: QCL_Face?, newName: String?) {
        // Builds a new list instead of changing the current one, so observers receive a new list
        // instance.
        val faces = arrayListOf<QCL_Face>()
        mFaces.value!!.forEach {
            QCL_Face(it).apply {
                faces.add(this)
                // Only the entry whose faceId matches is renamed; for faceIds [1,2,3] with 2
                // selected, only the second gets newName.
                if (it.faceId == selectFaces?.faceId) {
                    this.name = newName
                }
            }
        }

        // Uses postValue because this runs on the IO dispatcher when called through startEditName.
        mFaces.postValue(faces)
    }
}
