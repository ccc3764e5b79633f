/*
 * Coroutine block that makes the fragment's loading progress bar visible, reading mLoadingLayout
 * once at the time it runs.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.view.View
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3ExtractImageVectorClosure1x1(
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val qumagie_loading_ll: ProgressBar? =
        fragment.mLoadingLayout
    // A null mLoadingLayout means there is no view to show, so the block then does nothing.
    if (qumagie_loading_ll != null) {
      qumagie_loading_ll.visibility = View.VISIBLE
    }
  }
}
