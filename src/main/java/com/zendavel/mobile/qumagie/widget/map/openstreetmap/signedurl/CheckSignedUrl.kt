/*
 * Checks a signed URL by issuing a GET request to it. The apiUrl getter attaches Policy, Signature
 * and Key-Pair-Id from the request model to the stored url. makeRequest sends the result with the
 * selected session's sid and delivers the response text or a wrapped error to the callback
 * asynchronously.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.signedurl

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.lanmetro.common.library.datastruct.QCL_Session

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckSignedUrl(
    session: QCL_Session?,
    url: String,
    requestModel: SignedUrlRequest,
    apiCallback: ApiCallback<String?>
) {
    private val session: QCL_Session?
    private val apiCallback: ApiCallback<String?>
    private val requestModel: SignedUrlRequest
    private val url: String

    init {
        this.session = session
        this.url = url
        this.requestModel = requestModel
        this.apiCallback = apiCallback
    }

    val apiUrl: String
        get() = java.lang.String.format(
            "$url?Policy=%s&Signature=%s&Key-Pair-Id=%s",
            requestModel.policy,
            requestModel.signature,
            requestModel.keyPairId
        )

    fun makeRequest() {
        val authenticationAPI =
            RetrofitManager.getInstance().authenticationAPI
        authenticationAPI.getCheckSignedUrl(
            "non_nas_url_tag",
            apiUrl,
            CommonResource.getSelectedSession().sid
        ).enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // A non-2xx status yields a null body, so onSuccess may receive null.
                apiCallback.onSuccess(response.body())
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                // The throwable itself is wrapped here, whereas GetAuthentication wraps its cause
                // when one exists.
                apiCallback.onError(ApiErrorException(t))
            }
        })
    }
}
