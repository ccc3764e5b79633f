/*
 * Immutable holder grouping a QCL_Server with host, qidAccount and optional organizeName.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import com.lanmetro.common.library.datastruct.QCL_Server

data class ServerData(
    val server : QCL_Server,
    val host : String,
    val qidAccount : String,
    val organizeName : String = ""
)
