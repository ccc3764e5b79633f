/*
 * Turns a flow of Boolean values into the settings fragment's progress dialog state: true shows
 * the dialog, and false dismisses it.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import kotlinx.coroutines.flow.FlowCollector

class ProgressVisibilityCollector<T>(private val fragment: SettingAutoUploadFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // requireContext throws if the fragment is not attached, so a true value emitted after
            // detach fails here.
            fragment.progressDialog.show(
                fragment.requireContext(),
            ) {
                fragment.findManageFragmentHost().popBackStack()
                true
            }
        } else {
            fragment.progressDialog.dismiss()
        }
    }
}
