/*
 * Shows a bottom sheet for rating a labs feature. The base class builds the sheet, and this
 * subclass only supplies its Hilt-provided view model. newInstance stores the feature under
 * ARG_FEATURE, which LabsRatingViewModel reads back from its SavedStateHandle.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagieV2.repository.labs.LabsFeature
import com.lanmetro.base.uiv2.labs.QBU_LabsRatingBottomSheetDialogFragment
import com.lanmetro.base.uiv2.labs.QBU_BaseLabsRatingViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(QBU_LabsRatingBottomSheetDialogFragment::class)
class LabsRatingBottomSheetDialogFragment : Hilt_LabsRatingBottomSheetDialogFragment() {
    
    /**
     * Scoped to this fragment, so the fragment arguments become the model's saved-state defaults.
     */
    private val ratingViewModel: LabsRatingViewModel by viewModels()
    
    override fun provideViewModel(): QBU_BaseLabsRatingViewModel = ratingViewModel
    
    companion object {
        const val TAG = "LabsRatingBottomSheet"
        
        fun newInstance(feature: LabsFeature): LabsRatingBottomSheetDialogFragment {
            return LabsRatingBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // Stores the enum name rather than the ordinal, so renaming a constant changes
                    // the stored value.
                    putString(LabsRatingViewModel.ARG_FEATURE, feature.name)
                }
            }
        }
    }
}
