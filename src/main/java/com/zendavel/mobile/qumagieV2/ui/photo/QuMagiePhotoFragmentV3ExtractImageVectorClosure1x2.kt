/*
 * Coroutine block that hides the fragment's loading progress bar with GONE, so the bar also gives
 * up its layout space.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.view.View
import android.widget.ProgressBar
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3ExtractImageVectorClosure1x2(
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val qumagie_loading_ll: ProgressBar? =
        fragment.mLoadingLayout
    // When mLoadingLayout is null there is nothing to hide and the block ends quietly.
    if (qumagie_loading_ll != null) {
      qumagie_loading_ll.visibility = View.GONE
    }
  }
}
