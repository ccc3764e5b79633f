/*
 * Asks for a condition-search result count built from a string parameter map, and waits on a
 * RequestFuture until the response arrives. The reply's status string then sets error code and
 * progress state on the view model. Any exception thrown while making or waiting on the request
 * goes to getMediaCountFail instead.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album

import android.view.View
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import kotlinx.coroutines.CoroutineScope

class QuMagieAlbumPhotoViewModelV2GetConditionSearchResultCountClosure(
    private val searchParamsMap: Map<String, String>,
    private val viewModel: QuMagieAlbumPhotoViewModelV2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching wraps only the request and the wait. Exceptions thrown later by the view
        // model handlers are not caught here.
        val mRequestResult = runCatching {
            val future = RequestFuture.newFuture<PhotoList>()
            GetSearchAPI.getConditionSearchCount(searchParamsMap, future)
            return@runCatching future.get()
        }

        if (mRequestResult.isSuccess) {
            val body = mRequestResult.getOrThrow()

            // Status is compared as a string. For example, a body with status "-999" posts "-999"
            // and hides the loading indicator, but never reaches getSearchResultCountSuccess.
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


        // isSuccess and onFailure cover mutually exclusive cases, so each run takes exactly one of
        // the two paths.
        mRequestResult.onFailure {
            viewModel.getMediaCountFail(it)
        }
    }
}
