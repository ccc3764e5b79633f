package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.guava.await

/** Suspending block that awaits the result of [zzb] when invoked in a coroutine scope. */
public class zzod(
  private val zzb: ListenableFuture<*>
) : suspend (CoroutineScope) -> Any? {

  /**
   * Suspends until the future completes, returns its value, and rethrows its failure; the scope
   * argument is not used.
   */
  override suspend fun invoke(scope: CoroutineScope): Any? = zzb.await()
}
