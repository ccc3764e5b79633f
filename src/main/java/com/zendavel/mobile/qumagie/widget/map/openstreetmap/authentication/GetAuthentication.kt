/*
 * Requests an authentication response for map tile access. The constructor only stores its
 * arguments. makeRequest builds headers and a JSON body from the AuthRequest, posts them through
 * the shared Retrofit authentication API, and reports the result asynchronously through the
 * ApiCallback. The headers and body properties rebuild their maps on every read.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.widget.map.openstreetmap.Constant
import com.lanmetro.common.library.datastruct.QCL_Session

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAuthentication(
    session: QCL_Session?,
    siteType: Int,
    url: String,
    requestModel: AuthRequest,
    apiCallback: ApiCallback<AuthResponse?>
) {
    private val session: QCL_Session?
    private val apiCallback: ApiCallback<AuthResponse?>
    private val url: String
    private val siteType: Int
    private val requestModel: AuthRequest

    init {
        this.session = session
        this.siteType = siteType
        this.url = url
        this.requestModel = requestModel
        this.apiCallback = apiCallback
    }

    fun makeRequest() {
        val authenticationAPI = RetrofitManager.getInstance().authenticationAPI
        val headerData = headers
        val bodyData: HashMap<String, Any?> = body
        // Sends the fixed request tag, the absolute target url and the sid of CommonResource's
        // selected session, not the session passed to the constructor.
        authenticationAPI.getAuthentication(
            "non_nas_url_tag",
            url,
            headerData,
            bodyData,
            CommonResource.getSelectedSession().sid
        ).enqueue(object : Callback<AuthResponse?> {
            override fun onResponse(call: Call<AuthResponse?>, response: Response<AuthResponse?>) {
                // Retrofit leaves body() null for a non-2xx status, so onSuccess can receive null
                // and callers must handle it.
                apiCallback.onSuccess(response.body())
            }

            override fun onFailure(call: Call<AuthResponse?>, t: Throwable) {
                // The cause of the throwable is wrapped, or the throwable itself when the failure
                // has no nested cause.
                apiCallback.onError(ApiErrorException(t.cause ?: t))
            }
        })
    }

    /**
     * Each read builds a fresh map from requestModel.
     */
    private val headers: HashMap<String, String?>
        private get() = getHeaders(requestModel)
    private val body: HashMap<String, Any?>
        private get() = getBody(requestModel)

    private fun getHeaders(authRequest: AuthRequest): HashMap<String, String?> {
        val header = HashMap<String, String?>()
        header["x-qnap-app-id"] = authRequest.getAppId()
        header["authorization"] = authRequest.getAuthorization()
        header["cache-control"] = "no-cache"
        // The JSON content type is declared explicitly alongside the map that is serialized as the
        // body.
        header["content-type"] = "application/json"
        return header
    }

    private fun getBody(authRequest: AuthRequest): HashMap<String, Any?> {
        val body = HashMap<String, Any?>()
        body["url"] = Constant.getTileServerUrl(siteType) + "*"
        body["expires_in"] = authRequest.getExpiresIn()
        return body
    }
}
