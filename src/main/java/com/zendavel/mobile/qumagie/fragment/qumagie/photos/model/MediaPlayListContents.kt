/*
 * ViewModel that owns one SingleLiveEvent of QCL_MediaEntry lists, so every holder of the same
 * ViewModel instance reaches the same event through the getter.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.model

import androidx.lifecycle.ViewModel
import com.lanmetro.base.wrapper.softwareupdate.SingleLiveEvent

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class MediaPlayListContents : ViewModel() {
    private val mMediaPlayListContents = SingleLiveEvent<List<QCL_MediaEntry>>()

    fun getMediaPlayListContents(): SingleLiveEvent<List<QCL_MediaEntry>> {
        return mMediaPlayListContents
    }
}
