/*
 * Wraps a Job as a no-argument function that cancels it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import kotlinx.coroutines.Job

class JobCanceller(val job: Job) : () -> Unit {
  override fun invoke() {
    job.cancel()
  }
}
