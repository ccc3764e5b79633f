package com.google.android.gms.internal.mlkit_genai_prompt

/** Suspending lambda of zzrm that yields a fixed value. */
internal class zzrh(private val owner: zzrm) {

  /**
   * Always returns the same value and ignores the owner.
   */
  suspend operator fun invoke(): Int {
    return 0x1100
  }
}
