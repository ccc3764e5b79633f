package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

/** Looks up a cached context in the coroutine context and completes [completer] with the result or error. */
internal class GetCachedContextLambda(
  private val completer: Completer<Any>,
  private val cachesHolder: CachesFuturesImpl,
  private val cacheName: String
) {
  suspend fun invoke() {
    try {
      // A failure to obtain the caches fails the future the same way a failed lookup does.
      val caches = cachesHolder.getCaches()
      val result = caches.get(cacheName)
      completer.set(result)
    } catch (e: Exception) {
      // Cancellation of the job also reaches this branch.
      completer.setException(e)
    }
  }
}
