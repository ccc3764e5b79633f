/*
 * Feeds each page snapshot of albums from the add-to-album dialog's flow into the fragment's
 * bottom sheet adapter, which shows the list.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import androidx.paging.PagingData

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

internal class QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogClosure1x2(
    private val fragment: QuMagiePhotoFragmentV3
) : suspend (PagingData<MyAlbumDataList>) -> Unit {
    override suspend fun invoke(data: PagingData<MyAlbumDataList>) {
        fragment.addToAlbumBottomSheetAdapter.submitData(data)
    }
}
