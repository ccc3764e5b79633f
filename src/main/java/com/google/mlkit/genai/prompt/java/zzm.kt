/*
 * Exposes the cache operations of a GenerativeModel's Caches to Java callers as ListenableFutures.
 * Each method wraps one Caches call in CallbackToFutureAdapter and launches it as a coroutine on
 * the model's executor. The call's result or exception completes the future. Cancelling the future
 * cancels the coroutine. The string returned from each getFuture block is only a debug label for
 * the future.
 */
package com.google.mlkit.genai.prompt.java

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.mlkit.genai.prompt.CachedContext
import com.google.mlkit.genai.prompt.Caches
import com.google.mlkit.genai.prompt.CreateCachedContextRequest
import com.google.mlkit.genai.prompt.GenerativeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class zzm(generativeModel: GenerativeModel) : CachesFutures() {

  private val zza: GenerativeModel = generativeModel
  private val zzb: Caches = generativeModel.caches
  /**
   * Coroutines run on the executor from zzf(); zzd is the same kind of executor and runs the
   * cancellation listeners.
   */
  private val zzc = CoroutineScope(generativeModel.zzf().asCoroutineDispatcher())
  private val zzd = generativeModel.zzf()

  override fun create(
    request: CreateCachedContextRequest
  ): com.google.common.util.concurrent.ListenableFuture<CachedContext> {
    return CallbackToFutureAdapter.getFuture { completer ->
      val job =
        zzc.launch(
          block = {
            try {
              // Runs inside the coroutine, so a slow cache call never blocks the thread that
              // called create.
              val result = zzb.create(request)
              completer.set(result)
            } catch (e: Exception) {
              // A cancelled job's CancellationException also lands here, but the completer is
              // already cancelled, so this has no effect.
              completer.setException(e)
            }
          }
        )

      // Must be registered inside getFuture, the only place the completer exists; without it,
      // cancelling the future would leave the coroutine running.
      completer.addCancellationListener({ job.cancel() }, zzd)

      "create"
    }
  }

  override fun delete(name: String): com.google.common.util.concurrent.ListenableFuture<Boolean> {
    return CallbackToFutureAdapter.getFuture { completer ->
      val job =
        zzc.launch(
          block = {
            try {
              val result = zzb.delete(name)
              completer.set(result)
            } catch (e: Exception) {
              completer.setException(e)
            }
          }
        )

      completer.addCancellationListener({ job.cancel() }, zzd)

      "delete"
    }
  }

  override fun get(name: String): com.google.common.util.concurrent.ListenableFuture<CachedContext> {
    return CallbackToFutureAdapter.getFuture { completer ->
      val job =
        zzc.launch(
          block = {
            try {
              val result = zzb.get(name)
              completer.set(result)
            } catch (e: Exception) {
              completer.setException(e)
            }
          }
        )

      completer.addCancellationListener({ job.cancel() }, zzd)

      "get"
    }
  }

  override fun list():
    com.google.common.util.concurrent.ListenableFuture<List<CachedContext>> {
    // Same pattern as get and delete; the trailing-lambda launch behaves exactly like the named
    // block argument.
    return CallbackToFutureAdapter.getFuture { completer ->
      val job =
        zzc.launch {
          try {
            val result = zzb.list()
            completer.set(result)
          } catch (e: Exception) {
            completer.setException(e)
          }
        }

      completer.addCancellationListener({ job.cancel() }, zzd)

      "list"
    }
  }
}
