/*
 * Forwards each album PagingData emission to the fragment's bottom-sheet adapter. When that
 * adapter is null, the page data is dropped.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

internal class PreviewSwipeViewPagerFragmentChildPageFragmentAddPhotoToMyAlbumDialogClosure1x2(
    private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment
) : suspend (PagingData<MyAlbumDataList>) -> Unit {
    override suspend fun invoke(
        data: PagingData<MyAlbumDataList>
    ){
        fragment.addToAlbumBottomSheetAdapter?.submitData(data)
    }
}
