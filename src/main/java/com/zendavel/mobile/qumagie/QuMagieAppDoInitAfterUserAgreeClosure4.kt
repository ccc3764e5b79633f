/*
 * Listens for network type changes. When the reported type is neither 0 nor 1, it logs the type
 * and asks the QID ping helper to ping the geo API; types 0 and 1 are ignored.
 */
package com.zendavel.mobile.qumagie

import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.connectivity.NetworkStateManager
import com.lanmetro.base.wrapper.qid.QBW_QidPingHelper
import com.lanmetro.debugtools.DebugLog

class QuMagieAppDoInitAfterUserAgreeClosure4 internal constructor() : NetworkStateManager.ConnectivityTypeListener {

    override fun onNetworkTypeChang(netType: Int) {
        if (netType != 0 && netType != 1) {
            DebugLog.log("updateInfo() onNetworkTypeChang netType: $netType")
            QBW_QidPingHelper.getInstance().pingGeoApi()
        }
    }
}
