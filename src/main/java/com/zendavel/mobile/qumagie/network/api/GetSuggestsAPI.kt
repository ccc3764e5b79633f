package com.zendavel.mobile.qumagie.network.api

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsItem
import com.lanmetro.common.library.datastruct.QCL_Session

import org.json.JSONObject

/**
 * Static wrappers over the Retrofit suggestions service; each call is queued asynchronously and
 * reports back only through the given callback or future.
 */
class GetSuggestsAPI : BaseApi() {

    companion object {
        const val TAG = "SUGGEST"

        /**
         * The qclSession argument is not read here; the request carries only the language code
         * from mapAlbumTitleLanguage().
         */
        fun getSuggests(
            qclSession: QCL_Session,
            apiCallback: ApiCallback<in SuggestsItem>
        ) {
            return RetrofitManager.getInstance().suggestsAPI
                .getSuggests(mapAlbumTitleLanguage())
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * skipPhotos is sent unchanged as the "f" query parameter, so the caller builds the whole
         * value.
         */
        fun skipPhotoSuggestion(
            qclSession: QCL_Session,
            skipPhotos: String,
            apiCallback: ApiCallback<in Generic>
        ) {
            return RetrofitManager.getInstance().suggestsAPI
                .skipPhotoSuggestion(skipPhotos)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * This overload takes an ApiCallback and calls the untagged endpoint; the RequestFuture
         * overload below hits the same path through the tagged method.
         */
        fun skipAlbumSuggestionWithTag(
            qclSession: QCL_Session,
            skipAlbums: String,
            apiCallback: ApiCallback<in Generic>
        ) {
            return RetrofitManager.getInstance().suggestsAPI
                .skipAlbumSuggestion(skipAlbums)
                .enqueue(RetrofitCallback(apiCallback))
        }

        /**
         * Empty body: calling this sends no request and returns nothing.
         */
        fun getSuggestsCount(session: QCL_Session) {}

        /**
         * Copy the specified album into a new album with the given name.
         *
         * @param qclSession The session to use for the API call
         * @param albumId the id of album
         * @param name the name of new album
         * @param future The future to notify when the API call is complete
         */
        fun copyAlbum(
            qclSession: QCL_Session,
            albumId: String,
            name: String,
            future: RequestFuture<JSONObject>
        ) {
            // The call is tagged with TAG, so RetrofitManager can tell it apart from the untagged
            // suggestion calls.
            return RetrofitManager.getInstance().suggestsAPI
                .copyAlbum(albumId, name)
                .enqueue(RetrofitCallback(future))
        }

        /**
         * Mark the specified albums as skipped suggestions.
         *
         * @param qclSession The session to use for the API call
         * @param skipAlbums the ids of skipped albums
         * @param future The future to notify when the API call is complete
         */
        fun skipAlbumSuggestionWithTag(
            qclSession: QCL_Session,
            skipAlbums: String,
            future: RequestFuture<JSONObject>
        ) {
            // Same endpoint as the ApiCallback overload, but the raw JSONObject reply goes to the
            // future.
            return RetrofitManager.getInstance().suggestsAPI
                .skipAlbumSuggestionWithTag(skipAlbums)
                .enqueue(RetrofitCallback(future))
        }
    }
}
