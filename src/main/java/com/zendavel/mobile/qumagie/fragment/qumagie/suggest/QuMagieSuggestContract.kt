/*
 * Declares the presenter and view sides of the suggestions screen. The Presenter takes requests
 * that usually carry a QCL_Session, covering loading suggestions, playing a file, skipping,
 * copying or adding items to albums, and sharing. The View receives the results back: the photo
 * and album lists, loading and progress visibility, messages, an album picker intent and
 * completion signals.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import android.content.Intent
import androidx.paging.PageKeyedDataSource
import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.suggests.SuggestsAlbumItem
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session

interface QuMagieSuggestContract {
    interface Presenter{
        /**
         * Fills a paging initial-load callback keyed by Int with EventsData, so a
         * PageKeyedDataSource can hand its first load to the presenter.
         */
        fun getSuggestsCount(callback: PageKeyedDataSource.LoadInitialCallback<Int, EventsData>)
        fun getSuggests(qclSession: QCL_Session)
        fun playFile(position: Int)
        fun createCopyToAlbumWork()
        fun skipAlbumSuggestion(qclSession: QCL_Session, albumList: ArrayList<SuggestsAlbumItem>)
        fun skipPhotoSuggestion(qclSession: QCL_Session, photoList: Any, inViewer: Boolean)
        fun addToAlbum(selectedItemListSuggests: ArrayList<QCL_MediaEntry>)
        fun showShareAlbumDialog(shareAlbumItem: SuggestsAlbumItem)
        fun copyToAlbum(qclSession: QCL_Session, selectedAlbumIdList : ArrayList<SuggestsAlbumItem>)
        fun createPhotoShareLink(shardIds: ArrayList<String>)
    }

    interface View{
        fun setLoading(visible: Int)
        fun updateData(suggestsPhotoList: ArrayList<QCL_MediaEntry>, suggestsAlbumList: ArrayList<SuggestsAlbumItem>)
        fun renewData()
        fun showSelectAlbum(intent: Intent)
        /**
         * Two overloads, so both a failed Volley request and a plain text message can be shown.
         */
        fun showSnackBar(error: VolleyError)
        fun showSnackBar(message: String)
        fun showDeletingProgress(visible: Int)
        fun showNoContentLayout(isAdmin: Boolean)
        fun deleteViewerItemComplete()
    }
}
