/*
 * Runnable that cancels the held coroutine Job when it runs.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import kotlinx.coroutines.Job

internal class JobCancelRunnable(private val job: Job) : Runnable {
  override fun run() {
    job.cancel()
  }
}
