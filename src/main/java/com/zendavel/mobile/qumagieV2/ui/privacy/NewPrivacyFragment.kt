/*
 * Handles the buttons of the shared service agreement screen. Agreeing closes only this activity,
 * and first notifies the app if the privacy utility reports that the user accepted. Disagreeing or
 * pressing back closes the whole task through finishAffinity. Creating the view records that
 * privacy was checked.
 */
package com.zendavel.mobile.qumagieV2.ui.privacy

import android.os.Bundle
import android.view.View
import com.zendavel.mobile.qumagie.QuMagieApp
import com.lanmetro.base.uiv2.fragment.agreement.QBU_ServiceAgreementFragment
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil

class NewPrivacyFragment : QBU_ServiceAgreementFragment() {
    override fun onAgree() {
        if (QCL_NewPrivacyUtil.isUserAccept(QuMagieApp.context)) {
            QuMagieApp.notifyUserAgree()
        }
        requireActivity().finish()
    }

    override fun onDisagree() {
        requireActivity().finishAffinity()
    }

    override fun onJoinUserExperienceProgramInfoClick() {
        findManageFragmentHost().replaceFragmentToHost(UserExperienceInfoFragment())
    }

    /**
     * Returning true tells the base class that the back press was handled.
     */
    override fun doOnBackPress(): Boolean {
        requireActivity().finishAffinity()
        return true
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        QCL_PrivacyUtil.setAlreadyCheckPrivacy(requireContext(), 1L)
        super.doOnViewCreated(view, savedInstanceState)
    }
}
