package com.zendavel.mobile.qumagie.wrapper.stationapi

import android.text.TextUtils
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.QtsHttpServer
import com.zendavel.qdk.qtshttp.QtsHttpStationType
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.common.library.login.QCL_NASRelatedInfo

/**
 * Keeps the HTTP server and system session state, both null until assigned.
 */
class PhotoStationAPI : QBW_AuthenticationAPI {
    private var httpServer: QtsHttpServer? = null
    private var qtshHttpSystem: QtsHttpSystem? = null

    /**
     * This function is used to login to NAS's system station.
     */
    private fun loginSystemStandard(cancelController: QtsHttpCancelController) {
        // Throws NullPointerException if httpServer has not been assigned before this login is
        // attempted.
        httpServer!!.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancelController)
    }

    /**
     * Builds a fresh info object on every call; when qtshHttpSystem is null, every field keeps the
     * default set by QCL_NASRelatedInfo.
     */
    private fun updateRelatedNasInfo(): QCL_NASRelatedInfo {
        val relatedNasInfo = QCL_NASRelatedInfo()
        if (qtshHttpSystem != null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing or empty value never
            // overwrites the default field.
            if (!TextUtils.isEmpty(qtshHttpSystem!!.getFWversion())) {
                relatedNasInfo.fwVersion = qtshHttpSystem!!.getFWversion()
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.modelName)) {
                relatedNasInfo.modelname = qtshHttpSystem!!.modelName
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.disPlayModelName)) {
                relatedNasInfo.displayModelname = qtshHttpSystem!!.disPlayModelName
            }
            if (!TextUtils.isEmpty(qtshHttpSystem!!.cuid)) {
                relatedNasInfo.cuid = qtshHttpSystem!!.cuid
            }
        }
        return relatedNasInfo
    }
}
