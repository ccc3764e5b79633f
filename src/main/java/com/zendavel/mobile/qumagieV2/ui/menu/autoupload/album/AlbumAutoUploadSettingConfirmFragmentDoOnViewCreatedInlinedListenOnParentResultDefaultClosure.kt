/*
 * Applies the result of the upload-rule dialog to the album settings in the fragment's view model.
 * The request key must match and the bundle key must hold a SelectUploadRuleFragment.Result. The
 * chosen rule is always copied, and the formatted date is copied only for rule 0 with a positive
 * date.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.zendavel.mobile.qumagieV2.common.ext.toFormatDate
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.SelectUploadRuleFragment

class AlbumAutoUploadSettingConfirmFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(
        private val requestKey: String,
        private val bundleKey: String,
        private val listenOnResult: FragmentManager,
        private val fragment: AlbumAutoUploadSettingConfirmFragment,
) : FragmentResultListener {
    override fun onFragmentResult(rKey: String, bundle: Bundle) {
        // Results sent under any other request key are ignored.
        if (rKey != requestKey) return

        // The safe cast gives null both when the key is absent and when the stored value has
        // another type, and both cases log a warning.
        val result = bundle[bundleKey] as? SelectUploadRuleFragment.Result
        if (result == null) {
            Log.w(
                "listenOnResult",
                "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey",
            )
            return
        }

        fragment.setAlbumVm.albumSetting.uploadRule.value = result.selectRule
        // Rule 0 uploads from the selected date onwards
        if (result.selectRule == 0 &&
                        result.selectDate > 0) {
            fragment.setAlbumVm.albumSetting.uploadFromDate.value =
                    result.selectDate.toFormatDate(true)
        }
    }

}
