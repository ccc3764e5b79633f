/*
 * Shared page for the user experience program, with a toolbar title, a join switch, an optional
 * bottom button and a localized policy link. Subclasses choose isInfoMode and showBottomButton,
 * which doCreateView reads once during inflation, and they supply the bottom button action.
 * doOnViewCreated loads the stored consent into the switch before it attaches the listener, then
 * writes every later toggle back as 1 or 0.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.databinding.UserExperienceBaseBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_HelperUtil

abstract class UserExperienceBaseFragment : QBU_BaseFragment() {
    /**
     * Assigned in doCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: UserExperienceBaseBinding
    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder.setToolbarTitleRes(R.string.qbu_user_experience_programs)
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserExperienceBaseBinding.inflate(inflater, container, false).apply {
            // Uses the view lifecycle, not the fragment lifecycle, so binding updates stop when
            // the view is destroyed.
            lifecycleOwner = this@UserExperienceBaseFragment.viewLifecycleOwner
            showBottomBtn = showBottomButton()
            isInfoMode = this@UserExperienceBaseFragment.isInfoMode()
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val joinPermission = QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(this.requireContext())
        // The value is set before the listener is attached, so loading the stored value does not
        // write it straight back.
        binding.qbuJoinUserExperienceSwitch.isChecked = joinPermission
        binding.qbuJoinUserExperienceSwitch.setOnCheckedChangeListener { _, isChecked ->
            val enable = if (isChecked) 1 else 0
            QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), enable)
        }

        binding.qbuUserexperienceBottomButton.setOnClickListener(SingleClickListener({
            onBottomButtonClick()
        }))

        binding.privacyUrl = createLinkPath()
    }

    /**
     * Builds an anchor tag whose text is the localized link label and whose URL ends with the
     * current language string.
     */
    private fun createLinkPath(): String {
        val url = "https://www.privacy-consent.example/consent-to-use-of-data?lang=" + QCL_HelperUtil.getLanguageString()
        val clickText = getString(R.string.qbu_region_hyberlink)

        return "<a href=\"$url\">$clickText</a>"
    }

    abstract fun isInfoMode(): Boolean

    abstract fun showBottomButton(): Boolean

    abstract fun onBottomButtonClick()

    override fun doOnViewDestroyed() {}
}
