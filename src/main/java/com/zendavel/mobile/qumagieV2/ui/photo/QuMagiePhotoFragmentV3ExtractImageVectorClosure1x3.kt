/*
 * Coroutine block that passes the fragment's current view and the not_supported string resource to
 * setSnackBar.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.media.R
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3ExtractImageVectorClosure1x3(
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    fragment.setSnackBar(fragment.getView(), fragment.getString(R.string.not_supported))
  }
}
