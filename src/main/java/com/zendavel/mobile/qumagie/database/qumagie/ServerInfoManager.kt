package com.zendavel.mobile.qumagie.database.qumagie

import android.content.Context
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerInfo

/**
 * Keeps, per NAS (its unique id), the app version and the AI core state that the last login
 * reported, in the ServerInfo table, so the next login knows the app version before it connects.
 */
object ServerInfoManager {

    /**
     * Null when the server is null or nothing was saved for it yet.
     */
    @JvmStatic
    fun getServerInfo(context: Context, server: QCL_Server?): ServerInfo? {
        val uid = server?.uniqueID
        if (uid.isNullOrEmpty()) return null
        return try {
            QuMagieDatabase.getInstance(context).serverInfoDao().loadServerInfo(uid)
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }
    }

    /**
     * Saves the app version of a logged-in session, with the AI core version and state that the
     * login cached for the same NAS.
     */
    @JvmStatic
    fun saveServerInfo(context: Context, session: QCL_Session?) {
        val uid = session?.server?.uniqueID
        if (uid.isNullOrEmpty()) return
        val loginInfo = QPhotoManager.getInstance().nasInfoHelper.getInfo(uid)
        val serverInfo = ServerInfo(
            uniqueId = uid,
            qpkgVersion = session.nasAppVersion ?: "",
            aiCoreVersion = loginInfo?.aiCoreVersion ?: "",
            aiCoreState = loginInfo?.aiCoreState ?: ""
        )
        try {
            QuMagieDatabase.getInstance(context).serverInfoDao().insertServerInfo(serverInfo)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    @JvmStatic
    fun deleteServerInfo(context: Context, uniqueId: String?) {
        if (uniqueId.isNullOrEmpty()) return
        try {
            QuMagieDatabase.getInstance(context).serverInfoDao().deleteServerInfo(uniqueId)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }
}
