/*
 * Hosts the main Labs screen on a base fragment through Hilt, supplying a fragment-scoped view
 * model, title and dialog support, and a rating sheet built per feature. Taps on the changelog or
 * on a feature destination become navigation. The changelog tap only acts while this screen is the
 * current destination.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.labs.QBU_BaseLabsViewModel
import com.lanmetro.base.uiv2.labs.QBU_LabsRatingBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.lanmetro.base.uiv2.labs.QBU_LabsFragment

@AndroidEntryPoint(QBU_LabsFragment::class)
class LabsFragment : Hilt_LabsFragment(), QBUI_DialogHostOwner {

    /**
     * The viewModels() delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    private val labsViewModel: LabsViewModel by viewModels()

    private val hostSupport = LabsHostSupport(this)

    override fun provideViewModel(): QBU_BaseLabsViewModel = labsViewModel

    override fun setupHostChrome() {
        hostSupport.setupChrome(LabsUiMapper.labsTitle(requireContext()))
    }

    override fun getDialogHost(): QBUI_DialogHost {
        return hostSupport.dialogHost
    }

    override fun onChangelogClick() {
        // A second quick tap can arrive after navigation has already left this screen. There the
        // action would not exist and navigate would throw, so the tap is ignored.
        val currentDestinationId = findNavController().currentDestination?.id ?: return
        if (currentDestinationId != R.id.qumagie_labs) return

        findNavController().navigate(
            R.id.action_labs_to_changelog
        )
    }

    override fun onNavigateToDestination(featureId: String, destinationKey: String) {
        // An unknown destination key is ignored.
        val destination = LabsUiMapper.destinationOf(destinationKey) ?: return
        navigateToLabsDestination(
            destination = destination,
            currentDestinationId = R.id.qumagie_labs,
            toSettingsActionId = R.id.action_labs_to_settings,
        )
    }

    override fun createRatingSheet(featureId: String): QBU_LabsRatingBottomSheetDialogFragment {
        return LabsRatingBottomSheetDialogFragment.newInstance(
            LabsUiMapper.featureOf(featureId)
        )
    }
}
