/*
 * Extends QCL_Server with a row type (header or data, data by default) and with AI core version
 * and state strings.
 */
package com.zendavel.mobile.qumagieV2.model.serverinfo

import com.lanmetro.common.library.datastruct.QCL_Server

class QCL_Server_Ext : QCL_Server() {
    var serverType: Int = SERVER_TYPE_DATA
    var aiCoreVersion: String = ""
    var aiCoreState: String = ""

    companion object {
        const val SERVER_TYPE_HEADER = 0
        const val SERVER_TYPE_DATA = 1
    }
}
