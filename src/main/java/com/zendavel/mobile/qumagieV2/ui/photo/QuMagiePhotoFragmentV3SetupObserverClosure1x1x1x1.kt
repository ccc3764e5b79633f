/*
 * Coroutine block that runs for a new grid data list. It waits for findItemPosByStableID to return
 * a position in that list, logs the result, and then scrolls the grid to that position.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.util.Log
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3SetupObserverClosure1x1x1x1(
  private val viewModel: QuMagiePhotoViewModelV2,
  private val gridViewDataList: List<GridViewData>,
  private val fragment: QuMagiePhotoFragmentV3
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {

    val oriPosition = viewModel.findItemPosByStableID(gridViewDataList).await()
    Log.e(
            "QuMagiePhotoFragmentV3",
            "[gridViewDataList] observer, oriPosition= " +
                    oriPosition
    )
    // A result of -1 means no match, so the scroll position stays unchanged. The scroll is also
    // skipped if the grid view or its RecyclerView is null.
    if (oriPosition != -1) {
      fragment.mPhotosGridView?.mRecyclerView?.scrollToPosition(oriPosition)
    }
  }
}
