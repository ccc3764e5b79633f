/*
 * Base screen for the user-experience program. It inflates a data-bound layout, passes the
 * subclass's bottom-button and info-mode flags into it, and keeps an opt-in switch in step with
 * the stored privacy status. Subclasses decide what the bottom button does. The flags are read
 * once in doCreateView, so later changes to them do not update the view.
 */
package com.lanmetro.base.uiv2.fragment.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuUserExperienceBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.util.QCL_HelperUtil

abstract class QBU_UserExperienceFragment : QBU_BaseFragment() {

    lateinit var binding: QbuUserExperienceBinding

    abstract fun showBottomButton(): Boolean

    abstract fun isInfoMode(): Boolean

    abstract fun onBottomButtonClick()

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
                .setToolbarTitleRes(R.string.qbu_user_experience_programs)
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QbuUserExperienceBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.showBottomBtn = showBottomButton()
        binding.isInfoMode = isInfoMode()
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // The checked state is loaded before the listener is attached, so setting it writes
        // nothing. After that, each toggle stores 1 or 0.
        binding.qbuJoinUserExperienceSwitch.isChecked = QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(requireContext())
        binding.qbuJoinUserExperienceSwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 1)
            } else {
                QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 0)
            }
        }
        binding.qbuUserexperienceBottomButton.setOnClickListener(SingleClickListener(
                {
                    onBottomButtonClick()
                }
        ))
        binding.privacyUrl = createLinkPath()
    }

    override fun doOnViewDestroyed() {
        //do nothing
    }

    private fun createLinkPath(): String {
        // The lang query parameter comes from the helper's language string. The returned text is
        // an HTML anchor bound to privacyUrl.
        val linkUrl  = "https://www.vendor.example/consent-to-use-of-data?lang=${QCL_HelperUtil.getLanguageString()}"
        val description = getString(R.string.qbu_region_hyberlink)
        return "<a href=\"$linkUrl\">$description</a>"
    }
}
