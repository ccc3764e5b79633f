/*
 * Supplies this app's passcode entry layout to the inherited passcode input fragment; all other
 * behaviour comes from the base class.
 */
package com.zendavel.mobile.qumagie.passcode

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeInputFragment

class PasscodeInputFragment : QBW_PasscodeInputFragment() {

    override fun getIdFragmentContentLayout(): Int {
        return R.layout.fragment_passcode_input
    }

}
