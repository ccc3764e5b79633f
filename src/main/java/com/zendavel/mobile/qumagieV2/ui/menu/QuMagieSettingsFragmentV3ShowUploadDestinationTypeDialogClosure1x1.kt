package com.zendavel.mobile.qumagieV2.ui.menu

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.zendavel.mobile.qumagie.common.SystemConfig

/**
 * Gets the folder picked in the upload path selector: a chosen path (message 1) becomes the fixed
 * upload destination and closes the destination dialog; any other message leaves it open.
 */
internal class QuMagieSettingsFragmentV3ShowUploadDestinationTypeDialogClosure1x1(
    private val fragment: QuMagieSettingsFragmentV3,
    private val dialog: DialogInterface
) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (msg.what != 1) return
        val path = msg.obj as? String
        if (TextUtils.isEmpty(path)) return
        SystemConfig.setUploadDestinationPath(fragment.requireContext(), path)
        fragment.settingGeneralViewModel.setUploadDestinationConfig(1)
        dialog.dismiss()
    }
}
