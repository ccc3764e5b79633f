/*
 * Builds the token request from the given url and requestModel's grant type, client id and secret.
 * It sends the request asynchronously through the shared Retrofit authentication API and routes
 * the outcome to apiCallback. The pending Call is kept so cancel can stop it.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.accesstoken

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.lanmetro.common.library.datastruct.QCL_Session

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the account service (url) for an app token; the callback gets it, or the error. A request
 * under way can be cancelled before a new one.
 */
class GetAuthToken(
    private val session: QCL_Session?,
    private val url: String,
    private val requestModel: ReqAuthToken,
    private val apiCallback: ApiCallback<AuthToken?>
) {
    /**
     * Holds only the most recent request, and is null after cancel.
     */
    private var call: Call<AuthToken?>? = null

    fun getAuthToken() {
        val request = RetrofitManager.getInstance().authenticationAPI.getAuthToken(
            "non_nas_url_tag", url,
            requestModel.grantType, requestModel.clientId, requestModel.clientSecret
        )
        // Stored before enqueue so a cancel right after getAuthToken still reaches it.
        call = request
        request.enqueue(object : Callback<AuthToken?> {
            override fun onResponse(call: Call<AuthToken?>, response: Response<AuthToken?>) {
                // A success status with no body is reported as an error.
                if (response.isSuccessful && response.body() != null) {
                    apiCallback.onSuccess(response.body())
                } else {
                    apiCallback.onError(ApiErrorException(response))
                }
            }

            override fun onFailure(call: Call<AuthToken?>, t: Throwable) {
                // call.isCanceled tells a cancel, which Retrofit reports through onFailure, apart
                // from a network failure.
                apiCallback.onError(ApiErrorException(t, call.isCanceled))
            }
        })
    }

    fun cancel() {
        call?.cancel()
        call = null
    }
}
