/*
 * Coroutine block that stores the stable ID of the grid's first visible item in the view model and
 * then sets preferLayoutChange.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3SetupObserverClosure1x30x1x1(
  private val viewModel: QuMagiePhotoViewModelV2,
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.mFirstItemStableID =  viewModel.findFirstVisibleItemStableID(fragment.mPhotosGridView).await()
    // The flag is set only after await returns, so anything reading it finds mFirstItemStableID
    // already updated.
    viewModel.preferLayoutChange = true
  }
}
