/*
 * Works like the map-based count lookup but sends a structured ConditionSearchRequest through
 * ConditionSearchApi.getCount. The reply is handed to the same view model methods under the same
 * status rules: "0" forwards the body, "-999" records that code and stops the loading spinner, and
 * failures of the request go to getMediaCountFail.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.view.View
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.api.ConditionSearchApi
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelV2GetConditionSearchResultCountJsonClosure(
    private val request: ConditionSearchRequest,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mRequestResult = runCatching {
        val future = RequestFuture.newFuture<PhotoList>()
        ConditionSearchApi.getCount(request, future)
        // future.get() waits for the response, so invoke should run off the main thread.
        return@runCatching future.get()
        }


        if (mRequestResult.isSuccess) {
            val body = mRequestResult.getOrThrow()


            if (body.status == "0") {
                // success
                viewModel.mErrorCode.postValue("0")
                viewModel.getSearchResultCountSuccess(body)
            } else if (body.status == "-999") {
                viewModel.mErrorCode.postValue("-999")
                viewModel.mLoadingProgress.postValue(View.GONE)
            } else {
                viewModel.mLoadingProgress.postValue(View.GONE)
            }
        }


        mRequestResult.onFailure {
            viewModel.getMediaCountFail(it)
        }
    }
}
