/*
 * Presents a sign-in promotion screen with a toolbar title, a skip menu item, a learn-more link
 * and two sign-in buttons, one for the global site and one for the China site. Each of the three
 * exits (both buttons and skip) ends in an open hook. Each hook marks the promotion as shown in
 * the shared promote utility. Subclasses can add the real sign-in or navigation, but an override
 * that does not call super leaves the flag unset.
 */
package com.lanmetro.base.uiv2.fragment.qid.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuQidPromotionBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.common.library.startupwizard.QCL_QidPromoteUtil
import com.lanmetro.common.library.util.QCL_HelperUtil

open class QBU_QidPromotionFragment: QBU_BaseFragment() {

    override fun createConfig(builder: Config.Builder): Config.Builder  =
        builder
            .setToolbarTitleRes(R.string.qbu_conncect_with_myqnapcloud)
            .setOptionMenuId(R.menu.qbu_skip)

    lateinit var binding: QbuQidPromotionBinding

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QbuQidPromotionBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // Appends the current language string as the lang query parameter so the linked page
        // follows the app's language.
        binding.learnMoreUrl = "<a href=\"https://www.vendor.example/go/software/cloudservice?lang=${QCL_HelperUtil.getLanguageString()}\">${getString(R.string.qbu_region_hyberlink)}</a>"

        binding.btnSignInGloabl.setOnClickListener(SingleClickListener({ signInWithGlobalSite() }))
        binding.btnSignInChina.setOnClickListener(SingleClickListener({ signInWithChinaSite() }))
    }

    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        if(itemId == R.id.skip) {
            onSkip()
        }
        // True is returned for every item id, so any menu item counts as handled even though only
        // skip does something.
        return true
    }

    override fun doOnViewDestroyed() {
    }

    open fun signInWithGlobalSite() {
        QCL_QidPromoteUtil.getInstance(requireContext()).isQidPromoted = true
    }

    open fun signInWithChinaSite() {
        QCL_QidPromoteUtil.getInstance(requireContext()).isQidPromoted = true
    }

    open fun onSkip() {
        QCL_QidPromoteUtil.getInstance(requireContext()).isQidPromoted = true
    }
}
