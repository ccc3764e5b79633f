/*
 * Adapts the passcode settings fragment to this app. It shows or hides the touch_id_area view
 * after the base class has handled the same request. It also routes both "set passcode" and
 * "change passcode" to PasscodeVerifyActivity, and the "input_mode" extra tells that activity
 * which flow it is in.
 */
package com.zendavel.mobile.qumagie.passcode

import android.content.Intent
import android.view.View
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeInputFragment
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeSettingFragment
import com.lanmetro.debugtools.DebugLog

class PasscodeSettingFragment : QBW_PasscodeSettingFragment() {

    override fun showTouchIdArea(show: Boolean) {
        super.showTouchIdArea(show)
        // The null check keeps layouts without a touch_id_area from crashing; the view is looked
        // up twice.
        if (mRootView.findViewById<View>(R.id.touch_id_area) != null) {
            mRootView.findViewById<View>(R.id.touch_id_area)
                .setVisibility(if (show) View.VISIBLE else View.GONE)
        }

    }

    override fun updateUI(show: Boolean) {
        super.updateUI(show)
        if (mRootView.findViewById<View>(R.id.touch_id_area) != null) {
            mRootView.findViewById<View>(R.id.touch_id_area)
                .setVisibility(if (show && isStrongBiometricAvailable()) View.VISIBLE else View.GONE)
        }
    }

    override fun gotoPasscodeInputPage() {
        try {
            val intent = Intent(
                requireActivity(),
                PasscodeVerifyActivity::class.java
            )
            // A new passcode is asked twice and stored, not checked against the stored one.
            intent.putExtra("input_mode", QBW_PasscodeInputFragment.MODE_SET)
            startActivity(intent)
        } catch (e: Exception) {
            DebugLog.log(e)
        }

    }

    override fun gotoPasscodeChangePage() {
        try {
            val intent = Intent(
                requireActivity(),
                PasscodeVerifyActivity::class.java
            )
            // PasscodeVerifyActivity reads this as openFrom, and it only special-cases 3, so this
            // value follows the from-splash or plain-finish path there.
            intent.putExtra("input_mode", 1)
            startActivity(intent)
        } catch (e: Exception) {
            DebugLog.log(e)
        }

    }

    override fun getIdFragmentContentLayout(): Int {
        return R.layout.fragment_passcode_setting
    }
}
