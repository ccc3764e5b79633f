/*
 * Builds the login screen's server list on a coroutine. Each saved server from the server
 * controller becomes a ServerDisplayItem, and the list is stored on the fragment. Only then is the
 * current server looked up by the ID saved in SystemConfig. Both steps label items through
 * displayNameOf, so the current item and its list entry get the same name.
 */
package com.zendavel.mobile.qumagie.login

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import kotlinx.coroutines.CoroutineScope

/** Loads the saved servers as display items and resolves the item of the current server. */
internal class QuMagieLoginFragmentV2AsyncGetServerListTaskDoInBackgroundClosure2(
    private val fragment: QuMagieLoginFragmentV2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // serverList may be null, in which case the loop is skipped and the fragment gets an empty
        // list rather than null.
        val serverList = QPhotoManager.getServerController(fragment.mContext).serverList
        val displayItems = mutableListOf<ServerDisplayItem>()
        serverList?.forEach { qcServer ->
            val qidUserName = QCL_RoomMigrationUtil.getQidDisplayName(
                fragment.mContext,
                qcServer.qidLoginUserId
            )
            displayItems.add(ServerDisplayItem(qcServer, displayNameOf(qcServer, qidUserName)))
        }
        // The fragment's list is replaced as a whole by a fresh ArrayList and is never filled in
        // place.
        fragment.mServerDisplayItemList = ArrayList(displayItems)

        val curServer = QPhotoManager.getServerController(fragment.mContext)
            .getServerByUniqueID(SystemConfig.getServerID(fragment.mContext))
            ?: return run { fragment.mCurServerDisplayItem = null }
        val qidUserName = QCL_RoomMigrationUtil.getQidDisplayName(
            fragment.mContext,
            curServer.qidLoginUserId
        )
        fragment.mCurServerDisplayItem = ServerDisplayItem(curServer, displayNameOf(curServer, qidUserName))
    }

    /**
     * Prefers the ID display name and falls back to the server's own username when that name is
     * null or empty.
     */
    private fun displayNameOf(server: QCL_Server, qidUserName: String?): String = when {
        qidUserName == null -> server.username
        qidUserName.isEmpty() -> server.username
        else -> qidUserName
    }
}
