/*
 * Base screen for accepting a service agreement. It inflates a data-bound layout, fills in a
 * locale-dependent policy description and wires a user-experience opt-in switch plus accept and
 * cancel buttons. Subclasses decide what agreeing, disagreeing and tapping the info icon do, and
 * may override the switch's starting value and the description. The binding is created in
 * doCreateView and must exist before doOnViewCreated uses it. The switch stores the opt-in status
 * as soon as it changes. Accepting records the user's choice and marks the privacy check as done
 * before calling onAgree.
 */
package com.lanmetro.base.uiv2.fragment.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.databinding.QbuServiceAgreementBinding
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.base.SingleClickListener
import com.lanmetro.common.library.startupwizard.QCL_ChinaPrivacyUtil
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil

import java.util.Locale

abstract class QBU_ServiceAgreementFragment : QBU_BaseFragment() {

    lateinit var binding: QbuServiceAgreementBinding

    open fun joinUserExperienceValue(): Boolean {
        return QCL_PrivacyUtil.isMyQNAPcloudPrivacyEnable(requireContext())
    }

    open fun getDetailDescription(): String {
        // Without a context the description is an empty string. The Chinese branch needs both
        // country and language to match SIMPLIFIED_CHINESE, so zh-CN matches while zh-TW or en-CN
        // get the general text, which leaves out the permission list.
        val locale: Locale = context?.resources?.configuration?.locales?.get(0) ?: return ""


        if(locale.country.equals(Locale.SIMPLIFIED_CHINESE.country, true) &&
                locale.language.equals(Locale.SIMPLIFIED_CHINESE.language, true)){
            return getString(R.string.policy_license_china_detail_info,
                    QCL_NewPrivacyUtil.getEULAlink(),
                    QCL_NewPrivacyUtil.getPrivacylink(),
                    QCL_ChinaPrivacyUtil.getPermissionStrings(context))
        }else{
            return getString(R.string.qbu_policy_license_detail_info,
                    QCL_NewPrivacyUtil.getEULAlink(),
                    QCL_NewPrivacyUtil.getPrivacylink()
            )
        }

    }

    abstract fun onJoinUserExperienceProgramInfoClick()
    abstract fun onAgree()
    abstract fun onDisagree()

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = QbuServiceAgreementBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        //remove top bar title
        findToolbarOwner().setTitle("")

        //set description message
        binding.detailDescription = getDetailDescription()

        // Tapping anywhere in the row toggles the switch, which then fires the checked-change
        // listener set below.
        binding.qbuJoinUserExperienceGroup.setOnClickListener(SingleClickListener({
            binding.qbuJoinUserExperienceSwitch.toggle()
        }))

        // The starting value is set before the listener is attached, so loading it does not write
        // the status back.
        binding.qbuJoinUserExperienceSwitch.isChecked = joinUserExperienceValue()
        binding.qbuJoinUserExperienceSwitch.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 1)
            } else {
                QCL_PrivacyUtil.setPrivacyEnableStatus(requireContext(), 0)
            }
        }

        binding.qbuJoinUserExperienceIcon.setOnClickListener(SingleClickListener(
            {
                onJoinUserExperienceProgramInfoClick()
            }
        ))

        binding.acceptButton.setOnClickListener(SingleClickListener(
        {
            QCL_NewPrivacyUtil.setUserSelect(requireContext(), 1)
            QCL_PrivacyUtil.setAlreadyCheckPrivacy(requireContext(), 1)
            onAgree()
        }))

        binding.cancelButton.setOnClickListener(SingleClickListener(
        {
            onDisagree()
        }))
    }

    override fun doOnViewDestroyed() {
        //do nothing
    }
}
