/*
 * Coroutine block that waits for the first visible item's stable ID, saves it to the view model,
 * and then marks preferLayoutChange.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3SetupObserverClosure1x31x1x1x1(
  private val viewModel: QuMagiePhotoViewModelV2,
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.mFirstItemStableID =  viewModel.findFirstVisibleItemStableID(fragment.mPhotosGridView).await()
    // Setting the flag after the stored ID keeps the two values consistent for whatever code reads
    // them next.
    viewModel.preferLayoutChange = true
  }
}
