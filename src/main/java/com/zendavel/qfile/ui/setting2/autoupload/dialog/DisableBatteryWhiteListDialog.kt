/*
 * Confirmation dialog that sends the user to the system battery optimization settings list, and
 * opens the power usage summary screen instead when that settings activity is unavailable.
 */
package com.zendavel.qfile.ui.setting2.autoupload.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment

class DisableBatteryWhiteListDialog : BaseMessageDialogFragment() {
    override val title: String by lazy { getString(R.string.str_prevent_this_app_from_running_in_the_background)}
    override val message: String by lazy { getString(R.string.str_turning_on_battery_optimization_prevent_from_running_in_the_background)}
    override fun onConfirm(isChecked: Boolean) {
        try {
            val intent = Intent(
                Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            requireContext().startActivity(intent)
        }catch (e:ActivityNotFoundException){
            val intent =  Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
            requireContext().startActivity(intent)
        }
        // The dialog closes once either settings screen has been launched; isChecked is not used.
        dismiss()
    }
    override fun onCancel() {
        dismiss()
    }
}
