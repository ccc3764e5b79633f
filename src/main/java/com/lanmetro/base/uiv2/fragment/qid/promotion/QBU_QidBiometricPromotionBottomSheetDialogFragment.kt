/*
 * Shows a bottom sheet promoting biometric sign-in, with an FAQ link and a dismiss button. The
 * view is built in onCreateView and filled in onViewCreated. onDismiss records that the promotion
 * was shown, so the flag is set however the sheet closes, not only through the button.
 */
package com.lanmetro.base.uiv2.fragment.qid.promotion

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuQidBiometricLoginPromotionBinding
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomSheetDialogFragment
import com.lanmetro.common.library.startupwizard.QCL_QidPromoteUtil
import com.lanmetro.common.library.util.QCL_UrlHelper

open class QBU_QidBiometricPromotionBottomSheetDialogFragment: QBU_BaseBottomSheetDialogFragment() {
    override fun expandAtMost(): Boolean = true
    lateinit var binding: QbuQidBiometricLoginPromotionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuQidBiometricLoginPromotionBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds an HTML anchor whose target is the FAQ address from the URL helper and whose text
        // is the localized FAQ label.
        binding.faqHtmlString = "<a href=\"${QCL_UrlHelper.getBiometricAuthLoginWhatsNewsLink()}\">${getString(R.string.view_faq)}</a>"

        binding.btnGotIt.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stored on the shared promote-util instance, where other code reads whether this
        // promotion was already shown.
        QCL_QidPromoteUtil.getInstance(requireContext()).isQidBiometricLoginPromoted = true
    }
}
