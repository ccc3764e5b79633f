/*
 * Feeds paged album lists to the add-to-album sheet's adapter; the call suspends while that
 * PagingData stays current.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import androidx.paging.PagingData

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList

internal suspend fun QuMagieMyPhonePhotoFragmentV3.submitAddToAlbumData(data: PagingData<MyAlbumDataList>) = addToAlbumBottomSheetAdapter.submitData(data)
