/*
 * Hands each PagingData emitted for the add-to-album sheet to its adapter, which replaces what the
 * sheet currently lists.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.paging.PagingData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

internal class QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x2(
    private val fragment: QuMagieFolderFragmentV2
) : suspend (PagingData<MyAlbumDataList>) -> Unit {
    override suspend fun invoke(data: PagingData<MyAlbumDataList>) {
        fragment.addToAlbumBottomSheetAdapter.submitData(data)
    }
}
