package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server

/**
 * Resolves which QNAP account AI Terms consent and AI tag indexing belong to:
 * the selected server, then the current server, then the last logged-in one.
 */
object AiTermsProfile {

    /**
     * @param selectedServer the explicitly selected server, or null / an empty-id instance when
     *   there is none. When its UniqueID is non-empty it takes priority. A server with an empty
     *   UniqueID falls through to the stored-id resolution rather than shadowing it.
     * @param currentServerId the persisted current-server id (primary), or null
     * @param lastUsedServerId resolves the persisted last-chosen-server id (fallback)
     * @param serverLookup maps a non-empty id to its profile, or null when it is no longer known
     */
    fun current(
        selectedServer: QCL_Server?,
        currentServerId: String?,
        lastUsedServerId: () -> String?,
        serverLookup: (String) -> QCL_Server?
    ): QCL_Server? {
        // An empty UniqueID counts as no selection, so a placeholder server never hides the stored
        // current or last-used ids.
        val selectedUniqueId = selectedServer?.uniqueID?.takeUnless { it.isEmpty() }
        if (selectedUniqueId != null) return selectedServer
        // An unknown current-server id still falls back to the last-used one.
        val currentServer = currentServerId?.takeUnless { it.isEmpty() }?.let(serverLookup)
        // Only a resolved profile wins here; an id that no longer maps to a server drops through
        // to the last-used id.
        if (currentServer != null) return currentServer
        // The last-used id is read lazily, only when both earlier sources gave nothing.
        val storedId = lastUsedServerId()?.takeUnless { it.isEmpty() }
        return storedId?.let(serverLookup)
    }

    /**
     * @param selectedServer the explicitly selected server (null when there is none)
     * @param currentServerId the persisted current-server id (primary)
     */
    @JvmStatic
    fun current(
        context: Context,
        selectedServer: QCL_Server?,
        currentServerId: String?
    ): QCL_Server? {
        // Only the application context is captured by the lambdas, so an Activity passed in is not
        // kept alive by them.
        val app = context.applicationContext
        return current(
            selectedServer,
            currentServerId,
            lastUsedServerId = { QCL_ServerListDatabaseManager(app).lastLoginServerUniqueId },
            serverLookup = { uniqueId ->
                QBW_ServerController(app).getServerByUniqueID(uniqueId)
            }
        )
    }
}
