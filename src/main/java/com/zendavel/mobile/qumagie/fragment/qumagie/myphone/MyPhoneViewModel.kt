/*
 * Loads the device's local album list through the injected repository and exposes it as LiveData,
 * together with the loading-progress and empty-state flags inherited from QuMagiePhotoViewModel.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.repository.myphone.IMyPhoneRepository
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MyPhoneViewModel @Inject constructor(
    private val myPhoneRepository: IMyPhoneRepository
) : QuMagiePhotoViewModel() {

    var mAlbumItems: MutableLiveData<ArrayList<QCL_DeviceAlbumItem>> = MutableLiveData(arrayListOf())

    fun loadDeviceAlbums() {
        mLoadingProgress.value = 0
        resetAlbumList()
        // viewModelScope runs on the main dispatcher, so the direct .value assignments below are
        // allowed while the repository call suspends.
        viewModelScope.launch {
            val items = myPhoneRepository.getDeviceAlbumList()
            mAlbumItems.value = items
            // The empty-state flag becomes true only when the repository returns no albums.
            mNoSourceContent.value = items.isEmpty()
            mLoadingProgress.value = 8
        }
    }

    private fun resetAlbumList() {
        mNoSourceContent.value = false
    }
}
