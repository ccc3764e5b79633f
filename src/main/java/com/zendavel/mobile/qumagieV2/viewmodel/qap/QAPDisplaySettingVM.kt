/*
 * Passes layout changes and layout-key lookups to QAPDisplaySettingRepository; isGallery defaults
 * to false in both, so callers that omit it get the repository's non-gallery handling.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagieV2.repository.qap.displaysetting.QAPDisplaySettingRepository

class QAPDisplaySettingVM(
    private val repository: QAPDisplaySettingRepository
) : ViewModel() {

    fun onLayoutChange(layout: String, isGallery: Boolean = false) {
        repository.updateLayout(layout, isGallery)
    }

    fun getLayoutKey(selectedLayout: Int, isGallery: Boolean = false): String {
        return repository.getLayoutKey(selectedLayout, isGallery)
    }
}
