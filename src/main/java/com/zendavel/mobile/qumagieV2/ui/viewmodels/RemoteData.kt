/*
 * Models a remote target as either a cloud account or a NAS server with its display details.
 */
package com.zendavel.mobile.qumagieV2.ui.viewmodels

import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.lanmetro.common.library.datastruct.QCL_Server

sealed class RemoteData {
    data class Cloud(val qidAccount: QidAccount): RemoteData()
    /**
     * Organize name and login username default to empty when not supplied.
     */
    data class Nas(
        val server: QCL_Server,
        val host: String,
        val qidDisplayName: String,
        val organizeName: String = "",
        val qidLoginDisplayUsername: String = ""): RemoteData()
}
