/*
 * Passes album-open events and album-key lookups straight to QAPAlbumViewRepository, keeping no
 * state of its own in the view model.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagieV2.repository.qap.album.QAPAlbumViewRepository

class QAPAlbumViewVM(
    private val repository: QAPAlbumViewRepository
) : ViewModel() {

    fun onAlbumOpened(albumKey: String) {
        repository.incrementAlbumCount(albumKey)
    }

    fun getQAPAlbumKey(albumType: Int): String {
        return repository.getAlbumKey(albumType)
    }
}
