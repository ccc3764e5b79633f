/*
 * Runs after the user picks an album for the selected folder items: the album-add view model
 * filters the selection by home-folder path, and whatever it returns is passed to the fragment to
 * add.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import kotlinx.coroutines.CoroutineScope

internal class QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogOnAddToAlbumClickClosure3x1(
    private val fragment: QuMagieFolderFragmentV2,
    private val selectedList: List<FolderData>,
    private val albumItem: MyAlbumItem?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedPhotoList =
            fragment.mMyAlbumAddViewModel.filterFileHomePathGeneric(
                ArrayList(selectedList),
                albumItem?.owner ?: "0",
                { data -> data.prefix }
            ) { list ->
                fragment.mMyAlbumAddViewModel.showSelectHomeFolderDialogInFolderPage.postValue(Event(list))
            }
        // A null result starts no add.
        selectedPhotoList?.let(fragment::startAddFileToAlbum)
    }
}
