/*
 * Turns an auto-upload cancel reason into a TransferError. A missing network wins over any reason,
 * the three known reason strings must match exactly, and any other or null reason gives null.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError

object AutoUploadCancelReasonMapper {
    fun toError(reason: String?, isNetworkAvailable: Boolean): TransferError? {
        return when {
            !isNetworkAvailable -> TransferError.NoNetwork
            reason == "Cancel By Wifi Only" -> TransferError.WifiOnly
            reason == "Cancel By Charge State Change" -> TransferError.BatteryChargingOnly
            reason == "Cancel By login State Change" -> TransferError.ServerLoggedOut
            else -> null
        }
    }
}
