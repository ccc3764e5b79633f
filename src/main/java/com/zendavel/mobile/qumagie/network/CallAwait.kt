/*
 * Suspends until a Retrofit call finishes. A successful response resumes with its body, a non-2xx
 * response throws `HttpException`, and a transport failure rethrows the original throwable.
 */
package com.zendavel.mobile.qumagie.network

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

suspend fun <T> Call<T>.await(): T = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            // Cancelling the coroutine cancels the HTTP call. Any error from `cancel()` is
            // swallowed so that it cannot escape the cancellation handler.
            try { cancel() } catch (_: Throwable) {}
        }
        enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
        // After cancellation the callback may still arrive, so an inactive continuation is left
        // untouched to avoid resuming it twice.
        if (!cont.isActive) return
        @Suppress("UNCHECKED_CAST")
        if (response.isSuccessful) cont.resume(response.body() as T)
        else cont.resumeWithException(HttpException(response))
        }
        override fun onFailure(call: Call<T>, t: Throwable) {
        if (cont.isActive) cont.resumeWithException(t)
        }
        })
        }
