/*
 * Runnable that cancels its held coroutine Job each time it runs.
 */
package com.google.mlkit.genai.prompt.java

import kotlinx.coroutines.Job

class zzp(@JvmField val zza: Job) : Runnable {
  override fun run() {
    zza.cancel()
  }
}
