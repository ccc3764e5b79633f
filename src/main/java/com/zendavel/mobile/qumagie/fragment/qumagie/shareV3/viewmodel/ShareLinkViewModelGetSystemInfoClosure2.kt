/*
 * Fetches the station's system information through the session's auth-controller API and returns
 * only the Qts variant, as a suspend function value that takes a coroutine scope.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.viewmodel

import com.zendavel.mobile.qumagieV2.common.ext.createApiForAuthController
import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.CgiResult
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

internal class ShareLinkViewModelGetSystemInfoClosure2(private val session: QCL_Session) :
    suspend (CoroutineScope) -> SystemInfo.Qts? {
    override suspend fun invoke(scope: CoroutineScope): SystemInfo.Qts? {
        val quMagieApi = session.createApiForAuthController()
        val resultController = QBW_CommandResultController()
        // Any result other than Success yields null; on Success the data is safe-cast, so a
        // payload of another SystemInfo type also gives null instead of throwing.
        return when (val result = quMagieApi.getSystemInfo(resultController)) {
            is CgiResult.Success -> {
                result.data as? SystemInfo.Qts
            }
            else -> null
        }
    }
}
