/*
 * Confirmation dialog that asks the system to exempt this app from battery optimization, and opens
 * the power usage summary screen instead if no activity handles that request.
 */
package com.zendavel.qfile.ui.setting2.autoupload.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.login.base.BaseMessageDialogFragment

class EnableBatteryWhiteListDialog : BaseMessageDialogFragment() {
    override val title: String by lazy { getString(R.string.str_let_this_app_run_in_the_background) }
    override val message: String by lazy { getString(R.string.str_turning_off_battery_optimization_to_let_run_in_background) }

    override fun onConfirm(isChecked: Boolean) {
        try {
            val intent = Intent(
                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            )
            // The request action needs a package: URI naming the app to exempt, here this app's
            // own package.
            intent.data = Uri.parse("package:" + requireContext().packageName)
            requireContext().startActivity(intent);
        } catch (e: ActivityNotFoundException) {
            val intent =  Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
            requireContext().startActivity(intent)
        }
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }

}
