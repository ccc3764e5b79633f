/*
 * Runs as a coroutine body for adding viewer media to an album. It asks the add-to-album view
 * model to filter the selected media against the album owner, and starts the add only when that
 * filter returns a value.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.CoroutineScope

internal class PreviewSwipeViewPagerFragmentChildPageFragmentOnAddToAlbumItemClicklistenerOnAddToAlbumClickClosure1x1(
        private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment,
        private val medias: ArrayList<QCL_MediaEntry>,
        private val albumItem: MyAlbumItem?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A missing album or owner falls back to the owner id "0".
        val albumOwnerId = albumItem?.owner ?: "0"
        // The first lambda supplies each item's prefix. The second wraps the value it receives in
        // an Event and posts it to the home-folder dialog trigger.
        fragment.mMyAlbumAddViewModel.filterFileHomePathGeneric(medias, albumOwnerId,{
                item -> item.prefix
        },{ it ->
            fragment.mMyAlbumAddViewModel.showSelectHomeFolderDialogInViewer.postValue(
                Event(it)
            )
        })?.let {
            fragment.startAddFileToAlbum(it)
        }
    }
}
