/*
 * Error handler shaped like a flow catch block for the album paging flow. It switches to the main
 * dispatcher, shows the throwable in the fragment's snackbar and emits nothing to the collector.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x1(
    private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment
) : suspend (FlowCollector<PagingData<MyAlbumDataList>>, Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PagingData<MyAlbumDataList>>,
        e: Throwable
    ) {
        withContext(Dispatchers.Main) {
            fragment.setSnackBar(fragment.view, e)
        }
    }
}
