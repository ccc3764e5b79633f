/*
 * Each invocation returns the main-thread Executor for the application context held by
 * MlKitContext, looked up again on every call.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import androidx.core.content.ContextCompat

import com.google.mlkit.common.sdkinternal.MlKitContext

import java.util.concurrent.Executor

/** Provides the main executor. */
internal class MainExecutorProvider : () -> Executor {

  override fun invoke(): Executor {
    return ContextCompat.getMainExecutor(MlKitContext.getInstance().applicationContext)
  }
}
