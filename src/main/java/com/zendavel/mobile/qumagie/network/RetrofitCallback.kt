package com.zendavel.mobile.qumagie.network

import com.google.gson.Gson
import com.lanmetro.debugtools.DebugLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The [Callback] class for handling the request of Retrofit.
 */
class RetrofitCallback<T> : Callback<T> {

    private var mFuture: RequestFuture<in T>? = null
    private var mCallback: ApiCallback<in T>? = null

    constructor()

    /**
     * Initialized with a `RequestFuture<T>` type object for returning the response of
     * the request.
     *
     * @see RequestFuture
     */
    constructor(future: RequestFuture<in T>) {
        this.mFuture = future
    }

    /**
     * Initialized with an `ApiCallback<T>` type callback for returning the response of the
     * request.
     *
     * @see ApiCallback
     */
    constructor(callback: ApiCallback<in T>) {
        this.mCallback = callback
    }

    /**
     * Either the callback or the future receives the result; the callback wins if both were
     * somehow set, and with neither the result is dropped.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        DebugLog.log("Retrofit request url " + call.request().url)

        // An unsuccessful response that still has a body is handled as a success.
        if (!response.isSuccessful && response.body() == null) {
            DebugLog.log("Retrofit is not successful, response code " + response.code())
            dispatchError(ApiErrorException(UnknownException(), response.code(), call.isCanceled))
            return
        }

        DebugLog.log("Retrofit response " + Gson().toJson(response.body()))

        // Runs before delivery so session handling sees every accepted response.
        RetrofitManager.getInstance().handleNotSessionExpired(response)

        if (mCallback != null) {
            mCallback?.onSuccess(response.body())
        } else {
            mFuture?.onResponse(response.body())
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        DebugLog.log("Retrofit request onFailure $t")
        // The cancel flag lets handlers tell a user or interceptor cancel from a real failure.
        dispatchError(if (call.isCanceled) ApiErrorException(t, true) else ApiErrorException(t))
    }

    private fun dispatchError(apiErrorException: ApiErrorException) {
        if (mCallback != null) {
            mCallback?.onError(apiErrorException)
        } else {
            mFuture?.onErrorResponse(apiErrorException)
        }
    }
}
