/*
 * Runs when an album is picked in the add-to-album dialog: the selected media goes through the
 * view model's home path filter for the album's owner.
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogOnAddToAlbumClickClosure3x1(
    private val fragment: QuMagiePhotoFragmentV3,
    private val simpleMediaDataList: List<SimpleMediaData>,
    private val albumItem: MyAlbumItem?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null album or owner falls back to owner "0". The callback posts the prefix list to
        // showSelectHomeFolderDialog, wrapped in a one-shot Event.
        fragment.mMyAlbumAddViewModel?.filterFileHomePathGeneric(ArrayList(simpleMediaDataList), albumItem?.owner ?: "0", { it.prefix }, { prefixList ->
            fragment.mMyAlbumAddViewModel?.showSelectHomeFolderDialog?.postValue(Event(prefixList))
        })?.run {
            // run executes only for a non-null result, so a null view model or null result starts
            // no add.
            fragment.startAddFileToAlbum(this)
        }
    }
}
