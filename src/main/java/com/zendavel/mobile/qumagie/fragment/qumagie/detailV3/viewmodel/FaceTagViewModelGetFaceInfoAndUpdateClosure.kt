/*
 * Fetches face-tag data for one media item from the server, saves it to the local database, and
 * republishes the cached face list to the view model. It blocks on a RequestFuture that is filled
 * by the video or photo face API, chosen by the media type of mMediaEntry. On success, a coroutine
 * on the view model's IO scope writes the faces through the DAO, reloads the media from
 * QuMagieCacheUtil, and posts the faces to mFaceData and mUpdateFaceList. Any exception, including
 * one from the blocking wait, logs the message and posts a generic error snackbar.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel

import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_Faces
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FaceTagViewModelGetFaceInfoAndUpdateClosure(
    private val id: String,
    private val model: FaceTagViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val future = RequestFuture.newFuture<GetFaceInfo>()
            val map: HashMap<String, String> = HashMap()
            map["f"] = id
            // A null mMediaEntry makes this check false, so the photo endpoint is used.
            if (model.mMediaEntry?.mediaType == "video") {
                GetPhotoAPI.getVideoFaceInfo(map, future)
            } else {
                GetPhotoAPI.getFaceInfo(map, future)
            }
            return@runCatching future.get()
        }.onSuccess { it ->
            val faceInfo = it
            // update to local db
            model.viewModelScope.launch(Dispatchers.IO) {
                val media = QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.instance).mediaDao()
                media.updateFaceData(id, faceInfo.faces as ArrayList<QCL_Faces>)

                // When the entry has no uid, the cache key is the id with a type prefix; for
                // example, video id "42" gives "v42" and photo id "42" gives "p42".
                val uid = model.mMediaEntry?.uid ?: if (model.mMediaEntry?.mediaType == "video") "v$id" else "p$id"
                val data = QuMagieCacheUtil.loadMedia(uid)

                // A missing cache entry or missing faces yields an empty list, so observers still
                // receive an update.
                val faces = data?.mediaEntry?.faces?.map {
                    it.face
                }?.toCollection(ArrayList()) ?: arrayListOf()

                // postValue is used because this runs on an IO dispatcher thread, not the main
                // thread.
                model.mFaceData.postValue(faces)
                model.mUpdateFaceList.postValue(Event(Pair(true, faces)))
            }
        }.onFailure {
            val message = it.message
            DebugLog.log(message)
            model.mSnackBar.postValue(Event(QuMagieApp.context.getString(
                R.string.str_unknown_error)
            ))
        }
    }
}
