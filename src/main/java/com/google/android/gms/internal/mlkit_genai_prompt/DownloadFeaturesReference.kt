/*
 * Binds a DownloadManager2, so invoking this with a callback runs downloadFeatures on it and
 * returns the result.
 */
package com.google.android.gms.internal.mlkit_genai_prompt

import com.google.mlkit.genai.common.DownloadCallback

/** Suspend function reference to [DownloadManager2.downloadFeatures]. */
internal class DownloadFeaturesReference(private val receiver: DownloadManager2) {
  suspend operator fun invoke(callback: DownloadCallback): Any? {
    return receiver.downloadFeatures(callback)
  }
}
