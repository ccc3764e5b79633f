/*
 * Pairs a server with a username shown for its login.
 */
package com.zendavel.mobile.qumagieV2.model.serverinfo

import com.lanmetro.common.library.datastruct.QCL_Server

data class ServerDisplayItem(
    val server: QCL_Server,
    val qidLoginDisplayUsername: String = ""
)
