package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import com.google.mlkit.genai.prompt.CreateCachedContextRequest

/** Creates a cached context in the coroutine context and completes [completer] with the result or error. */
internal class CreateCachedContextLambda(
  private val completer: Completer<Any>,
  private val cachesHolder: CachesFuturesImpl,
  private val request: CreateCachedContextRequest
) {
  suspend fun invoke() {
    try {
      // Errors from getting the caches and from create share one catch, so either one fails the
      // future.
      val caches = cachesHolder.getCaches()
      val result = caches.create(request)
      completer.set(result)
    } catch (e: Exception) {
      // Cancellation of the job also reaches this branch.
      completer.setException(e)
    }
  }
}
