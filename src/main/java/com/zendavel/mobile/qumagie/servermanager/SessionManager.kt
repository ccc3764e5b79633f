/*
 * Returns a session for a server, first filling a missing password from the local settings store
 * when the server does not keep it; the server object itself is changed.
 */
package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

object SessionManager {

    fun acquireSession(context: Context, server: QCL_Server): QCL_Session {
        // 未記住密碼且目前無密碼時，從本機設定資料庫取回
        if (server.doRememberPassword != "1" && server.password.isEmpty()) {
            val database = ServerLocalSettingDatabase(context)
            server.password = database.getPassword(server.getUniqueID())

            // The database is opened only for this read and closed right after.
            database.close()
        }
        var session = Utils.acquireSession(server.getUniqueID())

        // Callers never get null: with no existing session, a new empty one is returned.
        if (session == null) {
            session = QCL_Session()
        }
        return session
    }
}
