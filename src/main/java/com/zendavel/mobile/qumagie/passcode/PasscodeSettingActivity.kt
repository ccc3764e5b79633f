/*
 * Hosts the passcode settings screen inside the base toolbar activity. When the base class asks
 * for main-frame setup, this activity creates a PasscodeSettingFragment and places it into
 * content_container of the shared activity-fragment layout. It also turns on the home-as-up arrow.
 */
package com.zendavel.mobile.qumagie.passcode

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeSettingFragment

class PasscodeSettingActivity : QBU_Toolbar() {
    val KEY_INTENT = "Intent"
    /**
     * Typed as the base settings fragment and nullable, so it is null until initMainFrameControl
     * runs.
     */
    private var mAPasscodeSettingFragment: QBW_PasscodeSettingFragment? = null

    override fun onResume() {
        super.onResume()
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        mAPasscodeSettingFragment = PasscodeSettingFragment()
        // The field's declared type is the base class, so it is cast to Fragment for the container
        // call.
        replaceFragmentToMainContainer(mAPasscodeSettingFragment as Fragment)
        setActionBarDisplayHomeAsUpEnabled(true)
        return true
    }

    override fun getIdMainContainerView(): Int {
        return R.id.content_container
    }

    override fun getIdMainContentLayout(): Int {
        return R.layout.qbu_activity_fragment
    }

    override fun processBackPressed(): Boolean {
        return false
    }

}
