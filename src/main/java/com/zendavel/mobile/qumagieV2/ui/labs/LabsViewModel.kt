/*
 * A Hilt-injected view model for the Labs screen. It forwards its saved state and feature source
 * to the base Labs view model unchanged, and it defines only one saved-state key.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import androidx.lifecycle.SavedStateHandle
import com.lanmetro.base.uiv2.labs.QBU_BaseLabsViewModel
import com.lanmetro.base.uiv2.labs.QBU_LabsFeatureSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LabsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    source: QBU_LabsFeatureSource,
) : QBU_BaseLabsViewModel(savedStateHandle, source) {
    companion object {
        const val KEY_NEW_FEATURE_IDS = "labs_new_feature_ids"
    }
}
