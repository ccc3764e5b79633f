/*
 * Rating view model for one labs feature: it resolves the feature id and title resource from saved
 * state through LabsUiMapper and passes them, with the feedback gateway, to the shared base class.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.zendavel.mobile.qumagieV2.repository.labs.LabsFeature
import com.lanmetro.base.uiv2.labs.QBU_BaseLabsRatingViewModel
import com.lanmetro.base.uiv2.labs.QBU_LabsFeedbackGateway
import javax.inject.Inject

@HiltViewModel
class LabsRatingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    gateway: QBU_LabsFeedbackGateway
) : QBU_BaseLabsRatingViewModel(
    LabsUiMapper.featureIdOf(savedStateHandle),
    LabsUiMapper.titleResOf(savedStateHandle),
    gateway
) {
    /**
     * Mapped from the base class's featureId, so it names the same feature being rated.
     */
    val feature: LabsFeature = LabsUiMapper.featureOf(featureId)
    
    companion object {
        const val ARG_FEATURE = "labs_feature"
    }
}
