/*
 * Checks a destination path with Utils.checkPathWritable and then either uploads to it or explains
 * why it was refused. If the path is accepted, it is stored on the gallery before the upload item
 * is disabled and startUpload runs with allowAsk. If it is refused, a one-button dialog shows the
 * refusal message from the check result.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import android.content.DialogInterface

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2

import kotlinx.coroutines.CoroutineScope

internal class PhotoGallerySelectDestinationAndUploadClosure2(
    private val destination: String?,
    private val gallery: PhotoGallery,
    private val allowAsk: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val destinationCheckResult = Utils.checkPathWritable(destination)
        if (destinationCheckResult.canBeDestination) {
            gallery.path = destination!!
            gallery.disableUploadItem()
            gallery.startUpload(allowAsk)
        } else if (!gallery.isFinishing && !gallery.isDestroyed) {
            QBU_DialogManagerV2.showMessageDialog_1Btn(
                gallery,
                0,
                "",
                gallery.getString(destinationCheckResult.refusalMessageRes),
                R.string.ok
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        }
    }
}
