/*
 * Loads an album's timeline from the local database and decides whether to use it or fall back to
 * the server. startTime and endTime belong to the caller and are filled around the read. Cached
 * data counts only when its status is "0"; any other result is deleted. If there is no usable
 * cache and the device is offline, it reports failure and an offline signal. Otherwise it fetches
 * from the API with a progress dialog.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.util.Log
import com.google.gson.Gson
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.viewmodel.DeviceOfflineSignal
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted implementation details for
 * [QuMagieAlbumPhotoViewModelV2.getTimeLineCommonFromDB].
 */
internal class QuMagieAlbumPhotoViewModelV2GetTimeLineCommonFromDBClosure
    constructor(private val startTime: AtomicReference<Long?>, private val viewModel: QuMagieAlbumPhotoViewModelV2, private val albumId: String, private val fromAISearch: Boolean, private val endTime: AtomicReference<Long?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the database read is guarded; exceptions thrown inside onFailure or onSuccess are
        // not caught by this runCatching.
        runCatching {
            Log.d("QuMagieAlbumPhotoViewModelV2", "[getTimeLineCommonFromDB] getTimelineByAlbumType")
            startTime.set(System.currentTimeMillis())
            viewModel.getTimelineByAlbumType(albumId, fromAISearch)
        }.onFailure { throwable ->
            DebugLog.log(throwable)
            viewModel.getTimeLineCommonFromAPI(albumId, fromAISearch)
        }.onSuccess { data ->
            DebugLog.logTimeEnd("Get Index", "[TIMELINE] ")
            endTime.set(System.currentTimeMillis())
            // Both references are set earlier on this path, so the !! holds. For example, a start
            // of 1000 and an end of 1250 logs a diff of 250.
            Log.d("QuMagieAlbumPhotoViewModelV2", "[getTimeLineCommonFromDB] db null= ${data == null}, time diff= ${endTime.get()!! - startTime.get()!!}")
            DebugLog.log("[getTimeLineCommonFromDB] data = ${Gson().toJson(data)}")
            val networkAvailable = Utils.isNetworkAvailable(viewModel.mContext)
            val validTimeLineData = if(data?.status == "0") {
                data
            } else {
                viewModel.deleteTimelineByAlbumType(albumId)
                null
            }

            if(validTimeLineData == null && !networkAvailable) {
                viewModel.getTimeLineFail(Throwable(viewModel.mContext.getString(com.zendavel.media.R.string.noAll)))
                viewModel.mSnackBar.postValue(Event(DeviceOfflineSignal))
                // This returns from invoke itself, because onSuccess is inline.
                return
            } else if(validTimeLineData?.status == "0") {
                try {
                    viewModel.getTimeLineSuccess(validTimeLineData, fromAISearch = fromAISearch)
                } catch (e: java.lang.Exception) {
                    DebugLog.log(e.message)
                    // A success handler that throws is treated like a bad cache, and the API path
                    // is tried instead.
                    viewModel.getTimeLineCommonFromAPI(albumId, fromAISearch)
                    viewModel.mShowProgressDialog.postValue(Event(true))
                }
            } else {
                viewModel.getTimeLineCommonFromAPI(albumId, fromAISearch)
                viewModel.mShowProgressDialog.postValue(Event(true))
            }
        }
    }
}
