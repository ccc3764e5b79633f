/*
 * Bottom sheet that asks the user to join the user experience program. Each button stores the
 * choice through QCL_PrivacyUtil, 1 to agree and 0 to disagree, and then dismisses the sheet. The
 * layout binding receives an HTML anchor whose link carries the current language. Privacy is
 * marked as checked as soon as the dialog object is constructed, not when it is shown.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.databinding.UxProgramBottomsheetDialogBinding
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_HelperUtil

class QuMagieUXProgramBottomSheetDialog : QBU_BaseBottomSheetDialogFragment() {
    /**
     * This runs at construction, before any view or attached context exists, so it uses the
     * application context instead of requireContext.
     */
    init {
        QCL_PrivacyUtil.setAlreadyCheckPrivacy(QuMagieApp.context, 1L)
    }

    private var _binding: UxProgramBottomsheetDialogBinding? = null
    /**
     * Reading this before onCreateView has inflated the layout throws IllegalStateException.
     */
    val binding: UxProgramBottomsheetDialogBinding
        get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UxProgramBottomsheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.disagreeButton.setOnClickListener {
            QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 0)
            dismiss()
        }

        binding.agreeButton.setOnClickListener {
            QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 1)
            dismiss()
        }
        binding.privacyUrl = createLinkPath()
    }

    private fun createLinkPath(): String {
        val url = "https://www.privacy-consent.example/consent-to-use-of-data?lang=" + QCL_HelperUtil.getLanguageString()
        val clickText = getString(R.string.qbu_region_hyberlink)
        return "<a href=\"$url\">$clickText</a>"
    }
}
