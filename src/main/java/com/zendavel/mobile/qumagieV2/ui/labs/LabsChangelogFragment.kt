/*
 * Hosts the Labs changelog screen on a base fragment through Hilt, giving it the injected
 * changelog provider plus shared title and dialog support. Tapping an entry maps its target key to
 * a Labs destination, then navigates with this screen's id and its settings action.
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogItem
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogProvider
import dagger.hilt.android.AndroidEntryPoint
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogFragment
import javax.inject.Inject

@AndroidEntryPoint(QBU_LabsChangelogFragment::class)
class LabsChangelogFragment : Hilt_LabsChangelogFragment(), QBUI_DialogHostOwner {

    @Inject
    lateinit var changelogProvider: QBU_LabsChangelogProvider

    /**
     * Built together with the fragment, so title setup and the dialog host share one helper
     * instance.
     */
    private val hostSupport = LabsHostSupport(this)

    override fun provideChangelogProvider(): QBU_LabsChangelogProvider = changelogProvider

    override fun setupHostChrome() {
        hostSupport.setupChrome(R.string.qbu_labs_changelog_title)
    }

    override fun getDialogHost(): QBUI_DialogHost {
        return hostSupport.dialogHost
    }

    override fun onChangelogEntryClick(item: QBU_LabsChangelogItem) {
        // A key that maps to no destination makes the tap do nothing.
        val destination = LabsUiMapper.destinationOf(item.targetKey) ?: return
        navigateToLabsDestination(
            destination = destination,
            currentDestinationId = R.id.labs_changelog,
            toSettingsActionId = R.id.action_labs_changelog_to_settings,
        )
    }
}
