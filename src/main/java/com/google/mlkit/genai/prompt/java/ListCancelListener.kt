package com.google.mlkit.genai.prompt.java

import kotlinx.coroutines.Job

/** Cancels the given [job] when run. */
class ListCancelListener(private val job: Job) : Runnable {
  /**
   * Meant to be added as a cancellation listener on the future.
   */
  override fun run() {
    job.cancel()
  }
}
